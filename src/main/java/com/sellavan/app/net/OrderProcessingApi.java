/*
 * Handles replies for deleting an order and confirming receipt, choosing the handler by URL
 * substring after the whole reply is logged. Both handlers pass the raw result text on: 3 for a
 * deleted order, 6 for a received order, 12 on code 6001, and 400 for any other code. No
 * getErrorCode override exists here, so the parent's codes apply to both URLs.
 */
package com.sellavan.app.net;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderProcessingApi extends NetRequest {

    public static OrderProcessingApi newInstance() {
        return new OrderProcessingApi();
    }

    private void handleReceived(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String orderProcessingJson = response.getString("result");
        switch (code) {
            case 200:
                EventBusHelper.getInstance().sendMessage(6, orderProcessingJson);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(400, orderProcessingJson);
                break;
        }
    }

    @Override
    public void handleResult(String key, JSONObject response) throws JSONException {
        // Logs the full reply for every URL, including ones that match neither handler.
        LogUtil.log("OrderProcessingModuleApi", "response==" + response.toString());
        if (key.contains("c=i&a=delOrder")) {
            handleDelOrder(response);
        } else if (key.contains("c=i&a=received")) {
            handleReceived(response);
        }
    }

    /**
     * No empty check is made, so an empty result on code 200 still posts 3 with that result.
     */
    private void handleDelOrder(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String delJson = response.getString("result");
        switch (code) {
            case 200:
                EventBusHelper.getInstance().sendMessage(3, delJson);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(400, delJson);
                break;
        }
    }
}
