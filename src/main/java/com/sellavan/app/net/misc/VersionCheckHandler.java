/*
 * Interprets a version-check response. A "true" or "false" result posts 1301 with 1 or 0. Any
 * other result with code 200 is parsed into a VersionBean and posted with 1303. A non-200 code
 * posts 1302 with the server text. getErrorCode logs and returns 1302 for every URL.
 */
package com.sellavan.app.net.misc;

import com.sellavan.app.bean.VersionBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckHandler extends NetRequest {
	public static VersionCheckHandler create(){
		return new VersionCheckHandler();
	}

	@Override
	protected int getErrorCode(String url) {
		LogUtil.log("Splash", "checkVersion--error");
		return 1302;
	}

	@Override
	public void handleResult(String url, JSONObject obj) throws JSONException {
		// Every URL is treated as a version check, with no fragment test.
		handleVersionCheck(obj);
	}
	
	/**
	 * 版本检测结果
	 */
	private void handleVersionCheck(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("Splash", "checkVersion--data="+data);
		if(code == 200){
			// Example: a result of "true" posts 1301 with 1, while an object-shaped result goes to
			// parseVersion.
			if ("true".equals(data)) {
				EventBusHelper.getInstance().sendMessage(1301, 1);
			}else if ("false".equals(data)) {
				EventBusHelper.getInstance().sendMessage(1301, 0);
			}else{
				VersionBean bean = JsonUtil.parseVersion(data);
				EventBusHelper.getInstance().sendMessage(1303,bean);
			}
		}else{
			EventBusHelper.getInstance().sendMessage(1302, data);
		}
	}
}
