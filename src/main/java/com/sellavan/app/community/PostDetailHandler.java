/*
 * Handles post-detail, delete-post and delete-live replies and posts EventBus messages. For a
 * post, it pulls post_data, product_data, user_data and optional reward_data out of the result
 * object. It parses each part into beans and bundles them under the same keys. The delete handlers
 * post bare message codes, with 6001 mapped to 12, and getErrorCode gives each of the three
 * actions its own code.
 */
package com.sellavan.app.community;

import android.os.Bundle;

import com.sellavan.app.bean.community.CommArticleDetailBean;
import com.sellavan.app.bean.community.CommProductBean;
import com.sellavan.app.bean.community.CommRewardBean;
import com.sellavan.app.bean.community.CommUserBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailHandler extends NetRequest {
	
	public static PostDetailHandler create(){
		return new PostDetailHandler();
	}

	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		if(action.contains("c=ugc&a=getPost")){
			handlePostDetail(response);
		}else if(action.contains("c=ugc&a=delPost")){
			handleDeletePost(response);
		}else if(action.contains("c=live&a=delLive")){
			handleDeleteLive(response);
		}
	}

	private void handleDeletePost(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		
		@SuppressWarnings({ "unused" })
		String result = response.getString("result");
		
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1585);
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			EventBusHelper.getInstance().sendMessage(1586);
		}
		
	}
	
	private void handleDeleteLive(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1666);
		}else if(code == 6001){
			EventBusHelper.getInstance().sendMessage(12);
		}else{
			EventBusHelper.getInstance().sendMessage(1667);
		}
    }

	private void handlePostDetail(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String result = response.getString("result");
		if (code == 200) {
			// isEmptyResult is NetRequest's default, applied to the result as text. If the result
			// is not empty it is read again as an object, so a result that is not an object throws
			// JSONException.
			if(isEmptyResult(result)){
				EventBusHelper.getInstance().sendMessage(1580, "此帖子不存在哦！");
			}else{
				JSONObject jo = response.getJSONObject("result");
				String postInfo = jo.getString("post_data");
				String productInfo = jo.getString("product_data");
				String userInfo = jo.getString("user_data");
				LogUtil.log("articleDetail", postInfo);
				//Has reward
				String rewardInfo = "";
				if(jo.has("reward_data")) rewardInfo = jo.getString("reward_data");
					
				CommArticleDetailBean articleDetailBean = JsonUtil.parseCommArticleDetail(postInfo);
				List<CommProductBean> productBeans = JsonUtil.parseCommProducts(productInfo);
				CommUserBean commUserBean=JsonUtil.parseCommUser(userInfo);
				CommRewardBean rewardBean = parseReward(rewardInfo);
				// Only a null post bean stops the bundle. Null product or reward beans just leave
				// their keys out, while user_data is always put, even if parseCommUser returned
				// null.
				if(articleDetailBean == null){
					EventBusHelper.getInstance().sendMessage(1580,"此帖子不存在哦！");
				}else{
					Bundle bundle = new Bundle();
					// The list is cast to Serializable for putSerializable; a list type that is
					// not Serializable would throw ClassCastException here.
					if(productBeans != null)
						bundle.putSerializable("product_data", (Serializable) productBeans);
					if(rewardBean != null)
						bundle.putSerializable("reward_data", rewardBean);
					bundle.putSerializable("post_data", articleDetailBean);
					
					bundle.putSerializable("user_data", commUserBean);
					//Send the bundle to the eventbus
					EventBusHelper.getInstance().sendMessage(1581,bundle);
				}
			}
		}else{
			EventBusHelper.getInstance().sendMessage(1582,result);
		}
	}
	/**
	 * Returns null for the empty-string marker. Otherwise "total" must be a decimal integer
	 * string, for example "12" becomes 12. Any other text makes Integer.parseInt throw
	 * NumberFormatException, which is not a JSONException.
	 */
	private CommRewardBean parseReward(String rewardInfo) throws JSONException {
		if("".equals(rewardInfo))return null;
		CommRewardBean rewardBean = new CommRewardBean();
		JSONObject jRreward = new JSONObject(rewardInfo);
	    String totalStr = jRreward.getString("total");
	    String listStr = jRreward.getString("list");
   	    rewardBean.setTotal(Integer.parseInt(totalStr));
   	    rewardBean.setList(JsonUtil.parseRewardInfos(listStr));
		return rewardBean;
	}
	
	@Override
	protected int getErrorCode(String action) {
		int errCode = -1;
		if (action.contains("c=ugc&a=getPost")) {
			errCode = 1583;
		} else if (action.contains("c=ugc&a=delPost")) {
			errCode = 1586;
		} else if (action.contains("c=live&a=delLive")) {
			errCode = 1667;
		}else{
			errCode = super.getErrorCode(action);
		}
		return errCode;
	}
}
