/*
 * Copies each received page title into the header of CustomerServicesCenterActivity unless the
 * activity's currentUrl is the asset index page.
 */
package com.sellavan.app.activity.user.customer;

import android.webkit.WebView;

import com.sellavan.app.ui.yswebview.MyWebView;

final class TitleChromeClient extends MyWebView.MyWebChromeClient {

    final CustomerServicesCenterActivity activity;


    TitleChromeClient(CustomerServicesCenterActivity activity, MyWebView webView) {
        // This qualified superclass constructor call supplies the MyWebView that encloses the
        // inner MyWebChromeClient.
        webView.super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The check reads the activity's currentUrl, not the URL the view reports.
        if (!activity.currentUrl.equals("file:///android_asset/index.html"))
            activity.header_title.setText(title);
    }
}
