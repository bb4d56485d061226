/*
 * Handles the follow and follow-status replies. It routes by action substring and posts EventBus
 * messages chosen from the reply's code, carrying either the result text or a fixed text.
 */
package com.sellavan.app.community;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowHandler extends NetRequest {

	public static FollowHandler create(){
		return new FollowHandler();
	}
	
	@Override
	protected int getErrorCode(String action) {
		if (action.contains("c=ugc&a=toFollow")) {
			return 1616;
		} else if(action.contains("c=ugc&a=isFollowed")){
			return 1629;
		}
		return super.getErrorCode(action);
	}

	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		if(action.contains("c=ugc&a=toFollow")){
			handleFollow(response);
		}else if(action.contains("c=ugc&a=isFollowed")){
			handleFollowStatus(response);
		}
	}

	private void handleFollow(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String result = response.getString("result");
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1614, "关注成功啦！");
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12, "未登录状态");
		}else{
			EventBusHelper.getInstance().sendMessage(1615, result);
		}
	}
	private void handleFollowStatus(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String result = response.getString("result");
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1628, result);
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(1629,"未登录状态");
		}else{
			EventBusHelper.getInstance().sendMessage(1629,result);
		}
	}
}
