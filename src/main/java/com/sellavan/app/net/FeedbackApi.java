/*
 * Posts feedback-submission outcomes. Code 200 with a result of exactly "1" posts 13 with a
 * thank-you text. Any other 200 result posts 14 with a retry text, other codes post 14 with the
 * server's own text, and 6001 posts 12.
 */
package com.sellavan.app.net;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackApi extends NetRequest{
	
	public FeedbackApi() {
		super();
	}
	
	public static FeedbackApi newInstance() {
		return new FeedbackApi();
	}
	
	
	@Override
	protected int getErrorCode(String key) {
		if(key.contains("c=i&a=addFeedback")){
			return 14;
		}
		return super.getErrorCode(key);
	}

	@Override
	public void handleResult(String key, JSONObject response) throws JSONException {
		if(key.contains("c=i&a=addFeedback")){
			handleFeedbackResult(response);
		}
	}
	
	private void handleFeedbackResult(JSONObject response) throws JSONException{
		int code=response.getInt("code");
		String feedbackJson=response.getString("result");
		switch (code) {
		case 200:
			// Even with code 200, any result other than the text "1" counts as a failed
			// submission.
			if("1".equals(feedbackJson)){
				EventBusHelper.getInstance().sendMessage(13, "提交成功，谢谢您的建议！");
			}else{
				EventBusHelper.getInstance().sendMessage(14, "提交失败，请稍后重试！");
			}
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(14, feedbackJson);
			break;
		}
	}

}
