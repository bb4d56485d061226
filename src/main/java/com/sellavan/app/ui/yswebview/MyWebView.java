/*
 * WebView subclass that applies the app's settings, reports vertical scrolling to a listener, and
 * provides inner client classes for page events. The owner calls configureSettings to turn on
 * JavaScript and DOM storage, turn off zoom, and choose a cache branch from cacheEnabled and
 * cachePath, which the constructors set. MyWebViewClient keeps each navigation in this view,
 * except the two payment app schemes, which go to an external activity. It also loads failUrl on
 * most load errors. MyWebChromeClient mainly logs events and grants database quota.
 */
package com.sellavan.app.ui.yswebview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sellavan.app.tool.net.SslHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.StorageHelper;

import okhttp3.OkHttpClient;

import java.util.HashMap;

public class MyWebView extends WebView {
    private final String TAG = MyWebView.class.getName();
    /**
     * Only the two-argument constructor sets this. The one-argument constructor passes true, while
     * the XML constructor leaves it false, so configureSettings then disables the app cache.
     */
    private boolean cacheEnabled;
    /**
     * Null when caching is off or StorageHelper finds no directory; in that case configureSettings
     * skips setAppCachePath.
     */
    private String cachePath;
    /**
     * Page loaded on each load error other than an SSL handshake failure; doUpdateVisitedHistory
     * also checks against it.
     */
    private String failUrl;
    /**
     * Receives the new vertical scroll offset from onScrollChanged; null means no callback is
     * made.
     */
    private OnScrollListener scrollListener;

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.debug(MyWebView.this.TAG, "onProgressChanged");
        }

        @Override
        @Deprecated
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the estimated database size each time the quota is exceeded; for
            // example, a 3 MB estimate gives a 6 MB quota.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
            LogUtil.debug(MyWebView.this.TAG, "onExceededDatabaseQuota");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.debug(MyWebView.this.TAG, "onReceivedTitle");
        }
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Sent as the Referer header when shouldOverrideUrlLoading loads a URL containing the
         * payment host.
         */
        String homeUrl = "http://www.shop.example";

        public MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.debug(MyWebView.this.TAG, "onPageStarted - url = " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.debug(MyWebView.this.TAG, "onPageFinished--url==" + url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            LogUtil.debug(MyWebView.this.TAG, "doUpdateVisitedHistory");
            // Only URLs other than failUrl reach the default history handling; a null failUrl lets
            // every URL through.
            if (!url.equals(MyWebView.this.failUrl)) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the page on any certificate error, so the load stops instead of
            // proceeding.
            handler.cancel();
            LogUtil.debug(MyWebView.this.TAG, "onReceivedSslError");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // ERROR_FAILED_SSL_HANDSHAKE keeps the default handling. Every other error loads
            // failUrl, so it should be set before pages load.
            if (errorCode == ERROR_FAILED_SSL_HANDSHAKE) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                view.loadUrl(MyWebView.this.failUrl);
            }
            LogUtil.debug(MyWebView.this.TAG, "onReceivedError");
        }

        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug(MyWebView.this.TAG, "shouldOverrideUrlLoading----url=" + url);
            try {
                // payment app schemes are handed to the installed app
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    // Returning true after startActivity stops the WebView from trying to load the
                    // scheme itself.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    MyWebView.this.getContext().startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no app handles the scheme. A toast names which
                // app is missing, and the URL still counts as handled.
                if (url.startsWith("weixin://")) {
                    MyWebView.showToast("未安装微信", MyWebView.this.getContext());
                    return true;
                }
                MyWebView.showToast("未安装支付宝", MyWebView.this.getContext());
                return true;
            } catch (Exception e2) {
                // Any other failure returns false, which lets the WebView load the URL itself.
                e2.printStackTrace();
                return false;
            }
            // contains() matches the payment host anywhere in the URL, including query strings,
            // and such URLs are loaded with homeUrl as Referer.
            if (url.contains("https://wx.tenpay.com")) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Referer", this.homeUrl);
                view.loadUrl(url, headers);
                return true;
            }
            // Every remaining URL is loaded in this same view and reported as handled, rather than
            // being left to the default handling.
            view.loadUrl(url);
            return true;
        }
    }

    public MyWebView(Context context) {
        this(context, true);
    }

    /**
     * cacheEnable decides whether a web cache path is looked up now; configureSettings reads both
     * fields later.
     */
    public MyWebView(Context context, boolean cacheEnable) {
        super(context);
        this.cacheEnabled = cacheEnable;
        if (cacheEnable) {
            this.cachePath = StorageHelper.getWebCachePath(context);
        }
    }

    /**
     * Used when the view is inflated from XML; cacheEnabled stays false and cachePath stays null.
     */
    public MyWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset; horizontal values are not passed on.
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(t);
        }
    }

    public void configureSettings() {
        WebSettings webSettings = getSettings();
        requestFocus();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Secure pages load no insecure scripts, only insecure pictures and media. That setting
            // only exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (this.cacheEnabled) {
            webSettings.setAppCacheEnabled(true);
            if (this.cachePath != null) {
                webSettings.setAppCachePath(this.cachePath);
            }
            // Caps the app cache at 5242880 bytes, which is 5 × 1024 × 1024, or 5 MB.
            webSettings.setAppCacheMaxSize(5242880L);
            // Database storage is off in both branches, while DOM storage stays on from above.
            webSettings.setDatabaseEnabled(false);
        } else {
            webSettings.setAppCacheEnabled(false);
            webSettings.setDatabaseEnabled(false);
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Returns an OkHttp builder with SslHelper's socket factory and trust manager. If creating the
     * config throws, the plain builder is returned unchanged.
     */
    private static OkHttpClient.Builder getSSLClient() {
        OkHttpClient.Builder param = new OkHttpClient.Builder();
        try {
            SslHelper.SslConfig sslConfig = SslHelper.createSslConfig(null, null, null);
            param.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        } catch (Exception e) {
        }
        return param;
    }

    /**
     * Posts the toast to the main Looper, so it can be called from any thread.
     */
    public static void showToast(final String message, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public String getFailUrl() {
        return this.failUrl;
    }

    /**
     * failUrl is read at every error and every history update, so a change takes effect at the
     * next event.
     */
    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }
}
