package com.sellavan.app.tool.http;

import com.sellavan.app.util.LogUtil;

/**
 * Each line passed to a(String) goes to LogUtil.info unchanged, under the tag "OkHttp".
 */
public class OkHttpLogger implements d.i0.a_2.b_2 {
    @Override
    public void a(String message) {
       LogUtil.info("OkHttp",message);
    }
}
