/*
 * Sends WeChat login and pay requests through the shared IWXAPI from AppInitializer. These calls
 * only dispatch the request and return; no result comes back here. The extra install-check and
 * payment names each delegate to a single method.
 */
package com.sellavan.app.wxapi;

import com.sellavan.app.bean.order.WechatBean;
import com.sellavan.app.tool.AppInitializer;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * WeChat sign-in and payment through the IWXAPI that AppInitializer registers. Results come back
 * through WeChat's entry activities.
 */
public class WechatApi {

    public static boolean isWechatInstalled() {
        return AppInitializer.getWxApi().isWXAppInstalled();
    }

    public static boolean isInstalled() {
        return isWechatInstalled();
    }

    public static boolean isAppInstalled() {
        return isWechatInstalled();
    }

    public static void sendLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access. The state value is echoed back in the auth
        // response, so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "sellavan_login";
        AppInitializer.getWxApi().sendReq(req);
    }

    public static void pay(WechatBean bean) {
        PayReq req = new PayReq();
        // Each PayReq field is copied unchanged from the bean.
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        AppInitializer.getWxApi().sendReq(req);
    }

    public static void sendPayRequest(WechatBean bean) {
        pay(bean);
    }

    public static void setPayParams(WechatBean bean) {
        pay(bean);
    }
}
