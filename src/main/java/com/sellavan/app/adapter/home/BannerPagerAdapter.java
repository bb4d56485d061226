/*
 * Backs a ViewPager of banner images built from a list of ready-made views. Each view must be an
 * ImageView whose tag holds the image URI as a String. instantiateItem starts loading that URI
 * through the shared ImageLoader, attaches the view to the pager and returns it as the page key.
 * isViewFromObject then matches pages to keys by identity.
 */
package com.sellavan.app.adapter.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<View> views;
    private DisplayImageOptions options;
    private int placeholderRes = R.drawable.ic_home_banner;

    /**
     * The options copy the app's default display options and override only the loading, empty-URI
     * and failure images, all set to the banner placeholder.
     */
    public BannerPagerAdapter(List<View> views, float ratio) {
        this.views = views;
        options = new DisplayImageOptions.Builder().cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes).build();
    }

    /**
     * Does not notify the pager, so the pager keeps its old page count until notifyDataSetChanged
     * is called.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        if (views == null)
            return 0;
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position outside the current list still has its page removed instead of throwing.
        if (position < 0 || position >= views.size()) {
            container.removeView((View) object);
            return;
        }
        container.removeView((View) object);
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, int position) {    //设置页卡

        ImageView sImageView = (ImageView) views.get(position);
        String uri = (String) sImageView.getTag();
        // Passing true tells the loader to check the view's actual size when choosing the decode
        // size.
        ImageViewAware aware = new ImageViewAware(sImageView, true);
        ImageLoader.getInstance().displayImage(uri, aware, options, null);
        // A view still attached from earlier is not added again, because adding a child that
        // already has a parent throws.
        if (views.get(position).getParent() == null) {
            container.addView(views.get(position));   //添加页卡
        } else {
            LogUtil.log("Banner", "parent is not null ,remove view");
        }
        return views.get(position); //返回该view对象，作为key
    }
}
