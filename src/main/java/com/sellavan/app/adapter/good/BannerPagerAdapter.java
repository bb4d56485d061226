/*
 * Supplies ready-made ImageView pages to a ViewPager and loads each page's picture on demand. Each
 * view's tag holds its image URL. instantiateItem loads that URL through Universal Image Loader,
 * using one placeholder drawable while loading, for an empty URL and on failure. The caller's list
 * owns the views, so pages are attached and detached rather than recreated.
 */
package com.sellavan.app.adapter.good;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.sellavan.app.tool.AppInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * ViewPager使用的图片adapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<View> images;
    private DisplayImageOptions imageOptions;

    /**
     * @param images      图片列表
     * @param aspectRatio 比例
     * @param resId       默认显示
     */
    public BannerPagerAdapter(List<View> images, float aspectRatio, int resId) {
        this.images = images;
        // The options start from the app-wide defaults and override only the three placeholder
        // states with resId.
        this.imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId).build();
    }

    public void setImages(List<View> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Ignores positions outside the current list, which setImages may have replaced since the
        // page was created.
        if (position >= 0 && position < images.size()) {
            container.removeView(images.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every element must be an ImageView whose tag is a String URL; anything else makes these
        // casts throw ClassCastException.
        ImageView imageView = (ImageView) images.get(position);
        String image = (String) imageView.getTag();
        ImageLoader.getInstance().displayImage(image, new ImageViewAware(imageView, true),
                imageOptions, null);
        // Adds the view only when it is detached, because adding a view that already has a parent
        // throws IllegalStateException.
        if (images.get(position).getParent() == null) {
            container.addView(images.get(position));
        }
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == object;
    }
}
