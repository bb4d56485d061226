/*
 * Builds a category screen with a tab strip over a pager of three child pages (category, label and
 * brand), whose tab titles come from the category_tab string array. onAttach keeps the host
 * activity, and onCreate keeps the child fragment manager. initView then fills the parallel title
 * and page lists, gives them to a pager adapter and links the TabLayout to the ViewPager.
 * mTabLayout and mViewPager are set by CategoryFragment_ViewBinding, which also sends search-icon
 * clicks to OnClick; that opens the hot-key search screen and logs an analytics event.
 */
package com.sellavan.app.fragment.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.activity.HotKeyActivity;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.hxg.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    /**
     * Package-private so CategoryFragment_ViewBinding can assign these views; they must be set
     * before initView runs and are nulled again by unbind.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Held only between onAttach and onDetach, so it is null outside that window; OnClick uses it
     * as the Intent context.
     */
    private Activity activity;

    /**
     * Obtained in onCreate, so onCreate must run before initView or the adapter would get a null
     * manager; using the child manager makes the pages owned by this fragment.
     */
    private FragmentManager childFragmentManager;


    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * titles and fragments are matched by index: the adapter returns page i from fragments and its
     * title from titles, so the string array needs at least three entries or getPageTitle throws
     * for the last page.
     */
    private void initTabs() {
        titles = Arrays.asList(getResources().getStringArray(R.array.category_tab));
        fragments = new ArrayList<>();
        TabCategoryFragment tabCategoryFragment = new TabCategoryFragment();
        TabLabelFragment tabLabelFragment = new TabLabelFragment();
        TabBrandFragment tabBrandFragment = new TabBrandFragment();


        fragments.add(tabCategoryFragment);
        fragments.add(tabLabelFragment);
        fragments.add(tabBrandFragment);
    }

    /**
     * Reached through the debounced listener set in CategoryFragment_ViewBinding.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索

                AnalyticsHelper.trackEvent(activity, R.string.eventid_search,R.string.label_name_type);
                startActivity(new Intent(activity, HotKeyActivity.class));
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected void initView(View self) {

        // Returning true consumes every touch on the root view, so taps do not fall through to
        // views behind this fragment.
        self.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initTabs();
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        final CategoryPagerAdapter mCategoryAdapter = new CategoryPagerAdapter(childFragmentManager, titles, fragments);
        mViewPager.setAdapter(mCategoryAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // Passing false selects the first tab without a scroll animation.
        mViewPager.setCurrentItem(0, false);

    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Static, so it keeps no reference to the outer fragment; it reads the two lists it is given
     * and does not copy them.
     */
    static class CategoryPagerAdapter extends FragmentPagerAdapter {

        List<String> titles;
        List<Fragment> fragments;

        public CategoryPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null page list gives an empty pager instead of an exception.
            return fragments == null ? 0 : fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
