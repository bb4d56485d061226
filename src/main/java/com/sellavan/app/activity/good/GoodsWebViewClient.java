/*
 * Tags each navigated URL with the login token and records it in the activity's history. After
 * every page load except the fail page, runs four scripts that read the title, detail image,
 * description and share URL from the page and pass them to the cyc bridge.
 */
package com.sellavan.app.activity.good;

import android.webkit.WebView;

import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.LogUtil;

class GoodsWebViewClient extends MyWebView.MyWebViewClient {
    final GoodsDetailH5Activity activity;

    GoodsWebViewClient(GoodsDetailH5Activity activity, MyWebView webView) {
        // The qualified super call is needed because MyWebViewClient is an inner class of
        // MyWebView.
        webView.super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i("MyWebView", "shouldOverrideUrlLoading----url=" + url);

        // The fail page is not recorded, so handleBack never steps back onto it.
        if (!url.equals("file:///android_asset/index.html")) {
            // The tagged URL is pushed and also passed to the base client.
            url = activity.appendToken(url);
            LogUtil.i("MyWebView", "shouldOverrideUrlLoading--" + " getUrl() --url=" + url);
            activity.urlHistory.push(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!url.equals("file:///android_asset/index.html")) {
            // Each script reads one page element and calls the matching JsInterface method,
            // passing null or a default when the element is missing.
            view.loadUrl("javascript:window.cyc.getTitleStr(document.title);");
            view.loadUrl("javascript:window.cyc.showSource(document.getElementById('c_dtl_img') && document.getElementById('c_dtl_img').src);");
            view.loadUrl("javascript:window.cyc.getProduct(document.getElementsByName('description')[0] ? document.getElementsByName('description')[0].content : '示例商城,最好玩的二次元周边网站');");
            view.loadUrl("javascript:window.cyc.getShareOriginUrl(document.getElementById('cyc_share_url') && document.getElementById('cyc_share_url').value);");
        }
        super.onPageFinished(view, url);
    }
}
