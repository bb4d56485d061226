/*
 * Parses shop search replies into a list of goods and brands for the event bus. Only apis
 * containing the searchShop query are handled, and every api maps to error code 1859.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.good.GoodBrandInfoBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodBrandSearchHandler extends NetRequest {
	public static GoodBrandSearchHandler newInstance() {
		return new GoodBrandSearchHandler();
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		if (api.contains("c=shop&a=searchShop")) {
			parseSearchResult(resJson);
		}
	}

	private void parseSearchResult(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		// The whole response is logged here, not just result.
		LogUtil.log("result goodAndBrandList", resJson.toString());
		List<GoodBrandInfoBean> list;
		switch (code) {
		case 200:
			// An empty result at code 200 sends 1856 and skips parsing.
			if (isEmptyResult(result)) {
				EventBusHelper.getInstance().sendMessage(1856);
				return;
			}
			list = JsonUtil.parseGoodBrands(result);
			EventBusHelper.getInstance().sendMessage(1857, list);
			break;
		// Every non-200 code sends 1858 without result, so the server's text is not passed on.
		default:
			EventBusHelper.getInstance().sendMessage(1858);
			break;
		}
	}

	@Override
	protected int getErrorCode(String api) {
		return 1859;
	}

}
