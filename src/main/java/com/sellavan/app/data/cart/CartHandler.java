/*
 * Parses cart responses and publishes the outcome as EventBus messages. handleResult picks a
 * branch from the server code and the query text in the request URL; cart-changing actions go
 * through parseCart, which assembles a CartBean from cart_info, orders and total, calling
 * parseTrade and parseGifts for each order. An empty cart (flag "false") yields a recommendation
 * list instead. Exceptions raised here reach reportError through NetRequest, and getErrorCode
 * returns 1463 for every action.
 */
package com.sellavan.app.data.cart;

import com.sellavan.app.bean.cart.CartBean;
import com.sellavan.app.bean.cart.CartGiftInfoBean;
import com.sellavan.app.bean.cart.CartInfoBean;
import com.sellavan.app.bean.cart.CartOrdersBean;
import com.sellavan.app.bean.cart.CartTotalBean;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartHandler extends NetRequest {

    public static CartHandler create() {
        return new CartHandler();
    }

    /**
     * Groups an order's gift entries by getGift4sku_id, so several entries for one SKU share a
     * list, and returns null, not an empty map, when there are none. The isSet flag marks entries
     * already grouped so each key is built once: entries keyed A, B, A give {A: [first, third], B:
     * [second]}. The flags stay set on the beans.
     */
    private Map<String, List<CartGiftInfoBean>> parseGifts(String strGifts) {
        Map<String, List<CartGiftInfoBean>> map = new HashMap<>();

        List<CartGiftInfoBean> list = JsonUtil.parseCartGifts(strGifts);
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            //判断是否多个礼品对应同一赠品,忽略已设置好的对象后，再进行下面的操作
            if (!list.get(i).isSet()) {
                String key = list.get(i).getGift4sku_id();
                List<CartGiftInfoBean> values = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    //找出所有对应的赠品
                    if (key.equals(list.get(j).getGift4sku_id())) {
                        values.add(list.get(j));
                        //为每个对象声明设置过
                        list.get(j).setSet(true);
                    }
                }
                map.put(key, values);
            }
        }
        return map;
    }

    /**
     * cart_info, orders and total must all be present, or getString throws. A cart_info judged
     * empty by StringUtils.isEmptyOrFalse, or an empty total, becomes an empty bean; an empty
     * orders string leaves the order list unset.
     */
    private CartBean parseCart(final JSONObject obj) throws JSONException {
        CartBean cartBean = new CartBean();
        String cartInfo = obj.getString("cart_info");
        String orders = obj.getString("orders");
        String total = obj.getString("total");
        if (!StringUtils.isEmptyOrFalse(cartInfo)) {
            cartBean.setCartInfo(JsonUtil.parseCartInfo(cartInfo));
        } else {
            cartBean.setCartInfo(new CartInfoBean());
        }
        if (!"".equals(orders)) {
            JSONArray jsonArray = new JSONArray(orders);
            List<CartOrdersBean> ordersList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each order must carry all seven keys read below; a missing one aborts the whole
                // parse with JSONException.
                JSONObject obj1 = jsonArray.getJSONObject(i);
                String order_goods = obj1.getString("order_goods");
                String full_trade = obj1.getString("full_trade");
                String order_data = obj1.getString("order_data");
                String supplier_info = obj1.getString("supplier_info");
                String coupon = obj1.getString("coupon");
                String full_discount = obj1.getString("full_discount");
                String gifts = obj1.getString("gift_infos");
                CartOrdersBean ordersBean = new CartOrdersBean();
                ordersBean.setGoods(JsonUtil.parseCartGoodsList(order_goods));
                // Fills ordersBean in place; the returned reference is the same object, so it is
                // not reassigned.
                parseTrade(full_trade, ordersBean);
                ordersBean.setOrder_data(JsonUtil.parseCartOrderData(order_data));
                ordersBean.setSupplier_info(JsonUtil.parseCartSupplierInfo(supplier_info));
                ordersBean.setCoupon(JsonUtil.parseCartCoupon(coupon));
                ordersBean.setFull_discount(JsonUtil.parseCartFullDiscount(full_discount));
                ordersBean.setCartGiftInfoBean(parseGifts(gifts));
                ordersList.add(ordersBean);
            }
            cartBean.setCartOrders(ordersList);
        }
        if (!"".equals(total)) {
            cartBean.setCartTotal(JsonUtil.parseCartTotal(total));
        } else {
            cartBean.setCartTotal(new CartTotalBean());
        }
        return cartBean;
    }

    /**
     * A trade value judged empty by isEmptyResult leaves the bean unchanged. Otherwise trade_info
     * is required, while trade_list is parsed only when non-empty.
     */
    private CartOrdersBean parseTrade(final String tradeData, CartOrdersBean beans) throws JSONException {
        if (isEmptyResult(tradeData)) {
            return beans;
        }
        JSONObject obj = new JSONObject(tradeData);
        String trade_info = obj.getString("trade_info");
        beans.setTradeInfoBean(JsonUtil.parseCartTradeInfo(trade_info));
        String trade_list = obj.getString("trade_list");
        if (!isEmptyResult(trade_list)) {
            beans.setCartTradeBeen(JsonUtil.parseCartTrades(trade_list));
        }
        return beans;
    }

    @Override
    public void handleResult(String action, JSONObject obj) throws JSONException {
        int code = obj.getInt("code");
        String result = obj.getString("result");
        LogUtil.log("result", result);
        switch (code) {
            case 200:
                // Matched against the full URL by substring; deleteCart also matches
                // deleteCartBatch, which lands in the same branch. A 200 for an action no branch
                // matches sends no message.
                if (action.contains("c=buy&a=getCart4")
                        || action.contains("c=buy&a=toggleSelectCart")
                        || action.contains("c=buy&a=deleteCart")
                        || action.contains("c=buy&a=editCart")
                        || action.contains("c=buy&a=deleteCartBatch")
                        || action.contains("c=buy&a=clearInvalidSku")) {
                    // result is read as text and parsed again here; a flag of "false" sends the
                    // recommend_list products as 1460, anything else a parsed cart as 1461.
                    JSONObject tempJSon = new JSONObject(result);
                    if (tempJSon.has("flag") && "false".equals(tempJSon.getString("flag"))) {
                        List<ProductListItemBean> list = JsonUtil.parseProductListItems(tempJSon.getString("recommend_list"));
                        EventBusHelper.getInstance().sendMessage(1460, list);
                    } else {
                        CartBean bean = parseCart(tempJSon);
                        EventBusHelper.getInstance().sendMessage(1461, bean);
                    }
                } else if (action.contains("c=buy&a=useCoupon")) {
                    //选择优惠劵
                    JSONObject obj1 = new JSONObject(result);
                    CartBean newBean = parseCart(obj1);
                    EventBusHelper.getInstance().sendMessage(1464, newBean);
                } else if (action.contains("c=i&a=addMulitFavProduct")) {//批量收藏商品
                    EventBusHelper.getInstance().sendMessage(1470, result);
                }
                break;
            // NetRequest has already called PreferenceHelper.logout for this code before
            // handleResult runs.
            case 6001://登录超时
                EventBusHelper.getInstance().sendMessage(12);
                break;
            default:
                // Other codes forward the server's raw result text as 1462.
                EventBusHelper.getInstance().sendMessage(1462, result);
                break;
        }
    }

    @Override
    protected int getErrorCode(String action) {
        return 1463;
    }
}
