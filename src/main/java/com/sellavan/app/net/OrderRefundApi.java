/*
 * Handles refund replies; every URL goes to one handler. On code 200 it posts either a Bundle of
 * refundable SKUs and transport options or the raw add-refund result. Empty results post 0, code
 * 6001 posts 12, and other codes post 10, the same code getErrorCode gives for every URL.
 */
package com.sellavan.app.net;

import android.os.Bundle;

import com.sellavan.app.bean.order.OrderRefundBean;
import com.sellavan.app.bean.order.TransportBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRefundApi extends NetRequest {

    public static OrderRefundApi newInstance() {
        return new OrderRefundApi();
    }

    /**
     * 退款结果处理
     *
     * @param response
     */
    private void handleRefundResult(JSONObject response, String key) throws JSONException {
        int code = response.getInt("code");
        String json = response.getString("result");
        LogUtil.log("orderRefundList", "data==" + json);
        switch (code) {
            case 200:
                if (isEmptyResult(json)) { // 数据为空
                    EventBusHelper.getInstance().sendMessage(0);
                } else {
                    // Only two URL fragments are recognised; a successful non-empty reply for any
                    // other URL posts nothing.
                    if (key.contains("c=i&a=getCanRefundSkuInfos")) {
                        JSONObject obj = response.getJSONObject("result");
                        String skuInfoJson = obj.getString("sku_info");
                        List<OrderRefundBean> orderRefundBeans = null;
                        List<TransportBean> transportBeans = null;
                        if (!isEmptyResult(skuInfoJson)) {
                            orderRefundBeans = JsonUtil.parseOrderRefunds(skuInfoJson);
                        }

                        // Read after sku_info but before the SKU list is checked, so a missing
                        // transport_info key throws even when no SKU data would be posted.
                        String transportJson = obj.getString("transport_info");
                        if (!isEmptyResult(transportJson)) {
                            transportBeans = JsonUtil.parseTransports(transportJson);
                        }

                        // With no SKU list the reply is treated as empty and posts 0, even when
                        // transport options were parsed.
                        if (null == orderRefundBeans) {
                            EventBusHelper.getInstance().sendMessage(0);
                        } else {
                            Bundle bundle = new Bundle();
                            // The casts require the lists returned by JsonUtil to be Serializable
                            // at runtime, otherwise ClassCastException; transport_info is left out
                            // of the Bundle when that section is empty.
                            bundle.putSerializable("sku_info", (Serializable) orderRefundBeans);
                            if (null != transportBeans) {
                                bundle.putSerializable("transport_info", (Serializable) transportBeans);
                            }
                            EventBusHelper.getInstance().sendMessage(1, bundle);
                        }

                    } else if (key.contains("c=i&a=addRefundBatch")) {
                        EventBusHelper.getInstance().sendMessage(3, json);
                    }
                }
                break;
            case 6001: // 令牌无效
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(10, json);
                break;
        }
    }

    @Override
    public void handleResult(String key, JSONObject response) throws JSONException {
        handleRefundResult(response, key);
    }

    @Override
    protected int getErrorCode(String key) {
        // Returns 10 for every URL, matching the handler's failure code.
        return 10;
    }
}
