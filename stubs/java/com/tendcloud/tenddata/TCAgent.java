// Stand-in for TalkingData analytics (not served by any registry): analytics calls are accepted and nothing is recorded or sent.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static void init(Context context, String appId, String channel) {}

    /**
     * Installs no handler, so uncaught exceptions are never reported, unlike TalkingData, which
     * records them when this is true.
     */
    public static void setReportUncaughtExceptions(boolean report) {}

    public static void onError(Context context, Throwable throwable) {}

    public static void onPageStart(Context context, String page) {}

    public static void onPageEnd(Context context, String page) {}

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onEvent(Context context, String eventId) {}

    public static void onEvent(Context context, String eventId, String label) {}

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {}

    public static void onViewItem(String itemId, String category, String name, int unitPrice) {}

    public static void onAddItemToShoppingCart(String itemId, String category, String name, int unitPrice, int amount) {}

    public static void onPlaceOrder(String accountId, Order order) {}

    public static void onOrderPaySucc(String accountId, String payType, Order order) {}
}
