/*
 * Drives SettingActivity's package-visible progress bar from a web page's load progress. Below 100
 * it shows the bar if it is hidden and sets the value. At 100 it hides the bar.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.webkit.WebView;

import com.sellavan.app.ui.yswebview.MyWebView;

class ProgressChromeClient extends MyWebView.MyWebChromeClient {
    private final SettingActivity settingActivity;

    ProgressChromeClient(SettingActivity settingActivity, MyWebView webView) {
        // MyWebChromeClient is an inner class of MyWebView, so the superclass constructor must be
        // invoked on an enclosing MyWebView instance.
        webView.super();
        this.settingActivity = settingActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            settingActivity.myProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            if (View.GONE == settingActivity.myProgressBar.getVisibility()) {// 开始加载网页时显示进度条
                settingActivity.myProgressBar.setVisibility(View.VISIBLE);
            }
            settingActivity.myProgressBar.setProgress(newProgress);// 设置进度值
        }
        super.onProgressChanged(view, newProgress);
    }
}
