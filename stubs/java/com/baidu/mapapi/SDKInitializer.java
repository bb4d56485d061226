// Stand-in for the Baidu Map SDK (not served by any registry): initialize has nothing to set up on this device.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {}
}
