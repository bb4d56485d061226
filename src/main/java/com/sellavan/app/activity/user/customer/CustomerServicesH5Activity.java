/*
 * Shows a caller-supplied H5 page, chosen by the URL and title extras from newIntent, in a
 * MyWebView added in code to the layout container. initParams registers with the event bus and
 * reads both extras. loadData then builds the view, and loadPage copies extraUrl into currentUrl
 * before loading it, so tryGoBack treats that URL as the start page. Script calls on the "cyc"
 * object post code 0, which reloads that URL. The close button always finishes, while the back key
 * and back button first walk web history.
 */
package com.sellavan.app.activity.user.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.yswebview.JsBridge;
import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

/**
 * 客服 H5 页面
 * */
public class CustomerServicesH5Activity extends BasicActivity {

    private MyWebView webView;

    TextView headerTitle;
    ImageView closeView;
    LinearLayout layoutView;

    public boolean isDestroyed = false;
    /**
     * Replaced in initParams by the title extra, which is null when the intent lacks it;
     * H5TitleChromeClient falls back to this value when a page has an empty title.
     */
    String defaultTitle = "星橙客服";
    private String extraUrl = "";
    private String currentUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_center_view;
    }

    @Override
    protected void loadData() {
        initWebView();
    }

    @Override
    protected void initParams() {
        // Registration lets onEventMainThread receive posted Messages, including the code 0 sent
        // by jumpTo.
        EventBusHelper.getInstance().register(this);
        Intent intent = getIntent();
        extraUrl = intent.getStringExtra("EXTRA_H5_URL");
        defaultTitle = intent.getStringExtra("EXTRA_H5_TITLE");
    }

    @Override
    protected void onDestroy() {
        // isDestroyed is set here so a later code 0 event no longer loads into the destroyed view.
        super.onDestroy();
        if (webView != null) {
            isDestroyed = true;
            layoutView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public class H5JsInterface extends JsBridge {

        H5JsInterface() {}

        @JavascriptInterface
        public void jumpTo() {// 页面跳转
            EventBusHelper.getInstance().sendMessage(0);
        }
    }

    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 0: loadCurrentUrl(); break;
            default:break;
        }
    }

    private void syncUrl() {
        currentUrl = extraUrl;
    }

    private void loadCurrentUrl() {
        if (webView != null && !isDestroyed) {
            LogUtil.d("webUrl", currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is always consumed; the activity closes only when tryGoBack reports that no
        // history step was taken.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tryGoBack()) {
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initViews() {
        headerTitle.setText(defaultTitle);
        closeView.setImageResource(R.drawable.icon_close);
        closeView.setVisibility(View.VISIBLE);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (tryGoBack()) closeActivity();break;
            case R.id.btn_ok:
                closeActivity();break;
            default:break;
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Uses the same rule as the service center screen: go back only from a known page that is
     * neither currentUrl nor the fail page and has history; false means it went back. A null
     * currentUrl, from a missing URL extra, makes it return true at once.
     */
    private boolean tryGoBack() {
        if (webView != null && currentUrl != null &&
                webView.getUrl() != null && !currentUrl.equals(webView.getUrl()) &&
                !webView.getUrl().equals(webView.getFailUrl()) && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    public void initWebView() {
        webView = new MyWebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        isDestroyed = false;
        webView.setVerticalScrollBarEnabled(false); //禁用垂直滚动条
        // Fail page for MyWebView; H5TitleChromeClient leaves the header unchanged while this page
        // is shown.
        webView.setFailUrl("file:///android_asset/index.html");
        webView.configureSettings();
        //添加js调用接口对象
        webView.addJavascriptInterface(new H5JsInterface(), "cyc");
        webView.setWebChromeClient(
                new H5TitleChromeClient(this, webView));
        webView.setWebViewClient(
                webView.new MyWebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
        layoutView.addView(webView);
        loadPage();
    }

    public void loadPage() {
        // Must run before the load: currentUrl is empty until it is synced, and tryGoBack compares
        // against it.
        syncUrl();
        if (webView != null && !isDestroyed) {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Builds the intent whose extras initParams reads, so the keys on both sides match.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, CustomerServicesH5Activity.class);
        intent.putExtra("EXTRA_H5_URL", url);
        intent.putExtra("EXTRA_H5_TITLE", title);
        return intent;
    }
}
