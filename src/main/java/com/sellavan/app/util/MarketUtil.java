package com.sellavan.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtil {

    /**
     * 跳转到应用市场
     *
     * @param id 应用ID
     */
    public static void openMarket(Context context, String id, String packageName) {

        if (context == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + id);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(packageName)) {
                goMarket.setPackage(packageName);
            }
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
