/*
 * Handles post-list and activity-list replies and reports them to an Android Handler as Message
 * objects. For the list with activity banners, the result is parsed as an object holding
 * banner_info and typed post_list entries. The plain list parses the result as article items, and
 * the activity list parses operation beans. Success, empty and failure each get their own what
 * code, and reportError turns a request exception into a Message carrying the error text and type.
 */
package com.sellavan.app.community;

import android.os.Handler;
import android.os.Message;

import com.sellavan.app.MyApplication;
import com.sellavan.app.bean.community.CommOperBean;
import com.sellavan.app.bean.home.BannerBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostListHandler extends NetRequest {

	private Handler handler;
	
	public PostListHandler(Handler handler){
		this.handler = handler;
	}
	
	public static PostListHandler create(Handler handler){
		return new PostListHandler(handler);
	}
	
	/**
	 * Overrides NetRequest's buildParams to pass params through unchanged.
	 */
	@Override
	protected Map<String, String> buildParams(String url, Map<String, String> params) {
		return params;
	}

	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
		// getPostListWithZhizhiAct must be checked before getPostList, because the longer action
		// string also contains the shorter one.
		if (action.contains("c=ugc&a=getPostListWithZhizhiAct")) {//值客列表页获取顶部活动
			handlePostListResponse(response, 1);
		} else if (action.contains("c=ugc&a=getZhizhiActList")) {// 获取活动内容
			handleActList(response);
		} else if(action.contains("c=ugc&a=getPostList")){//帖子列表
			handlePostListResponse(response, 2);
		}
	}
	
	@Override
	public void reportError(String action,Exception ex) {
		TCAgent.onError(MyApplication.getInstance(),ex);
		Message msg = handler.obtainMessage();
		msg.obj = ErrorMessages.getErrorMessage(ex);
		msg.arg1 = ErrorMessages.getErrorType();
		msg.arg2 = 0;
		//Get the default error code while error occurred and send
		int errmsqCode = 1573;
		if (action.contains("c=ugc&a=getPostListWithZhizhiAct")) {
			errmsqCode = 1573;//有值客活动的列表
		} else if (action.contains("c=ugc&a=getZhizhiActList")) {
			errmsqCode = 1578;
		} else if(action.contains("c=ugc&a=getPostList")){//没有值客活动的列表
			errmsqCode = 1573;
		}
		
		msg.what = errmsqCode;
		
		handler.sendMessage(msg);
	}

	private void handlePostListResponse(JSONObject response, int type)throws JSONException {

		int code = response.getInt("code");
		String result = response.getString("result");
		LogUtil.log("result", result);
		Message msg = handler.obtainMessage();

			if (code == 200) {
				// StringUtils.isEmptyOrFalse decides the empty case. For type 1 the result is then
				// re-read as a JSON object, for type 2 it is parsed as text.
				if (StringUtils.isEmptyOrFalse(result)) {
					msg.what = 1570;
					msg.obj = "还没有帖子哦，快来抢沙发吧！";
					handler.sendMessage(msg);
				} else {
					List<Object> posts = null;
					if (type == 1)
						posts = parsePostListWithBanner(response.getJSONObject("result"));
					else
						posts = parseItems(result);
					
					if (posts == null) {
						msg.what = 1570;
						msg.obj = "还没有帖子哦，快来抢沙发吧！";
						handler.sendMessage(msg);
					} else {
						msg.what = 1571;
						msg.obj = posts;
						handler.sendMessage(msg);
					}
				}
			} else {
				msg.what = 1572;
				msg.obj = result;
				handler.sendMessage(msg);
			}
	}

	/**
	 * Copies the parsed article items into a List<Object>, so both list types share the same
	 * Message payload type.
	 */
	private List<Object> parseItems(String result) {
		List<Object> items = new ArrayList<Object>();
		items.addAll(JsonUtil.parseCommArticleItems(result));
		return items;
	}
	
	/**值客分类的的文章列表*/
	private List<Object> parsePostListWithBanner(JSONObject postsObj)throws JSONException{
		// Builds a mixed list. A non-empty banner list, if present, goes first as a single
		// element. It is followed by one element per post_list entry: an operation bean for type 1
		// or an article list for type 2, with other types skipped. For example, a banner group and
		// entries of types 1, 3 and 2 give three elements.
		List<BannerBean> bannerBeens = null;
		List<Object> items = new ArrayList<Object>();
		
		//Get the banner
		if(postsObj.has("banner_info")){
	        // Banner parse errors are caught and printed so that a bad banner_info still lets the
	        // posts load. The literal "[]" is skipped without parsing.
	        try{
	        	String objStr = postsObj.getString("banner_info");
	        	if(!"[]".equals(objStr)){
		        	bannerBeens = StringUtils.getDefaultBanners(objStr);
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
        }

		if(bannerBeens != null && !bannerBeens.isEmpty())items.add(bannerBeens);
		
		if(postsObj.has("post_list")){
			JSONArray posts = postsObj.getJSONArray("post_list");
			for (int i=0; i < posts.length(); i++){
				JSONObject postObj = posts.getJSONObject(i);
				int postType = postObj.getInt("type");
				String post = postObj.getString("content");
				switch (postType) {
				case 1:
					items.add(JsonUtil.parseCommOper(post));
					break;
				case 2:
					items.add(JsonUtil.parseCommArticleList(post));
					break;
				default: break;
			}
		}
	}
	
	return items;
}

	
	private void handleActList(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String result = response.getString("result");
		LogUtil.log("result", result);
		Message msg = handler.obtainMessage();
		if (code == 200) {
			// For the activity list, "[]" also counts as empty. The empty case sends 1575 with no
			// obj.
			if (StringUtils.isEmptyOrFalse(result) || "[]".equals(result)) {
				msg.what = 1575;
				handler.sendMessage(msg);
			} else {
				List<CommOperBean> operBeans = JsonUtil.parseCommOperList(result);
				if (operBeans == null) {
					msg.what = 1575;
					handler.sendMessage(msg);
				} else {
					msg.what = 1576;
					msg.obj = operBeans;
					handler.sendMessage(msg);
				}
			}
		}else {
			msg.what = 1577;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
