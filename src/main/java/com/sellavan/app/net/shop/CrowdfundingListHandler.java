/*
 * Parses a crowdfunding-list reply and reports it with small message codes. It sends 0 for a "[]"
 * result or a null parse, 1 with the list on success, and 10 with result for any non-200 code.
 * handleResult forwards every api to the same parser.
 */
package com.sellavan.app.net.shop;

import com.sellavan.app.bean.CrowdfundingBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrowdfundingListHandler extends NetRequest {

	public static CrowdfundingListHandler newInstance() {
		return new CrowdfundingListHandler();
	}

	private void parseCrowdfundingList(JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		if (code == 200) {
			if (isEmptyResult(result)) {
				EventBusHelper.getInstance().sendMessage(0);
				return;
			}
			List<CrowdfundingBean> crowdfundingList = JsonUtil.parseCrowdfundings(result);
			if (crowdfundingList == null) {
				EventBusHelper.getInstance().sendMessage(0);
				return;
			}
			EventBusHelper.getInstance().sendMessage(1, crowdfundingList);
		} else {
			EventBusHelper.getInstance().sendMessage(10, result);
		}
	}

	@Override
	protected boolean isEmptyResult(String result) {
		return "[]".equals(result);
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		parseCrowdfundingList(resJson);
	}

}
