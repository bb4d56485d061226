/*
 * Sends a like request and reports the outcome to an Android Handler rather than the EventBus.
 * sendLike stores the target id and list position before calling send. handleLikeResult then
 * copies them into the success or 4002 message, so each Message carries the item it belongs to.
 * Every sendLike call overwrites the stored fields, so one instance holds the context of its
 * latest request only.
 */
package com.sellavan.app.community;

import android.os.Handler;
import android.os.Message;

import com.sellavan.app.MyApplication;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.net.ErrorMessages;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeRequestHandler extends NetRequest {
	
	private Handler handler;
	private String targetId;
	private int position;

	public LikeRequestHandler(Handler handler) {
		this.handler = handler;
	}
	
	public static LikeRequestHandler create(Handler handler){
		return new LikeRequestHandler(handler);
	}

	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		if(action.contains("c=ugc&a=toLike")){
			handleLikeResult(response);
		}
	}

	@Override
	public void reportError(String action,Exception ex) {
		TCAgent.onError(MyApplication.getInstance(),ex);
		Message msg = handler.obtainMessage();
		msg.obj = ErrorMessages.getErrorMessage(ex);
		msg.arg1 = ErrorMessages.getErrorType();
		msg.arg2 = 0;
		// Every action other than toLike reports 400.
		int errmsqCode = 400;
		if (action.contains("c=ugc&a=toLike")) {
			errmsqCode = 1618;
		}
		msg.what = errmsqCode;
		//Get the default error code while error occurred and send
		handler.sendMessage(msg);
	}
	
	
	private void handleLikeResult(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String result = response.getString("result");
		Message msg = handler.obtainMessage();
		// On success, obj carries the stored id and arg1 the position. Code 4002 carries the
		// position with the server text, and other codes carry only the text.
		if(code == 200) {
			msg.what = 1617;
			msg.obj = this.targetId;
			msg.arg1 = this.position;
			handler.sendMessage(msg);
		} else if(code == 4002) {
			msg.what = 1619;
			msg.arg1 = this.position;
			msg.obj = result;
			handler.sendMessage(msg);
		} else {
			msg.what = 1618;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
	
	public void sendLike(String method, String action, Map<String, String> params, String requestTag, String id, int position) {
		// These fields are set before send so that the reply handler can read them.
		this.targetId = id;
		this.position = position;
		send(method, action, params, requestTag);
	}
}
