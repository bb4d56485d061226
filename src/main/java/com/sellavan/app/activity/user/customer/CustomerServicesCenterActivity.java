/*
 * Hosts a customer service web page in a MyWebView that is built in code, added to the layout's
 * content container and loaded from currentUrl. Page script reaches the activity through the "cyc"
 * JavaScript object. Its methods post event bus messages instead of touching views, and
 * onEventMainThread turns each message code into a page load, a toast or a return to MainActivity.
 * The isDestroyed flag, set in onDestroy, stops those handlers from loading into a destroyed view.
 * The back key and the back button share tryGoBack, which walks web history first and lets the
 * screen close only when no usable history step remains.
 */
package com.sellavan.app.activity.user.customer;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.CustomerServiceHelper;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.yswebview.JsBridge;
import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

/**
 * 客服中心
 * */
public class CustomerServicesCenterActivity extends BasicActivity {
    private final String tag = CustomerServicesCenterActivity.class.getSimpleName();

    private ToastHelper<CustomerServicesCenterActivity> toastHelper;
    private MyWebView webView;

    TextView header_title;
    ImageView header_right_iv;
    LinearLayout layContentView;

    public boolean isDestroyed = false;
    private String extraValue;

    private String serviceUrl = "http://app.shop.example/service/service.html";
    /**
     * Local asset page handed to MyWebView as its fail page; message code 0 loads it, and
     * tryGoBack never goes back from it.
     */
    private String failUrl = "file:///android_asset/callcenter/service.html";
    /**
     * Starting page and the reference point for tryGoBack: once the web view shows this URL again,
     * back closes the activity instead of navigating.
     */
    String currentUrl = serviceUrl;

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
        toastHelper = new ToastHelper<>(this);
        // Read only when present, so extraValue stays null without this extra and is passed on as
        // null when btn_ok is tapped.
        if (getIntent().hasExtra("cyc_value")){
            extraValue = getIntent().getStringExtra("cyc_value");
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so later event handlers skip loading, and the view is detached
        // from its parent before it is destroyed.
        if (webView != null) {
            isDestroyed = true;
            LogUtil.d("devuser","webView==== is not null");
            layContentView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        AppInitializer.logEvent(tag);
        super.onDestroy();
    }

    /**
     * Exposed to page script as window.cyc. Methods marked JavascriptInterface run on a WebView
     * worker thread, not the main thread, so each one only posts a message.
     */
    public class JsInterface extends JsBridge {

        JsInterface() {}

        @JavascriptInterface
        public void jumpTo() {// 页面跳转
            LogUtil.i("devuser", "jiazai");
            // Code 6 matches the case in onEventMainThread that reloads currentUrl.
            EventBusHelper.getInstance().sendMessage(6);
        }

        @JavascriptInterface
        public void onLine() {
            Message message = new Message();
            message.what = 5;
            EventBus.getDefault().post(message);
        }
    }

    /**
     * By greenrobot EventBus naming, this runs on the main thread for each posted Message while
     * this object is registered; codes outside the listed cases are ignored.
     */
    public void onEventMainThread(Message message) {
        switch (message.what) {
            case 0: loadFailUrl(message);break;
            case 4: returnToMain(message);break;
            case 6: loadCurrentUrl(); break;
            case 10: showNotice(message);break;
            case 3: reloadPage(message);break;
            case 2: showWarning(message);break;
            default:break;
        }
    }

    private void showWarning(Message message) {
        // message.obj must be a String or null; any other type throws ClassCastException here.
        toastHelper.showToast((String) message.obj);
    }

    private void reloadPage(Message message) {
        if (webView != null && !isDestroyed) {
            LogUtil.d("devuser","LoadWebViewTask isDestroy");
            webView.loadUrl(currentUrl);
        }
    }

    private void returnToMain(Message message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", 1);
        startActivity(intent);
        finish();
    }

    private void showNotice(Message message) {
        toastHelper.showToast((String) message.obj);
    }

    private void loadCurrentUrl() {
        if (webView != null && !isDestroyed) {
            LogUtil.d("nowUrl", currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听手机返回按钮
        // When tryGoBack has stepped back in history, the key is consumed by returning true;
        // otherwise default handling runs, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tryGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViews() {
        header_title.setText("客服中心");
        header_right_iv.setImageResource(R.drawable.kefu);
        header_right_iv.setVisibility(View.VISIBLE);
    }

    public void initWebView() {
        webView = new MyWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isDestroyed = false;
        // setOverScrollMode exists only from API level 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
        webView.setVerticalScrollBarEnabled(false); //禁用垂直滚动条
        webView.setFailUrl(failUrl);
        webView.configureSettings();
        // The clients and the JavaScript object are attached before the view is added and the
        // first URL is loaded, so the first page already has them.
        webView.setWebChromeClient(
                new TitleChromeClient(this, webView));
        webView.setWebViewClient(
                webView.new MyWebViewClient());
        webView.addJavascriptInterface(new JsInterface(), "cyc");
        layContentView.addView(webView);
        if (webView != null && !isDestroyed) {
            LogUtil.d("devuser","LoadWebViewTask isDestroy");
            webView.loadUrl(currentUrl);
        }
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            // Example: if the view shows a page opened from currentUrl, the first tap goes back; a
            // second tap, now on currentUrl, finishes the activity.
            case R.id.btn_back: if (tryGoBack()) finish(); break;
            case R.id.btn_ok:
                CustomerServiceHelper.openCustomerService(this,extraValue);
                break;
            default:break;
        }
    }

    private boolean tryGoBack() {
        // Goes back only if every check passes: the page URL is known, differs from currentUrl, is
        // not the fail page, and history exists. Returns false after going back and true when the
        // caller should close instead.
        if (webView != null && currentUrl != null &&
                webView.getUrl() != null && !currentUrl.equals(webView.getUrl()) &&
                !webView.getUrl().equals(webView.getFailUrl()) && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    private void loadFailUrl(Message message) {
        webView.loadUrl(webView.getFailUrl());
    }
}
