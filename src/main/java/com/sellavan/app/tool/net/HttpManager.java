package com.sellavan.app.tool.net;

import com.sellavan.app.tool.http.CookieStore;
import com.sellavan.app.tool.http.OkHttpLogger;
import com.sellavan.app.tool.http.ProgressListener;
import com.sellavan.app.tool.http.ProgressResponseBody;
import com.sellavan.app.tool.http.RequestBuilder;

import d.b0;
import d.f;
import d.t;
import d.w;
import d.z;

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
    private static HttpManager instance;

    private w okHttpClient;

    private RequestBuilder requestFactory;

    public HttpManager(w client) {
        if (client == null) {

            SslHelper.SslConfig config = SslHelper.createSslConfig(null, null, null);

            d.i0.a_2 loggingInterceptor = new d.i0.a_2(new OkHttpLogger());
            loggingInterceptor.a(d.i0.a_2.a_3.NONE);

            w.b_2 builder = new w.b_2();
            builder.a(new CookieStore());
            builder.a(10L, TimeUnit.SECONDS);
            builder.b(10L, TimeUnit.SECONDS);
            builder.a(loggingInterceptor);

            builder.a(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            builder.a(config.socketFactory, config.trustManager);
            okHttpClient = builder.a();
        } else {
            okHttpClient = client;
        }
        requestFactory = new RequestBuilder();
    }

    /**
     * 获取实例
     */
    public static HttpManager getInstance() {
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
    public void postRequest(String method, String url, Map<String, String> params, String header, f callback) {
        z request = requestFactory.buildRequest(method, url, params, header);
        okHttpClient.a(request).a(callback);
    }

    /**
     * 上传文件
     *
     * @param url      地址
     * @param file     文件对象
     * @param callback 上传回调
     */
    public void uploadFile(String url, File file, String tag, f callback, ProgressListener listener) {
        z request = requestFactory.buildUploadRequest(url, file, tag, listener);
        okHttpClient.a(request).a(callback);
    }

    /**
     * 下载文件
     * 显示进度和缓存路径
     *
     * @param url      下载地址
     * @param path     文件存放地址
     * @param callback 下载回调
     */
    public void downloadFile(String tag, String url, final String path, f callback, ProgressListener listener) {

        w.b_2 builder = new w.b_2();
        builder.a(new CookieStore());
        // 添加网络拦截器，用带进度的响应体包装原响应
        builder.b(new t() {
            @Override
            public b0 a(t.a_2 chain) throws IOException {
                b0 response = chain.a(chain.o());
                b0.a_2 shadowBuilder = response.s();
                shadowBuilder.a(new ProgressResponseBody(response.d(), listener));
                return shadowBuilder.a();
            }
        });

        builder.a(10L, TimeUnit.SECONDS);
        builder.b(20L, TimeUnit.SECONDS);
        builder.c(20L, TimeUnit.SECONDS);

        w shadowOkHttpClient = builder.a();
        z request = requestFactory.buildSimpleRequest(url, path);
        shadowOkHttpClient.a(request).a(callback);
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
    private void cancelCallsByTag(w client, Object tag) {
        try {
            for (d.e_2 call : client.h().b()) {
                if (tag.equals(call.o().g())) {
                    call.cancel();
                }
            }
            for (d.e_2 call : client.h().c()) {
                if (tag.equals(call.o().g())) {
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
            CookieStore cookieStore = (CookieStore) okHttpClient.g();
            return cookieStore.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
