/*
 * Routes order and payment replies to handlers by URL substring and posts each outcome as an
 * event-bus message code. Each handler reads "code" and "result" from the reply. Code 200 leads to
 * an empty-result check and parsing through JsonUtil, 6001 mostly posts 12, and other codes post a
 * handler-specific failure code with the raw result text. getErrorCode and handleResult test URLs
 * in the same order, and that order matters because one URL fragment contains another. Order
 * detail, order list, WeChat prepay, Alipay sign and home-page order info each have their own
 * success, empty and failure codes.
 */
package com.sellavan.app.net;

import com.sellavan.app.bean.UserExtraInfo;
import com.sellavan.app.bean.order.OrderDetailBean;
import com.sellavan.app.bean.order.OrderListBean;
import com.sellavan.app.bean.order.WechatBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi extends NetRequest {

    public static OrderApi newInstance() {
        return new OrderApi();
    }

    /**
     * Builds an OrderDetailBean from four sections of the result object and posts 2 with the bean.
     * It posts 0 when the result or its order_info is empty, 12 on 6001, and 10 with the raw text
     * on other codes.
     */
    private void handleOrderDetail(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String orderDetailJson = response.getString("result");
        LogUtil.log("orderInfo", orderDetailJson);
        switch (code) {
            case 200:
                if (isEmptyResult(orderDetailJson)) { // 数据为空
                    EventBusHelper.getInstance().sendMessage(0);
                } else {
                    OrderDetailBean orderDetailBean = new OrderDetailBean();
                    // All four keys must exist in the result object, even when coupon or refund is
                    // empty, because getString throws JSONException on a missing key and aborts
                    // before any message is posted.
                    JSONObject obj = new JSONObject(orderDetailJson);
                    String orderInfoJson = obj.getString("order_info");
                    String orderGoodJson = obj.getString("order_goods");
                    String orderCouponJson = obj.getString("order_coupon");
                    String orderRefundJson = obj.getString("refund_info");

                    if (isEmptyResult(orderInfoJson)) {
                        EventBusHelper.getInstance().sendMessage(0);
                        // Returning here skips the break, which changes nothing because no code
                        // follows the switch.
                        return;
                    }
                    orderDetailBean.setOrderInfoBean(JsonUtil.parseOrderInfo(orderInfoJson));

                    if (!isEmptyResult(orderCouponJson)) {  // 存在优惠券
                        orderDetailBean.setOrderCouponBean(JsonUtil.parseOrderCoupon(orderCouponJson));
                    }

                    if (!isEmptyResult(orderRefundJson)) { // 存在退款
                        orderDetailBean.setOrderRefundInfo(JsonUtil.parseOrderRefundInfo(orderRefundJson));
                    }
                    // Goods are parsed unconditionally, unlike coupon and refund, so an empty
                    // goods section is handed to parseOrderGoods unchecked.
                    orderDetailBean.setOrderGoodBeanList(JsonUtil.parseOrderGoods(orderGoodJson));
                    EventBusHelper.getInstance().sendMessage(2, orderDetailBean);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(10, orderDetailJson);
                break;
        }
    }

    /**
     * Posts 1541 with the parsed list. It posts 1540 when the result, its "list" or the parsed
     * list is empty or null, 12 on 6001, and 1542 with the raw text on other codes.
     */
    private void handleOrderList(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String orderListJson = response.getString("result");
        LogUtil.log("orderList", "data==" + orderListJson);
        switch (code) {
            case 200:
                if (isEmptyResult(orderListJson)) { // 数据为空
                    EventBusHelper.getInstance().sendMessage(1540);
                } else {
                    // The result is read again as a JSON object here, so a non-object result that
                    // passes the empty check throws JSONException.
                    String listJson = response.getJSONObject("result").getString(
                            "list");
                    String pageInfoJson = response.getJSONObject("result").getString(
                            "page_info");
                    if (isEmptyResult(listJson)) { // 数据为空
                        EventBusHelper.getInstance().sendMessage(1540);
                    } else {
                        List<OrderListBean> orderListBeanList = JsonUtil.parseOrderLists(listJson);
                        JsonUtil.parsePage(pageInfoJson);
                        if (null == orderListBeanList) {
                            EventBusHelper.getInstance().sendMessage(1540);
                        } else {
                            EventBusHelper.getInstance().sendMessage(1541, orderListBeanList);
                        }
                    }
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(1542, orderListJson);
                break;
        }
    }

    /**
     * Posts 1547 with the WechatBean parsed from a non-empty result, 1546 when the result is
     * empty, 12 on 6001, and 1548 with the raw text otherwise.
     */
    private void handleWechatPrepay(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String wechatJson = response.getString("result");
        LogUtil.log("wechatPrepay", wechatJson);
        switch (code) {
            case 200:
                if (isEmptyResult(wechatJson)) { // 数据为空
                    EventBusHelper.getInstance().sendMessage(1546);
                } else {
                    WechatBean wechatBean = JsonUtil.parseWechat(wechatJson);
                    EventBusHelper.getInstance().sendMessage(1547, wechatBean); // 成功返回到页面
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(1548, wechatJson);
                break;
        }
    }

    @Override
    protected int getErrorCode(String key) {
        // getOrderList2 must be tested before getOrder because "c=i&a=getOrderList2" also contains
        // "c=i&a=getOrder"; with the branches swapped, list requests would get the detail code 10.
        if (key.contains("c=i&a=getOrderList2") || key.contains("c=i&a=queryOrder")) { // 获取订单列表
            return 1543;
        } else if (key.contains("c=i&a=getOrder")) { // 获取订单详情
            return 10;
        } else if (key.contains("c=buy&a=getWechatPrepayInfo2")) { // 获取微信预支付信息
            return 1549;
        } else if (key.contains("c=buy&a=getAlipaySign")) { // 获取支付宝签名
            return 1563;
        } else if (key.contains("c=i&a=getIndexOrderInfo")) { // 获取首页订单信息
            return 1550;
        }
        return super.getErrorCode(key);
    }

    @Override
    public void handleResult(String key, JSONObject response) throws JSONException {
        // Same order as getErrorCode: a getOrderList2 URL matches here first and reaches
        // handleOrderList, not handleOrderDetail.
        if (key.contains("c=i&a=getOrderList2") || key.contains("c=i&a=queryOrder")) { // 获取订单列表
            handleOrderList(response);
        } else if (key.contains("c=i&a=getOrder")) { // 获取订单详情
            handleOrderDetail(response);
        } else if (key.contains("c=buy&a=getWechatPrepayInfo2")) { // 处理微信预支付信息
            //处理返回结果
            handleWechatPrepay(response);
        } else if (key.contains("c=buy&a=getAlipaySign")) { // 处理阿里支付签名
            handleAlipaySign(response);
        } else if (key.contains("c=i&a=getIndexOrderInfo")) { // 处理首页订单信息
            handleIndexOrderInfo(response);
        }
    }

    /**
     * Success posts 1551 with the parsed UserExtraInfo. Every other outcome, including 6001 and an
     * empty result, posts 1550 with no payload, the same code getErrorCode returns for this URL.
     */
    private void handleIndexOrderInfo(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String json = response.getString("result");
        switch (code) {
            case 200:
                if (isEmptyResult(json)) { // 数据为空
                    EventBusHelper.getInstance().sendMessage(1550);
                } else {
                    UserExtraInfo userExtraInfo = JsonUtil.parseUserExtraInfo(json);
                    EventBusHelper.getInstance().sendMessage(1551, userExtraInfo);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(1550);
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(1550);
                break;
        }
    }

    /**
     * The result text is posted unparsed as 1561. An empty result posts 1560, 6001 posts 12, and
     * other codes post 1562 with the raw text.
     */
    private void handleAlipaySign(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String json = response.getString("result");
        LogUtil.log("alipay", json);
        switch (code) {
            case 200:
                if (isEmptyResult(json)) { // 数据为空
                    EventBusHelper.getInstance().sendMessage(1560);
                } else {
                    EventBusHelper.getInstance().sendMessage(1561, json);
                }
                break;
            case 6001: // 令牌无效
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default: // 错误
                EventBusHelper.getInstance().sendMessage(1562, json);
                break;
        }
    }
}
