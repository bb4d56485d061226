/*
 * Handles user-center, follow and more-posts replies and posts EventBus messages. getUserPostList2
 * goes to handleMoreResult, which uses its own codes. Other actions share one switch on the reply
 * code: 200 loads the user center or confirms a follow, 0 and 6001 post fixed codes, and others
 * post 10 with the result. handleResult catches every exception and posts 10 with it, so parsing
 * errors become a message instead of being thrown.
 */
package com.sellavan.app.community;

import android.text.TextUtils;

import com.sellavan.app.bean.PageBean;
import com.sellavan.app.bean.community.CommPostBean;
import com.sellavan.app.bean.community.CommUserBean;
import com.sellavan.app.bean.community.CommUserListBean;
import com.sellavan.app.bean.community.PostMoreBean;
import com.sellavan.app.bean.live.LiveItemBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterHandler extends NetRequest {
	public static UserCenterHandler create(){
		return new UserCenterHandler();
	}

	@Override
	protected Map<String, String> buildParams(String action, Map<String, String> params) {
		// super.buildParams is called but its return value is ignored; params is returned as
		// passed in.
		super.buildParams(action, params);
		return params;
	}
	
	
	@Override
	protected int getErrorCode(String action) {
		LogUtil.log("more setErrorMsgCode url", action);
		LogUtil.log("more setErrorMsgCode COMM_USER_POST_URL", "c=ugc&a=getUserPostList2");
		if(action.contains("c=ugc&a=getUserPostList2")){
			return 1762;
		}
		
		// Every action other than getUserPostList2 gets 10, without consulting NetRequest's
		// default.
		return 10;
	}
	
	@Override
	public void handleResult(String action, JSONObject response) {
		try {
			if(action.contains("c=ugc&a=getUserPostList2")){
				handleMoreResult(response);
				return;
			}
			int code = response.getInt("code");
			String result = response.getString("result");
			
			LogUtil.log("detail result", result);
			
			switch (code) {
			case 200:
				// A 200 reply for an action that is neither userCenter nor toFollow posts nothing.
				if (action.contains("c=ugc&a=userCenter")) {
					handleUserCenter(result);
				} else if (action.contains("c=ugc&a=toFollow")){
					EventBusHelper.getInstance().sendMessage(2);
				}
				break;
			case 0:
				EventBusHelper.getInstance().sendMessage(11);
				break;
			case 6001:
				EventBusHelper.getInstance().sendMessage(12);
				break;
			default:
				EventBusHelper.getInstance().sendMessage(10, result);
				break;
			}
		} catch (Exception e) {
			EventBusHelper.getInstance().sendMessage(10, e);
		}
	}

	private void handleUserCenter(String result) throws JSONException {
		JSONObject jo = new JSONObject(result);
		String commUserBeanObj = jo.getString("user_data");
		String commPostBeanListObj = jo.getString("post_data");
		String liveItemBeanListObj=jo.getString("live_list");
		
		List<CommPostBean> commPostBeanList=null;
		List<LiveItemBean> liveItemBeenList=null;
		
		PageBean livepageBean = null,postpageBean = null;
		
		// Each section is parsed only when neither empty nor "false" and must hold "list" and "page_info".
		// Otherwise its list and page stay null.
		if(!StringUtils.isEmptyOrFalse(commPostBeanListObj)){
			
			JSONObject jo2 = new JSONObject(commPostBeanListObj);
			String commPostBeanListStr = jo2.getString("list");
			String page_info = jo2.getString("page_info");
			commPostBeanList = JsonUtil.parseCommPosts(commPostBeanListStr);
			postpageBean = JsonUtil.parsePage(page_info);
		}	
		
		if(!StringUtils.isEmptyOrFalse(liveItemBeanListObj)){
			
			JSONObject jo2 = new JSONObject(liveItemBeanListObj);
			String commPostBeanListStr = jo2.getString("list");
			String page_info = jo2.getString("page_info");
			liveItemBeenList = JsonUtil.parseLiveItems(commPostBeanListStr);
			livepageBean = JsonUtil.parsePage(page_info);
		}
		
		// parseCommUser runs on user_data whatever the two sections hold.
		CommUserBean commUserBean=JsonUtil.parseCommUser(commUserBeanObj);
		
			// Message 0 with only the user is sent only when both sections are exactly "false". If
			// only one is "false", or a section is empty, message 1 goes out with that section's
			// list and page left null.
			if ("false".equals(commPostBeanListObj) && "false".equals(liveItemBeanListObj)) {
				EventBusHelper.getInstance().sendMessage(0, commUserBean);
			} else {
				CommUserListBean commUserListBean = new CommUserListBean();
				commUserListBean.setCommPostBeanList(commPostBeanList);
				commUserListBean.setLiveItemBeenList(liveItemBeenList);
				commUserListBean.setCommUserBean(commUserBean);
				commUserListBean.setLivePage(livepageBean);
				commUserListBean.setPostPage(postpageBean);
				EventBusHelper.getInstance().sendMessage(1, commUserListBean);
		
	}
	}
	
	private void handleMoreResult(JSONObject response) throws JSONException{

		int code = response.getInt("code");
		String result = response.getString("result");
		LogUtil.log("Moreresult", result);
		switch (code) {
			case 200:
				// Any failure inside handlePostMore becomes 1762. That is the same code as a
				// non-200 reply and as getErrorCode for this action.
				if(isEmptyResult(result)){
					EventBusHelper.getInstance().sendMessage(1760);
				}else{
					try {
						handlePostMore(result);
					} catch (Exception e) {
						EventBusHelper.getInstance().sendMessage(1762);
					}
				}
				break;
			default:
				EventBusHelper.getInstance().sendMessage(1762);
				break;
		}
	}
	
	private void handlePostMore(String str) throws JSONException{
		PostMoreBean postMoreBean = new PostMoreBean();
		JSONObject jo = new JSONObject(str);
		String page_info = jo.getString("page_info");
		String list = jo.getString("list");
		// page_info and list are each parsed only when non-empty.
		if(!StringUtils.isEmpty(page_info)){
			postMoreBean.setPageBean(JsonUtil.parsePage(page_info));
		}
		if(!StringUtils.isEmpty(list)){
			postMoreBean.setPostbeans(JsonUtil.parseCommPosts(list));
		}
		
		// 1760 is posted whenever getPostbeans returns null, the same code as an empty result in
		// handleMoreResult.
		if(postMoreBean.getPostbeans() == null){
			EventBusHelper.getInstance().sendMessage(1760);
		}else{
			EventBusHelper.getInstance().sendMessage(1761, postMoreBean);
		}
	}
	
}
