/*
 * Holds the banner row's container, pager and indicator views for a RecyclerView item, and sizes
 * the container to the width and height passed to the constructor.
 */
package com.sellavan.app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.ui.indicator.ViewPagerIndicator;
import com.sellavan.hxg.R;

public class BannerViewHolder extends RecyclerView.ViewHolder {
	public RelativeLayout bannerLayout;
	public ViewPager viewPager;
	public ViewPagerIndicator indicator;
	public BannerViewHolder(View itemView, int width, int height) {
		super(itemView);
		bannerLayout = (RelativeLayout) itemView.findViewById(R.id.viewPager_rel);
		viewPager = (ViewPager) itemView.findViewById(R.id.viewPager_banner);
		indicator = (ViewPagerIndicator)itemView.findViewById(R.id.indicatorView);

		// LinearLayout params fit a LinearLayout parent, and the fixed size they carry replaces
		// any size the container had from its XML.
		LinearLayout.LayoutParams params =
			new LinearLayout.LayoutParams(width,height);
		bannerLayout.setLayoutParams(params);
	}
}
