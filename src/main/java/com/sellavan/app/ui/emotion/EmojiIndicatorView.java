/*
 * Shows a horizontal row of equal-size dots and marks one of them as selected. setPointCount
 * rebuilds the row with dot 0 selected, and selectPoint moves the selected background from one dot
 * to another. selectedIndex remembers which dot holds the selection. setPointCount must be called
 * before selectPoint, which reads the list it creates. Dot size and gap are given in dp and
 * converted to pixels once, in the constructor.
 */
package com.sellavan.app.ui.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellavan.app.util.DensityUtil;
import com.sellavan.hxg.R;

import java.util.ArrayList;

public class EmojiIndicatorView extends LinearLayout{
	private ArrayList<View> pointViews;
	private int pointSizeDp = 6;
	private int pointMarginDp = 15;
	private int pointSize;
	private int pointMargin;
	private int selectedIndex;
	private Context context;

	public EmojiIndicatorView(Context context) {
		this(context, null);
	}

	public EmojiIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The pixel values are fixed here, so changing pointSizeDp or pointMarginDp after
		// construction has no effect.
		pointSize = DensityUtil.dip2px(context, pointSizeDp);
		pointMargin = DensityUtil.dip2px(context, pointMarginDp);
	}

	public void setPointCount(int pointCount) {
		// Each call throws away the old dots and the old list, so only the newest count remains. A
		// count of 0 or less leaves an empty row and an empty list.
		pointViews = new ArrayList<View>();
		this.removeAllViews();
		for (int i = 0; i < pointCount; i++) {
			View pointView = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
			// Only the dots after the first get a left margin, so the gaps fall between dots and
			// not before the first one.
			if (i != 0)
				params.leftMargin = pointMargin;
			pointView.setLayoutParams(params);
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
				selectedIndex = 0;
			} else {
				pointView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
			}
			pointViews.add(pointView);
			this.addView(pointView);
		}
	}

	/**
	 * A negative index, or two equal indices, select dot 0. An index past the dot count throws.
	 */
	public void selectPoint(int currentIndex, int selectIndex) {
		if (currentIndex < 0 || selectIndex < 0 || selectIndex == currentIndex) {
			currentIndex = selectedIndex;
			selectIndex = 0;
		}
		// In the fallback case it is the dot stored in selectedIndex that gets cleared, not the
		// index the caller passed in.
		View currentView = pointViews.get(currentIndex);
		View selectView = pointViews.get(selectIndex);
		currentView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
		selectView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
		// This must be updated so that a later fallback clears the dot that is actually lit.
		selectedIndex = selectIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
