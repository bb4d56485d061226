/*
 * Turns follower and watch-list responses into event-bus messages. handleResult reads code and
 * result, sends 1610 when result is the string "false", and otherwise picks a message by code.
 * getErrorCode supplies 1613 for every api.
 */
package com.sellavan.app.community;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowListHandler extends NetRequest {
	public static FollowListHandler newInstance() {
		return new FollowListHandler();
	}

	@Override
	public void handleResult(String api, JSONObject resJson) throws JSONException {
		int code = resJson.getInt("code");
		String result = resJson.getString("result");
		// The "false" check runs before the code switch, so it wins even when code is 200.
		if ("false".equals(result)) {
			EventBusHelper.getInstance().sendMessage(1610);
			return;
		}
		switch (code) {
		case 200:
			// A 200 reply to any other api sends nothing.
			if (api.contains("c=ugc&a=getFollowersList") || api.contains("c=ugc&a=getWatchesList")) {
				EventBusHelper.getInstance().sendMessage(1611, JsonUtil.parseCommFans(result));
			}
			break;
		case 0:
			EventBusHelper.getInstance().sendMessage(1612);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(1612, result);
			break;
		}
	}

	@Override
	protected int getErrorCode(String api) {
		return 1613;
	}

}
