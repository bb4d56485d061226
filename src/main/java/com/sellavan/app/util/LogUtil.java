/*
 * Thin wrappers over android.util.Log. debug, d and print go through log() at debug level, and i
 * goes through info(). trace and the one-argument warn use the fixed default tag, while error
 * passes the exception so its stack trace is logged.
 */
package com.sellavan.app.util;

import android.util.Log;

/**
 * 日志输出. Callers use several names for the same job; each one writes to logcat.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "sellavan";

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void trace(String msg) {
        Log.v(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
