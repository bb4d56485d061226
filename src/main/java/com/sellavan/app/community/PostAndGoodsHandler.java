/*
 * Routes three kinds of responses (bought goods, new posts and channel lists) by substring match
 * on the api string. handleResult extracts code and result once, logs result, and hands both to
 * the matching private method, which posts one event-bus message. An api matching none of the
 * three is dropped silently. getErrorCode uses the same substring tests, so its first two branches
 * pair with the first two parsers, and everything else, channel lists included, gets 1643.
 */
package com.sellavan.app.community;

import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.app.bean.community.PostChannelBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAndGoodsHandler extends NetRequest {
	public static PostAndGoodsHandler newInstance() {
		return new PostAndGoodsHandler();
	}

	private void parseBoughtGoods(int code, String result) {
		// Only this parser treats a result of "false" as its own case; the other two pass it
		// through to their code switch.
		if ("false".equals(result)) {
			EventBusHelper.getInstance().sendMessage(1631);
			return;
		}
		switch (code) {
		case 200:
			List<GoodsInfoBean> boughtGoods = JsonUtil.parseGoodsInfos(result);
			EventBusHelper.getInstance().sendMessage(1630, boughtGoods);
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(6001);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1632, result);
		}
	}

	@Override
	protected int getErrorCode(String api) {
		if (api.contains("c=i&a=getBoughtGoodsList")) {
			return 1633;
		} else if (api.contains("c=ugc&a=addPost")) {
			return 1637;
		}
		return 1643;
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		LogUtil.log("result", result);
		if (api.contains("c=i&a=getBoughtGoodsList")) {
			parseBoughtGoods(code, result);
		} else if (api.contains("c=ugc&a=addPost")) {
			handleAddPost(code, result);
		} else if (api.contains("c=ugc&a=getChannelList")) {
			parseChannelList(code, result);
		}
	}

	private void parseChannelList(int code, String result) throws JSONException {
		String channelJson;
		JSONObject resJson;
		switch (code) {
		case 200:
			resJson = new JSONObject(result);
			channelJson = resJson.getString("list");
			// A list of "[]" or an empty string counts as no channels and sends 1641 without
			// calling the parser.
			if (channelJson == null || "[]".equals(channelJson) || "".equals(channelJson)) {
				EventBusHelper.getInstance().sendMessage(1641);
				return;
			}
			List<PostChannelBean> channels = JsonUtil.parsePostChannels(channelJson);
			EventBusHelper.getInstance().sendMessage(1640, channels);
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(6001);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1642, result);
		}
	}

	private void handleAddPost(int code, String result) {
		switch (code) {
		case 200:
			EventBusHelper.getInstance().sendMessage(1635, result);
			break;
		case 6001:
			EventBusHelper.getInstance().sendMessage(6001);
			break;
		// Code 8888 reuses message 6001 but, unlike code 6001, attaches result.
		case 8888:
			EventBusHelper.getInstance().sendMessage(6001, result);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1636, result);
		}
	}
}
