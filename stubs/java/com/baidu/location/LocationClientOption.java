// Stand-in for the Baidu Location SDK (not served by any registry): the client's options; this device has no locating, so they change nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public void setLocationMode(LocationMode mode) {}

    public void setCoorType(String coorType) {}

    public void setScanSpan(int scanSpan) {}

    public void setIsNeedAddress(boolean need) {}

    public void setNeedDeviceDirect(boolean need) {}

    public void setIsNeedLocationDescribe(boolean need) {}

    public void setLocationNotify(boolean notify) {}

    public void setIgnoreKillProcess(boolean ignore) {}

    public void setIsNeedLocationPoiList(boolean need) {}

    public void SetIgnoreCacheException(boolean ignore) {}

    public void setIsNeedAltitude(boolean need) {}
}
