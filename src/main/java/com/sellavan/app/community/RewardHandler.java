/*
 * Dispatches reward-related responses on substring matches of the api: reward lists, the user's
 * points, and rewarding a post. Each is parsed by its own private method, which reads code and
 * result itself and posts one event-bus message. Two apis share parseRewardList and error code
 * 1779. getErrorCode returns 1788 for anything that is not a list or points request, which covers
 * rewardPost and also apis handleResult ignores.
 */
package com.sellavan.app.community;

import com.sellavan.app.bean.community.CommRewardBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardHandler extends NetRequest {
	public static RewardHandler newInstance() {
		return new RewardHandler();
	}

	private void parseRewardList(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		LogUtil.log("result", result);
		CommRewardBean reward;
		switch (code) {
		case 200:
			reward = new CommRewardBean();
			resJson = new JSONObject(result);
			// total arrives as a JSON string and is read with Integer.parseInt. A value of 0 ends
			// with 1776 before the list is read, so an empty reward list never reaches
			// parseRewardInfos.
			int total = Integer.parseInt(resJson.getString("total"));
			if (total == 0) {
				EventBusHelper.getInstance().sendMessage(1776);
				return;
			}
			reward.setTotal(total);
			String list = resJson.getString("list");
			reward.setList(JsonUtil.parseRewardInfos(list));
			EventBusHelper.getInstance().sendMessage(1777, reward);
			break;
		// Code 0 and any other non-200 code both send 1778; only the default case attaches result.
		case 0:
			EventBusHelper.getInstance().sendMessage(1778);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1778, result);
			break;
		}
	}

	private void parseRewardPost(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		switch (code) {
		case 200:
			resJson = new JSONObject(result);
			String list = resJson.getString("list");
			String userPoints = resJson.getString("points");
			String postTotal = resJson.getString("total");
			CommRewardBean reward = new CommRewardBean();
			// Unlike parseRewardList, total and points go through StringUtils.parseInt here, and a
			// total of 0 is not special-cased.
			reward.setTotal(StringUtils.parseInt(postTotal));
			reward.setList(JsonUtil.parseRewardInfos(list));
			// The user's points ride in the message's integer slot next to the bean.
			EventBusHelper.getInstance().sendMessage(1786, reward, StringUtils.parseInt(userPoints), 0);
			break;
		case 0:
			EventBusHelper.getInstance().sendMessage(1787);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1787, result);
		}
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		if (api.contains("c=ugc&a=getPostRewardInfos") || api.contains("c=ugc&a=getUserBeRewaredList")) {
			parseRewardList(resJson);
		} else if (api.contains("c=i&a=getPoints")) {
			parsePoints(resJson);
		} else if (api.contains("c=ugc&a=rewardPost")) {
			parseRewardPost(resJson);
		}
	}

	private void parsePoints(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		switch (code) {
		case 200:
			EventBusHelper.getInstance().sendMessage(1780, result);
			break;
		case 0:
			EventBusHelper.getInstance().sendMessage(1781);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1781, result);
		}
	}

	@Override
	protected int getErrorCode(String api) {
		if (api.contains("c=ugc&a=getPostRewardInfos") || api.contains("c=ugc&a=getUserBeRewaredList")) {
			return 1779;
		} else if (api.contains("c=i&a=getPoints")) {
			return 1782;
		} else {
			return 1788;
		}
	}
}
