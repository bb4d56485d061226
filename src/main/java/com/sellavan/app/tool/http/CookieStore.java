package com.sellavan.app.tool.http;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One list is kept per httpUrl.host() key. A later save for the same key replaces the whole list
 * rather than merging.
 */
public class CookieStore implements CookieJar {
    private final HashMap<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();

    public boolean clear() {
        cookies.clear();
        return true;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        cookies.put(httpUrl.host(), list);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> cookies = this.cookies.get(httpUrl.host());
        // An unknown key gives a new empty list, never null. A known key returns the stored list
        // itself.
        return null == cookies ? new ArrayList<Cookie>() : cookies;
    }
}
