/*
 * Turns JSON replies for the comment list, add-comment and delete-comment actions into EventBus
 * messages. handleResult picks a private handler by substring match on the action string. Each
 * handler reads the integer "code" and string "result" fields and posts a success or failure
 * message code. getErrorCode maps the same three actions to their own codes and falls back to
 * NetRequest's default for any other action.
 */
package com.sellavan.app.community;

import com.sellavan.app.bean.community.CommCommentBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentHandler extends NetRequest {

	public static CommentHandler create(){
		return new CommentHandler();
	}
	
	@Override
	public void handleResult(String action, JSONObject response) throws JSONException {
	
		// The first matching substring wins. An action that matches none of the three is ignored,
		// and no message is posted.
		if(action.contains("c=ugc&a=getCommentList")){
			handleCommentList(response);
		}else if(action.contains("c=ugc&a=addComment")){
			handleAddComment(response);
		}else if(action.contains("c=ugc&a=delComment")){
			handleDeleteComment(response);
		}
	}

	private void handleDeleteComment(JSONObject response) throws JSONException {
		// getInt and getString throw JSONException if either field is missing, so no message is
		// posted from here in that case.
		int code = response.getInt("code");
		String result = response.getString("result");
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1597, "删除评论成功啦");
		}else{
			EventBusHelper.getInstance().sendMessage(1598,result);
		}
	}

	private void handleCommentList(JSONObject response) throws JSONException {
	int code = response.getInt("code");
	String result = response.getString("result");
	if(code == 200){
		// A result of the literal text "false" counts as no comments, and so does a null parse.
		// Both post 1590 with the same fixed text.
		if(isEmptyResult(result)){
			EventBusHelper.getInstance().sendMessage(1590, "还没有评论哦，快来抢沙发吧！");
		}else{
			List<CommCommentBean> commentBeanList = JsonUtil.parseCommComments(result);
			if(commentBeanList == null){
				EventBusHelper.getInstance().sendMessage(1590, "还没有评论哦，快来抢沙发吧！");
			}else{
				EventBusHelper.getInstance().sendMessage(1591, commentBeanList);
			}
		}
	}else{
		EventBusHelper.getInstance().sendMessage(1592, result);
	}
}
	
	private void handleAddComment(JSONObject response) throws JSONException {
		int code = response.getInt("code");
		String result = response.getString("result");
		// Codes 200 and 8888 both post 1594 with the server's result text. Any other code posts
		// 1595.
		if(code == 200){
			EventBusHelper.getInstance().sendMessage(1594, result);	
		}else if(code==8888){
			EventBusHelper.getInstance().sendMessage(1594, result);
		}else{
			EventBusHelper.getInstance().sendMessage(1595, result);
		}
	}
	
	@Override
	protected int getErrorCode(String action) {
		int errCode = -1;
		if(action.contains("c=ugc&a=getCommentList")){
			errCode = 1593;
		}else if(action.contains("c=ugc&a=addComment")){
			errCode = 1596;
		}else if(action.contains("c=ugc&a=delComment")){
			errCode = 1599;
		}else{
			errCode = super.getErrorCode(action);
		}
		return errCode;
	}
	
	/**
	 * Only the exact string "false" is treated as empty. An empty string or "[]" goes on to
	 * parsing.
	 */
	@Override
	protected boolean isEmptyResult(String result) {
		return "false".equals(result);
	}
	
}
