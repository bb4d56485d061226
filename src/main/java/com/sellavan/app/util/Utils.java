/*
 * Stores the application Context obtained in init, not the Context that was passed in.
 */
package com.sellavan.app.util;

import android.content.Context;

public class Utils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
