/*
 * Hosts a feedback screen made of a tab strip over a pager with two fragment pages, the complaint
 * page first and the feedback page second. initParams builds the title list from the feedback_tab
 * string array and builds the fragment list. initViews then hands both lists to the adapter and
 * links the tabs, so initParams must run before it.
 */
package com.sellavan.app.activity.user.complain;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.fragment.complain.ComplainSuggestFragment;
import com.sellavan.app.fragment.complain.FeedbackSuggestFragment;
import com.sellavan.hxg.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackActivity extends BasicActivity{
	TextView mTitleTv;
	ViewPager mViewPager;
	TabLayout mTabLayout;

	private List<String> tabTitles;
	private List<BaseFragment> fragments;

	/**
	 * Serves pages from fragments held in memory; the page count comes from the fragment list
	 * alone.
	 */
	class FeedbackPagerAdapter extends FragmentPagerAdapter {

		List<String> titles;
		List<BaseFragment> fragments;

		public FeedbackPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
			super(fm);
			this.titles = titles;
			this.fragments = fragments;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are indexed by page position, so feedback_tab needs at least as many entries
			// as there are fragments, two here, or this throws.
			return titles.get(position);
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_complain_view;
	}

	@Override
	protected void initParams() {
		initTabs();
	}

	private void initTabs() {
		// Arrays.asList gives a fixed-size list backed by the array.
		tabTitles = Arrays.asList(
				getResources().getStringArray(R.array.feedback_tab));
		fragments = new ArrayList<>();

		// 添加两个fragment
		ComplainSuggestFragment complainFragment = new ComplainSuggestFragment();
		FeedbackSuggestFragment feedbackFragment = new FeedbackSuggestFragment();

		fragments.add(complainFragment);
		fragments.add(feedbackFragment);
	}

	@Override
	protected void initViews() {
		mTitleTv.setText("服务反馈");

		FeedbackPagerAdapter adapter = new FeedbackPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
		mViewPager.setAdapter(adapter);
		mTabLayout.setupWithViewPager(mViewPager);
		// Passing false jumps to the first page without a scroll animation.
		mViewPager.setCurrentItem(0, false);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
