/*
 * Hosts a shop web page in a WebView built in code, exposes a JavaScript bridge named cyc to it,
 * and turns page events into native actions such as login, cart, coupons, link routing and
 * sharing. Bridge methods run on a WebView worker thread, so most of them only store a value or
 * send a numbered message through EventBusHelper, and onEventMainThread acts on it on the main
 * thread. URLs the page navigates to are tagged with the login token by appendToken and pushed
 * onto urlHistory, which handleBack and the login result pop to step back or reload. After each
 * page load the web view client pulls title, share link, image and description from the page. For
 * platform codes 3, 4 and 5 sharing first fetches a bitmap on a worker thread before a ShareBean
 * goes to ShareManager.
 */
package com.sellavan.app.activity.good;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.CouponListActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.bean.ShareBean;
import com.sellavan.app.share.ShareManager;
import com.sellavan.app.share.callback.ShareCallback;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.LinkRouter;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.SharePopupWindow;
import com.sellavan.app.ui.yswebview.JsBridge;
import com.sellavan.app.ui.yswebview.MyWebView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GoodsDetailH5Activity extends BasicActivity implements View.OnClickListener, DownloadListener, ShareCallback {
    /**
     * These view fields are package-visible because the generated binding class assigns them and
     * the web clients read mTitleTv and refreshLayout directly.
     */
    TextView mTitleTv;
    /**
     * Starts from the intent extra and is later replaced by the page title, both from the bridge
     * and from the chrome client.
     */
    String title;
    TextView tvRule;
    ImageView ivShare;
    SwipeRefreshLayout refreshLayout;

    LinearLayout goods_webview;

    private MyWebView webView;

    private final String TAG = GoodsDetailH5Activity.class.getSimpleName();

    /**
     * Token-tagged URLs in visit order, with the shown page on top; pushed by loadData and the web
     * view client, popped by handleBack and by the login result.
     */
    Stack<String> urlHistory = new Stack<>();

    /**
     * Cached by refreshLoginState and read by appendToken, so a login change only affects tagging
     * after the next refresh.
     */
    private boolean loggedIn = false;
    private String token = "";

    /**
     * Set in onDestroy so reloadPage and syncCookiesAndLoad do not call loadUrl on a destroyed
     * view.
     */
    public boolean webViewDestroyed = false;

    /**
     * Read by closeActivity to decide whether MainActivity is opened on exit.
     */
    private boolean fromSplash = false;

    private ShareManager shareManager;
    private ShareBean shareBean;
    private SharePopupWindow sharePopup;

    private ToastHelper<GoodsDetailH5Activity> toaster;

    private String startUrl = "";
    /**
     * The token-tagged start URL set in loadData; reloadPage and syncCookiesAndLoad load this
     * value.
     */
    private String currentUrl = "";
    private String shareUrl = "";
    /**
     * Default share image, replaced by showSource when the page has a detail image, or by the
     * first entry of imageUrls in showSharePopup.
     */
    private String shareImageUrl = "http://s1.shopcdn.example/app/img/app_share_default_logo.jpg";
    private String productDesc = "示例商城,最好玩的二次元周边网站";
    String shareTitle = "示例商城,最好玩的二次元周边网站";
    /**
     * Filled by onImageLoaded for bitmap-based sharing and recycled in onDestroy.
     */
    private Bitmap shareBitmap = null;
    private List<String> imageUrls = new ArrayList<>();
    private boolean showRule = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
        EventBusHelper.getInstance().register(this);
        Intent intent = getIntent();
        startUrl = intent.getStringExtra("EXTRA_H5_URL");
        title = intent.getStringExtra("EXTRA_H5_TITLE");

        if(intent.hasExtra("EXTRA_H5_RULE")){
            showRule = intent.getBooleanExtra("EXTRA_H5_RULE",false);
        }

        // A missing title becomes an empty string so setText in initViews never gets null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        fromSplash = intent.getBooleanExtra("splash", false);
        // The share link is the start URL until the page reports its own share URL through
        // getShareOriginUrl.
        shareUrl = startUrl;
        shareManager = new ShareManager(this);

    }

    @Override
    protected void initViews() {
        mTitleTv.setText(title);
        // The rule link and the share icon occupy the same place, so exactly one of them is shown.
        if (showRule){
            tvRule.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
        }else {
            tvRule.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }

        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Pull-to-refresh is disabled; the spinner is still driven by GoodsWebChromeClient from
        // load progress.
        refreshLayout.setEnabled(false);
        setupWebView();
    }


    @Override
    protected void loadData() {
        // Login state is read first so appendToken tags the start URL with the current token.
        refreshLoginState();

        currentUrl = appendToken(startUrl);
        // loadData relies on setupWebView having created the view; without it nothing is loaded or
        // added to the layout.
        if (webView != null) {
            urlHistory.push(currentUrl);
            webView.loadUrl(currentUrl);
            goods_webview.addView(webView);
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();

    }

    /**
     * Receives clicks that the generated binding class attaches to the back, close, share and rule
     * views.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // handleBack returns true only when there is no earlier page to go back to;
                // otherwise it has already loaded that page.
                if (handleBack()) {
                    closeActivity();
                }
                break;
            case R.id.btn_close:
                closeActivity();
                break;
            // btn_ok is the share icon bound as ivShare.
            case R.id.btn_ok:
                showSharePopup();
                break;
            case R.id.tv_rule:
                startActivity(CustomerServicesH5Activity.newIntent(this,
                        "http://app.shop.example/lottery/get_seeds_rule.html", "抽奖规则"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onShareDone(int platform) {
        // Bitmap-based platforms need an image first: for platform 4 with no bitmap,
        // loadShareImage posts message 6, onImageLoaded stores the bitmap or a fallback logo and
        // calls this again, and the second pass takes the else branch and shares.
        if (shareBitmap == null && (platform == 3 || platform == 4 || platform == 5)) {
            loadShareImage(shareImageUrl, platform);
        } else {
            // The bean is rebuilt on every share so it carries the latest title, link, image and
            // description.
            prepareShareData(platform);
            shareBean.shareBitmap = shareBitmap;
            try {
                shareManager.share(platform, shareBean);
            } catch (Exception e) {
                e.printStackTrace();
                // A share exception is reported as a failed share through the same callback the
                // share manager uses.
                this.onShareFinished(platform, false);
            }

        }
    }

    @Override
    public void onShareFinished(int platform, boolean success) {

    }

    /**
     * EventBus delivers each posted Message here on the main thread; codes 0, 2, 3, 4 and 5 come
     * from JsInterface and 6 from loadShareImage.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 2:
            case 10:
                showMessage(msg);
                break;
            case 3:
                updateTitle();
                break;
            case 6:
                onImageLoaded(msg);
                break;

            case 4:
                backToMain();
                break;

            case 5:
                showSharePopup();
                break;

            case 0:
                reloadPage();
                break;

            case 1002:
                reloadPage();
                break;
            case 1003:
                reloadPage();
                break;

            case 1001:
                syncCookiesAndLoad();
                break;

            default:
                break;
        }
    }

    /**
     * Added to the page as window.cyc by setupWebView; because these methods run off the main
     * thread, view updates are sent as EventBusHelper messages instead of touching views here.
     */
    public class JsInterface extends JsBridge {
        //跳转页面
        @JavascriptInterface
        public void jumpTo() {
            LogUtil.i("webdev", "jiazai");
            EventBusHelper.getInstance().sendMessage(0);
        }

        @JavascriptInterface
        public void openDialog(String code, String content) {
            try {
                // The code arrives as a string: "2002" opens login for a result, any other number
                // shows content as a toast, and a non-numeric code throws and is swallowed, so
                // nothing is shown.
                int id = Integer.valueOf(code);
                if (id == 2002) {
                    gotoLogin();
                } else {
                    EventBusHelper.getInstance().sendMessage(2, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //共享函数
        @JavascriptInterface
        public void getProduct(String product) {
            LogUtil.i("webdev getProduct", "getProduct");
            if (product != null) {
                LogUtil.i("webdev", "product==" + product);
                productDesc = product;
            }
        }

        //共享函数
        @JavascriptInterface
        public void getShareOriginUrl(String originShareUrl) {
            LogUtil.i("webdev getShareOriginUrl", "originShareUrl==  c_product_name" + originShareUrl);
            if (originShareUrl != null) {
                if (originShareUrl.contains("http")) {
                    shareUrl = originShareUrl;
                } else {
                    shareUrl = "http:" + originShareUrl;
                }
            }
        }

        //共享函数
        @JavascriptInterface
        public void showSource(String thumbnailUrl) {
            // The injected script passes null when the page has no c_dtl_img element, which keeps
            // the current image.
            if (thumbnailUrl != null) {
                LogUtil.i("webdev showSource", "thumbnailUrl==  c_product_name" + thumbnailUrl);
                shareImageUrl = thumbnailUrl;
            }
        }

        @JavascriptInterface
        public void getTitleStr(String titleStr) {
            LogUtil.i("webdev getTitleStr", "getTitleStr");
            // An empty title is ignored so the existing title stays; otherwise message 3 makes
            // updateTitle show it on the main thread.
            if (!TextUtils.isEmpty(titleStr)) {
                LogUtil.i("webdev", "product==" + titleStr);
                title = titleStr;
                EventBusHelper.getInstance().sendMessage(3);
            }
        }


        //共享函数
        @JavascriptInterface
        public void shareInfo() {
            EventBusHelper.getInstance().sendMessage(5);
        }

        @JavascriptInterface
        public void goCart() {
            // Message 4 makes backToMain open MainActivity, and this activity finishes here as
            // well.
            EventBusHelper.getInstance().sendMessage(4);
            finish();
        }

        @JavascriptInterface
        public void sessionTimeout() {
            LogUtil.d("sessionTimeout", "sessionTimeout");
            // Only the stored login is cleared; loggedIn and token change at the next
            // refreshLoginState, such as in onResume.
            PreferenceHelper.logout();
        }

        @JavascriptInterface
        public void goLogin() {
            Intent intent = new Intent();
            intent.setClass(GoodsDetailH5Activity.this, LoginActivity.class);
            AnalyticsHelper.trackEvent(GoodsDetailH5Activity.this, R.string.eventid_login_origin, R.string.label_name_good_detail);
            AnalyticsHelper.trackEvent(GoodsDetailH5Activity.this, R.string.eventid_register_origin, R.string.label_name_good_detail);
            startActivity(intent);
        }

        @JavascriptInterface
        public void gotoCoupon() {
            Intent intent = new Intent();
            intent.setClass(GoodsDetailH5Activity.this, CouponListActivity.class);
            intent.putExtra("check_time", 1);
            intent.putExtra("fromWhere", 2);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpForAndroid(String json) {
            if (!TextUtils.isEmpty(json) && !StringUtils.isEmpty(json)) {
                LinkRouter.Builder builder = new LinkRouter.Builder(GoodsDetailH5Activity.this);
                builder.setJson(json);
                builder.setTarget(R.string.eventid_good_detail, R.string.label_name_web);
                LinkRouter linkRouter = builder.build();
                Intent intent = linkRouter.build();
                // When the router builds no intent from the JSON, nothing is opened.
                if (intent != null)
                    startActivity(intent);
            }
        }
    }


    /**
     * Reloads the page on a pull, which only happens if refreshLayout is enabled again, since
     * initViews disables it.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            webView.reload();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10103) {
            if (resultCode == RESULT_OK) {
                // This request code's result is handed to the share manager only on success.
                shareManager.handleQQResult(intent);
            }
        } else if (requestCode == 110) {
            // Login state is refreshed before tagging so the reload uses the new token.
            refreshLoginState();
            if (resultCode == RESULT_OK) {
                if (webView != null && !urlHistory.isEmpty()) {
                    // The top entry is popped and re-pushed tagged, so the stack does not grow:
                    // "a.html?x=1" becomes "a.html?x=1&cyc_tk=T" in place.
                    String currentUrl = appendToken(urlHistory.pop());
                    urlHistory.push(currentUrl);
                    webView.loadUrl(currentUrl);
                }
            } else {
                toaster.showToast(R.string.error_reLogin);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The flag is set before teardown so later reload messages skip the destroyed view.
            webViewDestroyed = true;
            LogUtil.d("webdev", "webView==== is not null");
            // The view is detached from its parent before destroy.
            goods_webview.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        AppInitializer.logEvent(TAG);
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        Uri uri = Uri.parse(url);
        // Download links are handed to whatever external app handles an ACTION_VIEW of the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBack()) {
                this.closeActivity();
            }

            // Back is always consumed here, so the system never finishes the activity on its own.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // Steps back through the visited URLs; returns true when the activity should close
    private boolean handleBack() {
        if (webView != null) {
            // No URL yet or the bundled fail page means there is nothing to step back to.
            if (webView.getUrl() == null) {
                return true;
            }

            if (webView.getUrl().equals(webView.getFailUrl())) {
                return true;
            }

            if (urlHistory.isEmpty()) {
                return true;
            }

            // Drops the current page; the new top is the previous one.
            urlHistory.pop();

            if (urlHistory.isEmpty()) {
                return true;
            }
            // The previous page is reloaded with a fresh token and replaces its entry: with [A, B,
            // C], C is dropped and B is reloaded as the new top; with only [A], the pop empties
            // the stack and the activity closes.
            String currentUrl = appendToken(urlHistory.pop());
            urlHistory.push(currentUrl);
            webView.loadUrl(currentUrl);

            return false;
        }

        return true;
    }

    public void closeActivity() {
        // MainActivity is opened when launched from the splash screen or when debugEnabled is
        // false, and the activity finishes in every case.
        if (fromSplash || !AppInitializer.debugEnabled) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        this.finish();
    }

    public void setupWebView() {
        // The view is created in code rather than inflated and only added to goods_webview in
        // loadData.
        webView = new MyWebView(this, false);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params1);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewDestroyed = false;
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener(this);
        // Bundled error page; the web clients and handleBack compare URLs with it to skip history,
        // title and script handling.
        webView.setFailUrl("file:///android_asset/index.html");
        webView.configureSettings();
        // The name cyc must match window.cyc in the scripts GoodsWebViewClient injects after each
        // page load.
        webView.addJavascriptInterface(new JsInterface(), "cyc");
        webView.setWebChromeClient(new GoodsWebChromeClient(this, webView));
        webView.setWebViewClient(new GoodsWebViewClient(this, webView));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtil.d("webdev", "HomeFragment=====onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a login or logout done in another screen before the next URL is tagged.
        refreshLoginState();
    }

    private void refreshLoginState() {
        if (PreferenceHelper.isLogin()) {
            loggedIn = true;
            // The token is read from the userInfo preferences under the key cyc_tk.
            token = PreferenceHelper.getPrefString(
                    "userInfo", "cyc_tk");
        } else {
            loggedIn = false;
            token = "";
        }
    }

    // Adds or replaces the cyc_tk query parameter when the user is logged in
    String appendToken(String url) {
        // When logged out the URL is returned unchanged.
        if (loggedIn) {
            try {
                int qIndex = url.indexOf("?");
                // A "?" at index 0 counts as no query, so the token is added with "?".
                boolean hasQ = qIndex > 0;
                if (hasQ) {
                    int urlLen = url.length();
                    int tkIndex = url.indexOf("cyc_tk=");
                    if (tkIndex != -1) { // has token
                        int tkIndexEnd = tkIndex + 7;
                        // A URL ending in "cyc_tk=" only gets the token appended: "p?cyc_tk="
                        // becomes "p?cyc_tk=T".
                        if (tkIndexEnd == urlLen) {
                            url += token;
                        } else {
                            // If the token already appears anywhere the URL is kept; otherwise the
                            // old value up to the next "&" is replaced: "p?a=1&cyc_tk=OLD&b=2"
                            // becomes "p?a=1&cyc_tk=T&b=2".
                            if (!url.contains(token)) {
                                String urlHead = url.substring(0, tkIndex);
                                int partI = url.indexOf("&", tkIndex);
                                String urlFoot = "";
                                if (partI != -1) {
                                    urlFoot = url.substring(partI, urlLen);
                                }
                                url = urlHead + "cyc_tk=" + token + urlFoot;
                            }
                        }
                    } else {
                        // "p?a=1" becomes "p?a=1&cyc_tk=T".
                        url = url + "&cyc_tk=" + token;
                    }
                } else {
                    url = url + "?cyc_tk=" + token;
                }
            } catch (Exception e) {
                // Any exception while parsing falls back to appending a fresh query with the
                // token.
                url = url + "?cyc_tk=" + token;
            }
        }

        return url;
    }

    /**
     * Builds the intent with the extras initParams reads; without the rule extra the share icon is
     * shown.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, GoodsDetailH5Activity.class);
        intent.putExtra("EXTRA_H5_URL", url);
        intent.putExtra("EXTRA_H5_TITLE", title);
        return intent;
    }

    /**
     * Passing true shows the rule link instead of the share icon.
     */
    public static Intent createRuleIntent(Context context, String url, String title,boolean showRule) {
        Intent intent = new Intent(context, GoodsDetailH5Activity.class);
        intent.putExtra("EXTRA_H5_URL", url);
        intent.putExtra("EXTRA_H5_TITLE", title);
        intent.putExtra("EXTRA_H5_RULE",showRule);
        return intent;
    }


    private void syncCookiesAndLoad() {
        // The stored session cookie is set on currentUrl before reloading it.
        String cookie = PreferenceHelper.getPrefString("cookies", "sessionID");
        // CookieSyncManager.getInstance fails unless createInstance has been called, so this must
        // come first.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(currentUrl, cookie);
        CookieSyncManager.getInstance().sync();
        if (webView != null && !webViewDestroyed) {
            LogUtil.d("webview url", currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    private void backToMain() {
        Intent intent = new Intent(GoodsDetailH5Activity.this, MainActivity.class);
        intent.putExtra("from", 1);
        startActivity(intent);
        finish();
    }

    private void showMessage(Message msg) {
        toaster.showToast((String) msg.obj);
    }


    private void updateTitle() {
        // The title also becomes the share title, and both are skipped while the title view is
        // unbound.
        if (mTitleTv != null) {
            mTitleTv.setText(title);
            shareTitle = title;
        }
    }

    private void reloadPage() {
        if (webView != null && !webViewDestroyed) {
            LogUtil.d("webUrl", currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    public void showSharePopup() {

        // A non-empty imageUrls overrides the share image with its first entry.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            shareImageUrl = imageUrls.get(0);
        }

        LogUtil.d("popupwindow", "显示");
        // Page tracking started here is ended by the dismiss listener below.
        TCAgent.onPageStart(this,"share");
        // The popup is created once and reused for later shares.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, this, false, R.string.label_name_banner, R.string.eventid_share);
        }

        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.d("popupwindow", "消失");
                TCAgent.onPageEnd(GoodsDetailH5Activity.this,"share");
            }
        });

        // Shown at the bottom of the R.id.main root view.
        sharePopup.showAtLocation((View) this.findViewById(R.id.main),
                Gravity.BOTTOM, 0, 0);
    }


    public void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Request code 110 makes onActivityResult reload the current page with the new token after
        // login.
        this.startActivityForResult(intent, 110);
        AnalyticsHelper.trackEvent(this, R.string.eventid_login_origin, R.string.label_name_good_detail);
        AnalyticsHelper.trackEvent(this, R.string.eventid_register_origin, R.string.label_name_good_detail);
    }

    private void onImageLoaded(Message msg) {
        // A failed load posts a null obj, which keeps any earlier bitmap.
        if (msg.obj != null) {
            shareBitmap = (Bitmap) msg.obj;
        }
        if (shareBitmap == null) {
            // The bundled logo is copied so that recycling shareBitmap in onDestroy frees the
            // copy, not the resource's own bitmap.
            shareBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_cyc_logo)).getBitmap()
                    .copy(Bitmap.Config.ARGB_8888, false);
        }
        // arg1 carries the platform chosen before the load started.
        onShareDone(msg.arg1);
    }

    public void loadShareImage(final String imageUrl, final int platform) {
        // loadImageSync blocks, so the load runs on a new thread and its result comes back as
        // message 6 through EventBus to onEventMainThread.
        new Thread() {
            @Override
            public void run() {
                // The image is decoded at about 150 by 150 pixels.
                ImageSize imageSize = new ImageSize(150, 150);
                ImageLoader loader = ImageLoader.getInstance();
                Message message = new Message();
                message.what = 6;
                message.arg1 = platform;
                message.obj = loader.loadImageSync(imageUrl, imageSize);
                EventBus.getDefault().post(message);
            }
        }.start();
    }


    private void prepareShareData(int platform) {
        int shareType = platform;
        String shareTitle = this.shareTitle;
        String shareUrl = this.shareUrl;
        String shareImageUrl = this.shareImageUrl;
        String shareContent = "";

        // Platform 3 gets a fixed promotional text with the share URL embedded; all other
        // platforms use the page description from getProduct.
        if (shareType == 3) {
            shareContent = "我在样例馆正在参与这个活动呢，好多好玩的东西，赶紧一起过来看吧" + shareUrl + "还有样例馆APP，装到手机后再也不怕错过啦 http://shop.example/act.php?c=appDownload @样例馆";
        } else {
            shareContent = productDesc;
        }

        // Both branches build a new bean, so every call replaces the previous one.
        if (shareBean == null) {
            shareBean = new ShareBean(shareType, shareTitle,
                    shareContent, shareUrl, shareImageUrl);
        } else {
            shareBean = new ShareBean(shareType, shareTitle,
                    shareContent, shareUrl, shareImageUrl);
        }
    }

}
