// Stand-in for the Baidu Location SDK (not served by any registry): receives location reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int connectType);
}
