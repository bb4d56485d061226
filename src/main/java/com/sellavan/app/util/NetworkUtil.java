/*
 * Reports whether any network the system knows about is connected, by scanning every NetworkInfo
 * from the connectivity service.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkUtil {

    static {
        Uri.parse("content://telephony/carriers");
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context throws NullPointerException here; a missing service or list makes the
        // method answer false.
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo[] infos = mgr.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
