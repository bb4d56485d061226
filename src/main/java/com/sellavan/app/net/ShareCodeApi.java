/*
 * Handles the share-code reply for any URL. On code 200, the result object's own "code" and "name"
 * are copied into a Bundle under "shareCode" and "name" and posted as message 1. Code 6001 posts
 * 12, and other codes post 10 with the result text.
 */
package com.sellavan.app.net;

import android.os.Bundle;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCodeApi extends NetRequest {

	public static ShareCodeApi newInstance() {
		return new ShareCodeApi();
	}
	
	private void handleShareCodeResult(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String shareCodeJson = response.getString("result");
		switch (code) {
		case 200: 
			// 解析分享码
			JSONObject obj = new JSONObject(shareCodeJson);
			// This "code" belongs to the nested result object and is separate from the reply's
			// numeric "code".
			String shareCode = obj.getString("code");
			String name = obj.getString("name");
			Bundle data = new Bundle();
			data.putString("shareCode", shareCode);
			data.putString("name", name);
			// 发送获取到的分享码
			int type = 1; // 分享码
			EventBusHelper.getInstance().sendMessage(type, data);
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default: // 请求失败
			int requestFailure = 10;
			EventBusHelper.getInstance().sendMessage(requestFailure, shareCodeJson);
			break;
		}
	}

	@Override
	public void handleResult(String key, JSONObject response) throws JSONException {
		handleShareCodeResult(response);
	}
}
