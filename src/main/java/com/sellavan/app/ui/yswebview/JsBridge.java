/*
 * Abstract base for an object whose methods are exposed to page JavaScript. Each method carries
 * @JavascriptInterface and has an empty body, and isNew returns 0, so any behavior comes from
 * overrides.
 */
package com.sellavan.app.ui.yswebview;

import android.webkit.JavascriptInterface;

public abstract class JsBridge {
    @JavascriptInterface
    void bannerJump(String url, String code) {
    }

    @JavascriptInterface
    void getInfo(String str) {
    }

    @JavascriptInterface
    void getUrlFromJs(String str, String value) {
    }

    @JavascriptInterface
    void goCart() {
    }

    @JavascriptInterface
    void goLogin() {
    }

    @JavascriptInterface
    int isNew() {
        return 0;
    }

    @JavascriptInterface
    void jumpTo() {
    }

    @JavascriptInterface
    void openDialog(String str, String content) {
    }

    @JavascriptInterface
    void sessionTimeout() {
    }

    @JavascriptInterface
    void showSource(String str) {
    }
}
