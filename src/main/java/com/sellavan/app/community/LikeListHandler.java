/*
 * Parses the like-list reply into CommLikeBean objects and posts them on the EventBus.
 * handleResult does not check the action, so every reply is treated as a like list, and
 * getErrorCode returns 1623 for any action.
 */
package com.sellavan.app.community;

import com.sellavan.app.bean.community.CommLikeBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeListHandler extends NetRequest {
	
	public static LikeListHandler create(){
		return new LikeListHandler();
	}

	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		handleLikeList(response);
	}

	@Override
	protected int getErrorCode(String action) {
		return 1623;
	}

	private void handleLikeList(JSONObject response) throws JSONException{
		int code = response.getInt("code");
		String result = response.getString("result");
		if(code == 200){
			// An empty result, as NetRequest's isEmptyResult decides, and a null parse both post
			// 1621 with the same fixed text. Only a non-null list posts 1620.
			if(isEmptyResult(result)){
				EventBusHelper.getInstance().sendMessage(1621, "没有相关数据");
			}else{
				List<CommLikeBean> likeBeanList = JsonUtil.parseCommLikeList(result);
				if(likeBeanList != null){
					EventBusHelper.getInstance().sendMessage(1620, likeBeanList);
								}else{
					EventBusHelper.getInstance().sendMessage(1621, "没有相关数据");
				}
			}
		}else{
			EventBusHelper.getInstance().sendMessage(1622, result);
		}
	}
	
}
