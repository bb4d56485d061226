/*
 * Parses a brand-list reply and posts it on the event bus. It sends 1421 with the list on success,
 * and 1420 when code 200 brings a "[]" result or the parser returns null. Any other code sends
 * 1422 with result, and 1423 is the error code for every api.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandListHandler extends NetRequest {
	public static BrandListHandler newInstance() {
		return new BrandListHandler();
	}

	@Override
	protected boolean isEmptyResult(String result) {
		return "[]".equals(result);
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		parseBrandList(resJson);
	}

	private void parseBrandList(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		if (code == 200) {
			if (isEmptyResult(result)) {
				EventBusHelper.getInstance().sendMessage(1420);
				return;
			}
			List<BrandBean> brandList = JsonUtil.parseBrands(result);
			if (brandList == null) {
				EventBusHelper.getInstance().sendMessage(1420);
				return;
			}
			EventBusHelper.getInstance().sendMessage(1421, brandList);
		} else {
			EventBusHelper.getInstance().sendMessage(1422, result);
		}
	}

	@Override
	protected int getErrorCode(String api) {
		return 1423;
	}

}
