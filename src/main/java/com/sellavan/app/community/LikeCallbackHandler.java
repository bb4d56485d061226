/*
 * Handles only the toLike reply. It posts 1617 with a fixed text on code 200 and 1618 with the
 * server's result otherwise. handleResult ignores other actions, but they still get NetRequest's
 * default error code.
 */
package com.sellavan.app.community;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeCallbackHandler extends NetRequest {
	
	public static LikeCallbackHandler create(){
		return new LikeCallbackHandler();
	}

	@Override
	protected int getErrorCode(String action) {
		if (action.contains("c=ugc&a=toLike")) {
			return 1619;
		}
		return super.getErrorCode(action);
	}
	
	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		if(action.contains("c=ugc&a=toLike")){
			handleLikeResult(response);
		}
	}

	private void handleLikeResult(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String result = response.getString("result");
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1617, "点赞成功啦！");
		}else{
			EventBusHelper.getInstance().sendMessage(1618, result);
		}
	}
}
