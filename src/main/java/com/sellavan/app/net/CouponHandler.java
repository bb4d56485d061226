/*
 * Handles coupon replies for two list actions, the list of coupon activities, receiving one coupon
 * and exchanging one, reporting each as an event-bus message. handleResult routes on an action
 * substring in the tag. Each private method reads "code" and "result", logs the result and
 * switches on the code. The two list handlers parse result as an object with "list" and
 * "page_info". They post a Bundle holding the page bean under "page" and the coupons under
 * "couponList". Code 6001 is posted as message 6001 itself, not 12 as in other handlers here.
 */
package com.sellavan.app.net;

import android.os.Bundle;

import com.sellavan.app.bean.CouponBean;
import com.sellavan.app.bean.PageBean;
import com.sellavan.app.bean.product.ProductCouponBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券 Handler
 *
 */

public class CouponHandler extends NetRequest{

    public static CouponHandler getInstance(){
        return new CouponHandler();
    }

    @Override
    protected int getErrorCode(String tag) {
        // Both list actions share 1113. A tag matching no coupon action returns 0 without
        // consulting the base class.
        if (tag.contains("c=i&a=couponList2")||tag.contains("c=buy&a=availableCouponList")) {
            return 1113;

        } else if (tag.contains("c=coupon&a=couponActList4rec")) {
            return 1123;

        } else if (tag.contains("c=coupon&a=receiveCoupon")) {
            return 1132;

        } else if (tag.contains("c=coupon&a=exchangeCoupon")) {
            return 1141;
        }
        return 0;
    }

    @Override
    public void handleResult(String tag, JSONObject response) throws JSONException {
        // Either list action goes to the same handler, so both responses must have the
        // list/page_info shape.
        if (tag.contains("c=i&a=couponList2")||tag.contains("c=buy&a=availableCouponList")) {
            handleCouponList(response);

        } else if (tag.contains("c=coupon&a=couponActList4rec")) {
            handleCouponActList(response);

        } else if (tag.contains("c=coupon&a=receiveCoupon")) {
            handleReceiveCoupon(response);

        } else if (tag.contains("c=coupon&a=exchangeCoupon")) {
            handleExchangeCoupon(response);
        }
    }

    private void handleExchangeCoupon(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                // Success and failure both forward the raw result text: 1140 on success, 1142
                // otherwise.
                EventBusHelper.getInstance ().sendMessage(1140,data);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(6001);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1142, data);
                break;
        }
    }

    private void handleReceiveCoupon(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                // Receiving follows the same pattern with 1131 and 1133.
                EventBusHelper.getInstance().sendMessage(1131, data);
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(6001);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1133, data);
                break;
        }
    }

    private void handleCouponActList(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                if(isEmptyResult(data)){
                    //空结果
                    EventBusHelper.getInstance().sendMessage(1122);
                    return;
                }
                // result is re-parsed from its text as an object. new JSONObject throws
                // JSONException if the text is not an object, for example a bare array.
                JSONObject result = new JSONObject(data);
                String couponsStr = result.getString("list");
                String pageInfo = result.getString("page_info");
                // The page bean is parsed and bundled, but only the list's null check decides
                // which message goes out.
                PageBean page = JsonUtil.parsePage(pageInfo);
                List<ProductCouponBean> coupons = JsonUtil
                        .parseProductCoupons(couponsStr);
                // An empty but non-null list still posts 1121 with the bundle, unlike in
                // handleCouponList.
                if (coupons != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("page", page);
                    b.putSerializable("couponList", (Serializable) coupons);
                    EventBusHelper.getInstance().sendMessage(1121,b);

                } else {
                    EventBusHelper.getInstance().sendMessage(1122);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(6001);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1124, data);
                break;
        }
    }

    /**
     * This method is public, so code outside the class can call it with a response directly and
     * bypass the tag check.
     */
    public void handleCouponList(JSONObject response) throws JSONException {
        int code = response.getInt("code");
        String data = response.getString("result");
        LogUtil.log("resultData", data);
        switch (code) {
            case 200:
                if(isEmptyResult(data)){
                    //空结果
                    EventBusHelper.getInstance().sendMessage(1112);
                    return;
                }
                JSONObject result = new JSONObject(data);
                String pageInfo = result.getString("page_info");
                String couponsStr = result.getString("list");
                PageBean page = JsonUtil.parsePage(pageInfo);
                List<CouponBean> coupons = JsonUtil.parseCoupons(couponsStr);
                // A null list and an empty list both post 1112, the same as an empty result, so
                // 1111 always carries at least one coupon.
                if (coupons != null && !coupons.isEmpty()) {
                    Bundle b = new Bundle();
                    b.putSerializable("page", page);
                    b.putSerializable("couponList", (Serializable) coupons);

                    EventBusHelper.getInstance().sendMessage(1111,b);

                } else {
                    EventBusHelper.getInstance().sendMessage(1112);
                }
                break;
            case 6001:
                EventBusHelper.getInstance().sendMessage(6001);
                break;
            default:
                EventBusHelper.getInstance().sendMessage(1114, data);
                break;
        }
    }
}
