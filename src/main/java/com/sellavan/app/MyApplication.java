/*
 * Application class that installs MultiDex before startup, then stores itself as the static
 * instance and hands itself to AppInitializer.
 */
package com.sellavan.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.sellavan.app.tool.AppInitializer;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.getInstance().init2(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }
}
