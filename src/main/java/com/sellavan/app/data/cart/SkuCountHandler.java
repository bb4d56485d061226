/*
 * Handles the cart item-count and add-to-cart responses, routing by the query text in the request
 * URL and posting outcomes as EventBus messages; each action's failure event number matches the
 * error code getErrorCode returns for it.
 */
package com.sellavan.app.data.cart;

import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuCountHandler extends NetRequest {

    public static SkuCountHandler create() {
        return new SkuCountHandler();
    }

    @Override
    protected int getErrorCode(String action) {
        if (action.contains("c=buy&a=getSkuCounts")) {
            return 1202;
        } else if (action.contains("c=buy&a=addCart")) {
            return 1204;
        }
        return super.getErrorCode(action);
    }

    @Override
    public void handleResult(String action, JSONObject obj) throws JSONException {
        // Responses for any other action are ignored.
        if (action.contains("c=buy&a=getSkuCounts")) {
            handleSkuCounts(obj);
        } else if (action.contains("c=buy&a=addCart")) {
            handleAddCart(obj);
        }
    }

    private void handleSkuCounts(JSONObject obj) throws JSONException {
        int code = obj.getInt("code");
        String data = obj.getString("result");
        LogUtil.log("data", data);
        switch (code) {
            case 200:
                // A 200 with an empty result still counts as failure, sent as 1202 with a fixed
                // message; otherwise the count text goes out as 1201.
                if (isEmptyResult(data)) {
                    EventBusHelper.getInstance().sendMessage(1202, "获取购物车商品个数失败o( >﹏<。)");
                } else {
                    EventBusHelper.getInstance().sendMessage(1201, data);
                }
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1202, data);
                break;
        }
    }

    private void handleAddCart(JSONObject obj) throws JSONException {
        int code = obj.getInt("code");

        // Read before the switch, so a missing result key throws even on success; a 200 sends 1203
        // with a fixed message and ignores this value.
        String data = obj.getString("result");
        switch (code) {
            case 200:
                EventBusHelper.getInstance().sendMessage(1203, "添加成功，看看其他商品吧！");
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1204, data);
                break;
        }
    }
}
