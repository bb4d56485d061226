/*
 * Shows recommended goods as a single-row grid in a popup placed above an anchor view. setGoods
 * replaces the list, widens the grid so every good gets its own column, attaches a new adapter and
 * re-measures the content. showAbove then uses that measured size to centre the popup over the
 * anchor, with its bottom edge at the anchor's top. The close icon is handed to the caller's
 * listener.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sellavan.app.adapter.good.GoodAdapter;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品PopupWindow.<br/>
 * 
 */
public class RecommendGoodPopup extends PopupWindow {
	private Context context;
	private View.OnClickListener onClickListener;
	private GridView recommendGrid;
	private ImageView closeButton;
	/**
	 * The same list object is cleared and refilled, and each new adapter receives it.
	 */
	private List<ProductListItemBean> goods = new ArrayList<>();
	private GoodAdapter adapter;
	private int popupHeight;
	private int popupWidth;
	private int itemWidth;

	public RecommendGoodPopup(Activity context, View.OnClickListener onClickListener, int itemWidth) {
		super(context);
		this.context = context;
		this.onClickListener = onClickListener;
		this.itemWidth = itemWidth;
		initView();
	}

	private void adjustGridLayout() {
		int numColumns = goods.size();
		// Each column takes itemWidth plus 8dp, plus 16dp overall. With 3 goods, itemWidth 300,
		// and dipToPx returning 16 and 32, the width is (300+16)*3+32 = 980 pixels. With no goods,
		// only the 16dp remains and there are zero columns.
		int gridWidth = (itemWidth + DensityUtil.dipToPx(context, 8f)) * numColumns + DensityUtil.dipToPx(context, 16f);
		int columnWidth = itemWidth;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		recommendGrid.setLayoutParams(params);
		recommendGrid.setColumnWidth(columnWidth);
		recommendGrid.setHorizontalSpacing(DensityUtil.dipToPx(context, 8f));
		// NO_STRETCH keeps each column at exactly itemWidth instead of spreading the spare width
		// across them.
		recommendGrid.setStretchMode(GridView.NO_STRETCH);
		recommendGrid.setNumColumns(numColumns);

	}

	private void initView() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_recommend_good, null);
		closeButton = (ImageView) popupView.findViewById(R.id.iv_good_recommend_close);
		closeButton.setOnClickListener(onClickListener);

		recommendGrid = (GridView) popupView.findViewById(R.id.gv_recommend_good);

		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(popupView);
		setFocusable(true);
		setTouchable(true);
		setAnimationStyle(R.style.share_popwindow_anim_style);
		setOutsideTouchable(true);

		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));

		// The size is measured here before any goods are set and again in setGoods, and
		// showAbove uses these values for positioning.
		popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupHeight = popupView.getMeasuredHeight();
		popupWidth = popupView.getMeasuredWidth();
	}

	public void setGoods(List<ProductListItemBean> goods) {

		// addAll throws NullPointerException for a null argument, so callers pass an empty list to
		// show nothing.
		if (this.goods != null && !this.goods.isEmpty()) {
			this.goods.clear();
		}
		this.goods.addAll(goods);
		adjustGridLayout();
		adapter = new GoodAdapter(context, this.goods, itemWidth);
		recommendGrid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Measuring again after the grid is resized lets showAbove use the new width and height.
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupHeight = getContentView().getMeasuredHeight();
		popupWidth = getContentView().getMeasuredWidth();
	}

	public void showAbove(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// With the anchor at x 100 and 200 wide, and the popup 600 wide, x = 100 + 100 - 300 =
		// -100. y is the anchor's top minus the popup height.
		int x = location[0] + view.getWidth() / 2 - popupWidth / 2;
		int y = location[1] - popupHeight;
		showAtLocation(view, Gravity.NO_GRAVITY, x, y);
	}

}
