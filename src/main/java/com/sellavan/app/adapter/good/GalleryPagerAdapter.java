package com.sellavan.app.adapter.good;

import android.view.View;

import java.util.List;

/**
 * The image pager adapter of BannerPagerAdapter, under the name the home gallery uses.
 */
public class GalleryPagerAdapter extends BannerPagerAdapter {

    public GalleryPagerAdapter(List<View> images, float aspectRatio, int resId) {
        super(images, aspectRatio, resId);
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
