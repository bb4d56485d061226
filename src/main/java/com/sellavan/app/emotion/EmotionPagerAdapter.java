/*
 * Serves a fixed list of prebuilt RecyclerView pages to a ViewPager. instantiateItem attaches the
 * page at that index and returns the view itself as the page key, which is why isViewFromObject
 * compares by identity.
 */
package com.sellavan.app.emotion;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情ViewPager适配器
 */
public class EmotionPagerAdapter extends PagerAdapter{
    private List<RecyclerView> pages;
    private int pendingRemoveCount = 0;

    public EmotionPagerAdapter(List<RecyclerView> list) {
        this.pages = list;
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // While the counter is above zero, each call uses up one and reports POSITION_NONE, which
        // makes the pager drop and re-create that page on the next notifyDataSetChanged. At zero
        // the default answer applies.
        if(pendingRemoveCount > 0){
            pendingRemoveCount --;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
