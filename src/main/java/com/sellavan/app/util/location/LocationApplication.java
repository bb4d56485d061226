/*
 * Application subclass that, after the base startup, creates a LocationHelper with the application
 * context and initializes the Baidu map SDK.
 */
package com.sellavan.app.util.location;

import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.sellavan.app.MyApplication;
import com.sellavan.app.service.LocationHelper;

/**
 * 继承MyApplication，用于Baidu地图的初始化
 * 
 */
public class LocationApplication extends MyApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		new LocationHelper(getApplicationContext());

		Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);

		SDKInitializer.initialize(getApplicationContext());
	}

}
