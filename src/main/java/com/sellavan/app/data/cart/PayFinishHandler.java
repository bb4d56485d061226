/*
 * Handles the payment-finished response: every result goes to handlePayResult, which reads the
 * finished order, lottery settings and recommended products and posts them as EventBus messages.
 * buildParams merges each call's params into one map kept on the instance.
 */
package com.sellavan.app.data.cart;

import com.sellavan.app.bean.cart.FinishOrderDataBean;
import com.sellavan.app.bean.cart.PayFinishBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFinishHandler extends NetRequest {
    /**
     * Created on first use and never cleared, so keys from an earlier send on the same instance
     * stay in later requests unless overwritten.
     */
    private Map<String, String> requestParams;

    public static PayFinishHandler create() {
        return new PayFinishHandler();
    }

    private void ensureRequestParams() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
    }

    @Override
    protected Map<String, String> buildParams(String action, Map<String, String> params) {
        ensureRequestParams();
        if (params != null) {
            requestParams.putAll(params);
        }
        // The base return value is ignored. requestParams itself is sent, so null params still give a
        // map.
        super.buildParams(action, requestParams);
        return requestParams;
    }

    @Override
    public void handleResult(String action, JSONObject obj) throws JSONException {
        // The action is ignored; getErrorCode is not overridden here.
        handlePayResult(obj);
    }

    private void handlePayResult(JSONObject obj) throws JSONException {
        int code = obj.getInt("code");
        String result = obj.getString("result");
        LogUtil.log("result CartPayFinish", result);
        switch (code) {
            case 200:
                // A result judged empty by isEmptyResult sends 0. Otherwise result must be a JSON
                // object with order_data, recon_product_list and a lottery object holding is_on
                // and url, or a JSONException escapes to NetRequest.
                if (isEmptyResult(result)) {
                    EventBusHelper.getInstance().sendMessage(0);
                } else {

                    JSONObject resultObj = obj.getJSONObject("result");
                    String order_data = resultObj.getString("order_data");
                    String recon_product_list = resultObj.getString("recon_product_list");
                    JSONObject lotteryObj = resultObj.getJSONObject("lottery");
                    FinishOrderDataBean dataBean = JsonUtil.parseFinishOrderData(order_data);
                    dataBean.setIs_on(lotteryObj.getInt("is_on"));
                    dataBean.setUrl(lotteryObj.getString("url"));
                    PayFinishBean finishBean = new PayFinishBean();
                    finishBean.setDataBean(dataBean);
                    // Without recommended products the bean is sent as 1 with its product list
                    // unset; with them, as 2.
                    if (isEmptyResult(recon_product_list)) {
                        EventBusHelper.getInstance().sendMessage(1, finishBean);
                    } else {
                        finishBean.setFinishProductListBeen(JsonUtil.parseFinishProductList(recon_product_list));
                        EventBusHelper.getInstance().sendMessage(2, finishBean);
                    }
                }
                break;
            default:
                // Any code other than 200 sends the result text as 10.
                EventBusHelper.getInstance().sendMessage(10, result);
                break;
        }
    }

}
