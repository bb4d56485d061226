/*
 * Exposes one static host name, shared process-wide, through a static getter.
 */
package com.sellavan.app.bean.live;

public class CurLiveInfo {
    private static String hostName;

    public static String getHostName() {
        return hostName;
    }
}
