/*
 * Builds the avatar display options once and caches them in a static field. It copies the app-wide
 * defaults, replaces the loading, empty-URI and failure images with the user icon, and rounds the
 * bitmap. All three public getters return that same cached object.
 */
package com.sellavan.app.tool.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;

/**
 * Display options for user avatars: round, with the default user icon while loading or missing.
 */
public class ImageOptions {
    private static DisplayImageOptions displayOptions;

    public static DisplayImageOptions getDisplayOptions() {
        // AppInitializer.defaultDisplayOptions must already be set at the first call, because
        // cloneFrom copies its settings at that moment. Later changes to the defaults do not reach
        // the cached options.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                    .showImageOnLoading(R.drawable.new_user_icon)
                    .showImageForEmptyUri(R.drawable.new_user_icon)
                    .showImageOnFail(R.drawable.new_user_icon)
                    .displayer(new CircleBitmapDisplayer())
                    .build();
        }
        return displayOptions;
    }

    public static DisplayImageOptions getDefaultOptions() {
        return getDisplayOptions();
    }

    public static DisplayImageOptions getDefault() {
        return getDisplayOptions();
    }
}
