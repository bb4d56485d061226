/*
 * Wraps one OkHttp client to send requests, upload and download files asynchronously, and cancel
 * calls by tag. A RequestBuilder builds each request and the request is enqueued, so every result
 * reaches the caller through its Callback, not a return value. The constructor either adopts a
 * given client or builds a default one with a cookie store, ten-second timeouts, silent logging
 * and TLS set up by SslHelper. getInstance lazily creates that default once. Downloads run on a
 * derived client that adds progress reporting, and cancelling walks the client's dispatcher
 * queues.
 */
package com.sellavan.app.tool.net;

import com.sellavan.app.tool.http.CookieStore;
import com.sellavan.app.tool.http.OkHttpLogger;
import com.sellavan.app.tool.http.ProgressListener;
import com.sellavan.app.tool.http.ProgressResponseBody;
import com.sellavan.app.tool.http.RequestBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 应用层网络管理
 */
public class HttpManager {
    /**
     * Volatile, so under double-checked locking a thread that sees a non-null reference in
     * getInstance also sees a fully constructed object.
     */
    private static volatile HttpManager instance;

    private OkHttpClient okHttpClient;

    private RequestBuilder requestFactory;

    public HttpManager(OkHttpClient client) {
        if (client == null) {

            // Passing all nulls yields a trust manager backed only by the system certificate store
            // and no client key store.
            SslHelper.SslConfig config = SslHelper.createSslConfig(null, null, null);

            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new OkHttpLogger());
            // Level NONE keeps the interceptor in the chain but has it write nothing. Raising the
            // level is enough to turn logging on.
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cookieJar(new CookieStore());
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);

            // Delegates to the platform default verifier, so host names are checked the same way
            // HttpsURLConnection checks them.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            // OkHttp takes the trust manager that the socket factory was built with, and SslConfig
            // carries both from the same SSLContext setup.
            builder.sslSocketFactory(config.socketFactory, config.trustManager);
            okHttpClient = builder.build();
        } else {
            okHttpClient = client;
        }
        // Created in both branches, so a caller-supplied client gets the same request building.
        requestFactory = new RequestBuilder();
    }

    /**
     * 获取实例
     */
    public static HttpManager getInstance() {
        // The unsynchronized test skips the lock once the instance exists. The second test inside
        // the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(null);
                }
            }
        }
        return instance;
    }

    /**
     * 发起网络请求
     *
     * @param method   请求方式
     * @param url      请求地址
     * @param params   请求参数
     * @param callback 回调接口
     */
    public void postRequest(String method, String url, Map<String, String> params, String tag, Callback callback) {
        Request request = requestFactory.buildRequest(method, url, params, tag);
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread, not on
        // the caller's thread.
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传文件
     *
     * @param url      地址
     * @param file     文件对象
     * @param callback 上传回调
     */
    public void uploadFile(String url, File file, String tag, Callback callback, ProgressListener listener) {
        Request request = requestFactory.buildUploadRequest(url, file, tag, listener);
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 下载文件
     * 显示进度和缓存路径
     *
     * @param url      下载地址
     * @param tag      请求标记
     * @param callback 下载回调
     */
    public void downloadFile(String method, String url, final String tag, Callback callback, ProgressListener listener) {

        // newBuilder shares the base client's connection pool and dispatcher, so download calls
        // also appear in the queues that cancelRequests walks. The derived client is not stored.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        // A new CookieStore instance becomes the jar for this derived client only. The base
        // client's jar, which isCacheAvailable clears, stays as it is.
        builder.cookieJar(new CookieStore());
        // 添加网络拦截器，用带进度的响应体包装原响应
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // As a network interceptor this sees the response as it comes off the network.
                // Swapping in ProgressResponseBody lets the listener follow the body while the
                // callback reads it.
                Response response = chain.proceed(chain.request());
                Response.Builder shadowBuilder = response.newBuilder();
                shadowBuilder.body(new ProgressResponseBody(response.body(), listener));
                return shadowBuilder.build();
            }
        });

        builder.connectTimeout(10L, TimeUnit.SECONDS);
        // Reads and writes get 20 seconds here, against 10 for reads on the default client, which
        // leaves more room for large bodies.
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);

        OkHttpClient shadowOkHttpClient = builder.build();
        Request request = requestFactory.buildSimpleRequest(url, tag);
        shadowOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 取消指定网络请求
     * @param tag
     */
    public void cancelRequests(String tag) {
        cancelCallsByTag(okHttpClient, tag);
    }

    /**
     * 根据 TAG 取消网络请求
     *
     * @param client
     * @param tag    Object
     */
    private void cancelCallsByTag(OkHttpClient client, Object tag) {
        try {
            // Queued calls are cancelled before running ones, and every call whose request tag
            // equals the given tag is cancelled, not just the first. Matching calls tag.equals, so
            // a null tag throws inside the try and is only printed.
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除缓存
     */
    public boolean isCacheAvailable() {
        try {
            // The cast succeeds only when the jar is a CookieStore, as on the default client. A
            // caller-supplied client with another jar ends in the catch and yields false.
            // Otherwise the result is whatever clear reports.
            CookieStore cookieStore = (CookieStore) okHttpClient.cookieJar();
            return cookieStore.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
