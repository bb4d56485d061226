package com.sellavan.app.tool.http;

import com.sellavan.app.util.LogUtil;

/**
 * Each line passed to log(String) goes to LogUtil.info unchanged, under the tag "OkHttp".
 */
public class OkHttpLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
       LogUtil.info("OkHttp",message);
    }
}
