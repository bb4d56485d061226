/*
 * Builds a Baidu LocationClient for the given Context and attaches one lazily built option set to
 * it. The options ask for high-accuracy mode, a scan span of 3000, address, description and POI
 * list, and turn altitude and device direction off.
 */
package com.sellavan.app.service;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位
 */
public class LocationHelper {
	private LocationClient locationClient = null;
	private LocationClientOption locationOption;
	private Object lock = new Object();
	
	public LocationHelper(Context context){
		synchronized (lock) {
			if (locationClient == null) {
				locationClient = new LocationClient(context);
				// The option set is built and attached during construction. No code in this class
				// starts the client.
				locationClient.setLocOption(getLocationOption());
			}
		}
	}
	
	/**
	 * 获取Location Option
	 * @return
	 */
	public LocationClientOption getLocationOption() {
		// The options are built once per helper and cached, so later calls return the same object
		// and any change a caller makes to it stays.
		if (locationOption == null) {
			locationOption = new LocationClientOption();
			// 该处高精度将会优先使用GPS
			locationOption
					.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationOption.setCoorType("");
			locationOption.setScanSpan(3000);
			locationOption.setIsNeedAddress(true);
			locationOption.setIsNeedLocationDescribe(true);
			locationOption.setNeedDeviceDirect(false);
			locationOption.setLocationNotify(false);
			locationOption.setIgnoreKillProcess(true);
			locationOption.setIsNeedLocationDescribe(true);
			locationOption.setIsNeedLocationPoiList(true);
			locationOption.SetIgnoreCacheException(false);
			locationOption.setIsNeedAltitude(false);
		}
		return this.locationOption;
	}
}
