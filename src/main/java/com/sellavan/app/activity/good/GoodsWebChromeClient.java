/*
 * Drives the activity's refresh spinner from page load progress and copies each page title into
 * the title bar and share title, except for the bundled fail page.
 */
package com.sellavan.app.activity.good;

import android.webkit.WebView;

import com.sellavan.app.ui.yswebview.MyWebView;

class GoodsWebChromeClient extends MyWebView.MyWebChromeClient {
    final GoodsDetailH5Activity activity;

    GoodsWebChromeClient(GoodsDetailH5Activity activity, MyWebView webView) {
        // MyWebChromeClient is an inner class of MyWebView, so its constructor needs the web view
        // as enclosing instance.
        webView.super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The spinner shows while progress is below 100 and stops at 100.
        if (newProgress == 100) {
            activity.refreshLayout.setRefreshing(false);
        } else {
            if (!activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(true);
            }
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (view.getUrl() == null) {
            return;
        }
        // The fail page's title is ignored; an empty title shows fallback text while the stored
        // title and share title become the empty string.
        if (!view.getUrl().equals("file:///android_asset/index.html")) {
            if ("".equals(title)) {
                activity.mTitleTv.setText("页面详情");
            } else
                activity.mTitleTv.setText(title);
            activity.title = title;
            activity.shareTitle = activity.title;
        }
    }

}
