/*
 * Pages a ViewPager over a fixed list of ImageViews, loading each image from the URL stored in
 * that view's tag when its page is created. The views themselves serve as the page keys.
 * notifyDataSetChanged makes the following getItemPosition calls report pages as gone, so the
 * pager rebuilds them.
 */
package com.sellavan.app.adapter.good;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * The number of upcoming getItemPosition calls that must answer POSITION_NONE;
     * notifyDataSetChanged sets it.
     */
    private int pendingRemovals = 0;
    private List<View> views;
    private DisplayImageOptions options;

    public ImagePagerAdapter(List<View> views, float aspectRatio) {
        this(views, aspectRatio, R.drawable.new_img_loading_3);
    }

    public ImagePagerAdapter(List<View> views, float aspectRatio, int placeHolder) {
        this.views = views;
        // The same placeholder is shown while loading, for an empty URL and on failure; all other
        // options are copied from the defaults.
        this.options = new DisplayImageOptions
                .Builder()
                .cloneFrom(AppInitializer.defaultDisplayOptions)
                .showImageOnLoading(placeHolder)
                .showImageForEmptyUri(placeHolder)
                .showImageOnFail(placeHolder)
                .build();
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // For example, with 5 views the next 5 getItemPosition calls return POSITION_NONE, so the
        // pager destroys and re-creates those pages.
        pendingRemovals = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRemovals > 0) {
            --pendingRemovals;
            return POSITION_NONE;
        } else {
            // Once the pending count is used up, a page keeps its index if its view is still in
            // the list and is dropped otherwise.
            int index = views == null ? -1 : views.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the view itself, so it is removed even when no longer in the list.
        if (object instanceof View)
            container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view must be an ImageView whose tag holds its URL as a String, or these casts
        // throw.
        ImageView v = (ImageView) views.get(position);
        String url = (String) v.getTag();
        ImageViewAware imageViewAware = new ImageViewAware(v, true);
        ImageLoader.getInstance().displayImage(url, imageViewAware, options, null);

        // A view that is still attached is not added again, because adding a view that already has
        // a parent throws.
        if (views.get(position).getParent() == null)
            container.addView(views.get(position));

        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
