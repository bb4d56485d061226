package com.sellavan.app.tool.http;

import d.l;
import d.m;
import d.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One list is kept per httpUrl.g() key. A later save for the same key replaces the whole list
 * rather than merging.
 */
public class CookieStore implements m {
    private final HashMap<String, List<l>> cookies = new HashMap<String, List<l>>();

    public boolean clear() {
        cookies.clear();
        return true;
    }

    @Override
    public void a(s httpUrl, List<l> list) {
        cookies.put(httpUrl.g(), list);
    }

    @Override
    public List<l> a(s httpUrl) {
        List<l> cookies = this.cookies.get(httpUrl.g());
        // An unknown key gives a new empty list, never null. A known key returns the stored list
        // itself.
        return null == cookies ? new ArrayList<l>() : cookies;
    }
}
