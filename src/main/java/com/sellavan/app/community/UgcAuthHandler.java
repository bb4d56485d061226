/*
 * Handles the replies to the UGC permission check and to the permission request, and reports them
 * to an Android Handler. A successful checkUgcAuth sends the result parsed into a string map.
 * ugcAuth success and failure send only a what code, and code 6001 sends 12 for both actions.
 * reportError sets what to 1842 for ugcAuth and to 1847 for checkUgcAuth or any other action.
 */
package com.sellavan.app.community;

import android.os.Handler;
import android.os.Message;

import com.sellavan.app.MyApplication;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcAuthHandler extends NetRequest {

	private Handler handler;
	public UgcAuthHandler(Handler handler){
		this.handler = handler;
	}
	
	public static UgcAuthHandler create(Handler handler){
		return new UgcAuthHandler(handler);
	}
	
	/**
	 * Passes params through unchanged instead of using NetRequest's buildParams.
	 */
	@Override
	protected Map<String, String> buildParams(String url, Map<String, String> params) {
		return params;
	}

	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		
		if(action.contains("c=ugc&a=checkUgcAuth")){
			
			handleCheckAuth(response);
			
		}else if(action.contains("c=ugc&a=ugcAuth")){
			
			handleAuth(response);
		}
	}

	private void handleCheckAuth(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String result = response.getString("result");
		Message msg = handler.obtainMessage();
		LogUtil.log("result product", result);
		if(code == 200){
			
			// The map is sent as parseStringMap returns it, with no empty or null check.
			Map<String, String> map = JsonUtil.parseStringMap(result);

			msg.what = 1845;
			msg.obj = map;
			handler.sendMessage(msg);
		}
		else if(code == 6001){
			msg.what = 12;
			handler.sendMessage(msg);
		}
		else{
			msg.what = 1846;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void reportError(String action,Exception ex) {
		TCAgent.onError(MyApplication.getInstance(),ex);
		Message msg = handler.obtainMessage();
		msg.obj = ErrorMessages.getErrorMessage(ex);
		msg.arg1 = ErrorMessages.getErrorType();
		msg.arg2 = 0;
		// 1847 is set before the action checks, so only ugcAuth changes it.
		msg.what = 1847;
		
		//默认情况给Community的错误信息
		if(action.contains("c=ugc&a=ugcAuth")){
			msg.what = 1842;
		}else if(action.contains("c=ugc&a=checkUgcAuth")){
			msg.what = 1847;
		}
		//Get the default error code while error occurred and send
		handler.sendMessage(msg);
	}
	
	private void handleAuth(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String result = response.getString("result");
		Message msg = handler.obtainMessage();
		LogUtil.log("result product", result);
		if(code == 200){
			msg.what = 1840;
			handler.sendMessage(msg);
		}
		else if(code ==6001){
			msg.what = 12;
			handler.sendMessage(msg);
		}
		else{
			// Failure sends no obj, so the server's result text is only logged.
			msg.what = 1841;
			handler.sendMessage(msg);
		}
	}
	
}
