/*
 * Handles three cart-and-trade responses chosen by substring on the api: the full trade list for a
 * good, the cart's trade list, and an edit of a cart trade. Each parser logs result and posts one
 * event-bus message. That message is a success message, an empty-result message for the two list
 * calls when isEmptyResult holds, or a failure message carrying result for any non-200 code.
 * getErrorCode follows the same matches, with 1837 for the edit call and any other api.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.cart.CartChangeGoodBean;
import com.sellavan.app.bean.product.ChangeBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CartChangeHandler extends NetRequest {
	public static CartChangeHandler newInstance() {
		return new CartChangeHandler();
	}

	private void parseGoodChangeList(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		LogUtil.log("result getGoodChangeList", result);
		if (code == 200) {
			if (isEmptyResult(result)) {
				EventBusHelper.getInstance().sendMessage(1825);
				return;
			}
			// The parsed bean is sent without a null check.
			ChangeBean changeBean = JsonUtil.parseChange(result);
			EventBusHelper.getInstance().sendMessage(1826, changeBean);
		} else {
			EventBusHelper.getInstance().sendMessage(1827, result);
		}
	}

	@Override
	protected int getErrorCode(String api) {
		if (api.contains("c=shop&a=getFullTradeList")) {
			return 1828;
		} else if (api.contains("c=buy&a=getCartTradeList")) {
			return 1833;
		}
		return 1837;
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		if (api.contains("c=shop&a=getFullTradeList")) {
			parseGoodChangeList(resJson);
		} else if (api.contains("c=buy&a=getCartTradeList")) {
			parseCartChangeList(resJson);
		} else if (api.contains("c=buy&a=editCartTrade")) {
			parseCartChange(resJson);
		}
	}

	private void parseCartChangeList(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		LogUtil.log("result getCartChangeList", result);
		if (code == 200) {
			if (isEmptyResult(result)) {
				EventBusHelper.getInstance().sendMessage(1830);
				return;
			}
			CartChangeGoodBean goodBean = JsonUtil.parseCartChangeGood(result);
			EventBusHelper.getInstance().sendMessage(1831, goodBean);
		} else {
			EventBusHelper.getInstance().sendMessage(1832, result);
		}
	}

	private void parseCartChange(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		LogUtil.log("result getCartChange", result);
		// A successful edit sends 1835 with no payload; result is only logged.
		if (code == 200) {
			EventBusHelper.getInstance().sendMessage(1835);
		} else {
			EventBusHelper.getInstance().sendMessage(1836, result);
		}
	}
}
