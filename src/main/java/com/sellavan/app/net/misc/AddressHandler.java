/*
 * Handles two address endpoints. Geolocation extracts city_code from the result object and posts
 * it with 1801, or posts 1802 on a non-200 code or an empty result. Area freight posts a parsed
 * string list with 1416, posts 1415 for a result that is empty or "false", and posts 1417 on a
 * non-200 code. getErrorCode returns 1803 for every URL.
 */
package com.sellavan.app.net.misc;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressHandler extends NetRequest {
	public static AddressHandler create() {
		return new AddressHandler();
	}
	@Override
	protected int getErrorCode(String url) {
		if (url.contains("c=address&a=getGeoInfo")) {
	
		}
		return 1803;
	}
	
	@Override
	public void handleResult(String url, JSONObject obj) throws JSONException {
		if (url.contains("c=address&a=getGeoInfo")) {
			handleGeoInfo(obj);
		} else if(url.contains("c=address&a=getAreaFreight")){
			handleAreaFreight(obj);
		}
	}
	/**
	 * 定位
	 */
	private void handleGeoInfo(JSONObject jo) throws JSONException {
		int code = jo.getInt("code");
		String data = jo.getString("result");
		LogUtil.log("location", "data = " + data);
		if (code != 200) {
			EventBusHelper.getInstance().sendMessage(1802);
		} else {
			if (isEmptyResult(data)) {
				EventBusHelper.getInstance().sendMessage(1802);
			} else {
				// The result arrives as a string, so it is parsed again into an object. A missing
				// city_code throws JSONException out of handleResult, and nothing is posted.
				JSONObject json = new JSONObject(data);
				String cityCode = json.getString("city_code");
				EventBusHelper.getInstance().sendMessage(1801, cityCode);
			}
		}
	}
	
	/**
	 * 区域运费
	 */
	private void handleAreaFreight(JSONObject jo) throws JSONException{
		int code = jo.getInt("code");
		String data = jo.getString("result");
		if(code != 200){
			EventBusHelper.getInstance().sendMessage(1417);
		}else{
			// The empty case here is decided by StringUtils.isEmptyOrFalse instead of
			// isEmptyResult.
			if(StringUtils.isEmptyOrFalse(data)){
				EventBusHelper.getInstance().sendMessage(1415);
			}else{
				List<String> list = JsonUtil.parseStringList(data);
				EventBusHelper.getInstance().sendMessage(1416, list);
			}
		}
	}
}
