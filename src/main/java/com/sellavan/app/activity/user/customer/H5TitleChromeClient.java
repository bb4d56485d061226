/*
 * Updates the header of CustomerServicesH5Activity from each page title, except on the asset fail
 * page, where the previous header stays.
 */
package com.sellavan.app.activity.user.customer;

import android.webkit.WebView;

import com.sellavan.app.ui.yswebview.MyWebView;

final class H5TitleChromeClient extends MyWebView.MyWebChromeClient {

    final CustomerServicesH5Activity activity;


    H5TitleChromeClient(CustomerServicesH5Activity activity, MyWebView webView) {
        // MyWebChromeClient is an inner class of MyWebView, so this qualified superclass
        // constructor call supplies the enclosing web view.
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
        if (!view.getUrl().equals("file:///android_asset/index.html")) {
            // An empty title falls back to the activity's defaultTitle.
            if ("".equals(title)) {
                activity.headerTitle.setText(activity.defaultTitle);
            } else {
                activity.headerTitle.setText(title);
            }
        }
    }
}
