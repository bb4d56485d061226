/*
 * Thin static wrappers over String splitting and number parsing, plus emptiness checks, whitespace
 * removal and a fixed one-item banner list. The split and parse helpers pass their input straight
 * through, so null or malformed input throws just as the underlying methods do.
 */
package com.sellavan.app.util;

import com.sellavan.app.bean.home.BannerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String[] split(String string, String s) {
        // s is a regular expression, so characters such as . or | must be escaped.
        return string.split(s);
    }

    public static double parseDouble(String string) {
        return Double.parseDouble(string);
    }

    public static int parseInt(String string) {
        return Integer.parseInt(string);
    }

    public static boolean isEmpty(String string) {
        return string == null || "".equals(string);
    }

    public static boolean isEmptyOrFalse(String str) {
        // The literal strings false and [] also count as empty; whitespace-only strings do not.
        return str == null || "".equals(str) || "false".equals(str) || "[]".equals(str);
    }

    public static String removeWhitespace(String str) {
        if (str != null) {
            // \\s* can match the empty string, but replacing every match with nothing still leaves
            // only the non-whitespace characters.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";
    }

    public static List<BannerBean> getDefaultBanners(String str) {
        List<BannerBean> banners = new ArrayList<>();
        // Each call returns a new list holding one banner built from fixed values.
        banners.add(new BannerBean(3, 0, "{\"url\":\"https://mobile.shop.example\"}", ""));
        return banners;
    }
}
