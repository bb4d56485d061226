/*
 * Handles replies for changing a password and for the two-step forgotten-password flow (SMS
 * verification, then reset), choosing the handler by URL substring. Successes post 1 or 2. Every
 * failure posts 10 with the result text, and getErrorCode also returns 10 for all URLs.
 */
package com.sellavan.app.net;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordApi extends NetRequest {
	
	public PasswordApi(){}
	
	public static PasswordApi newInstance(){
		return new PasswordApi();
	}
	
	
	@Override
	protected int getErrorCode(String key) {
		return 10;
	}

	@Override
	public void handleResult(String key, JSONObject response) throws JSONException {
		if (key.contains("c=i&a=changePassWord")) {//密码重设
			handleChangePassword(response);
			
		}else if(key.contains("c=login&a=pwdSmsVerify")){//忘记密码1
			handleSmsVerify(response);
			
		}else if(key.contains("c=login&a=resetPwd")){//忘记密码2
			handleResetPassword(response);
			
		}
	}
	
	/**
	 * There is no 6001 case, so an invalid-token reply here posts 10 with its result, not 12.
	 */
	private void handleSmsVerify(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String verifyJson = response.getString("result");
		switch (code) {
		case 200:
			EventBusHelper.getInstance().sendMessage(2,verifyJson);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(10,verifyJson);
			break;
		}
	}
	
	private void handleChangePassword(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String changePasswordJson = response.getString("result");
		switch (code) {
		case 200:
			// Posts 1 with no payload; handleResetPassword also posts 1 on success but attaches
			// the result text.
			EventBusHelper.getInstance().sendMessage(1);
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(10,changePasswordJson);
			break;
		}
	}
	
	/**
	 * As in handleSmsVerify, code 6001 falls into the default branch and posts 10.
	 */
	private void handleResetPassword(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String resetPasswordJson = response.getString("result");
		switch (code) {
		case 200:
			//发送重设密码成功的消息
			int type=1;
			EventBusHelper.getInstance().sendMessage(type,resetPasswordJson);
			
			break;
		default:
			EventBusHelper.getInstance().sendMessage(10,resetPasswordJson);
			break;
		}
	}
}
