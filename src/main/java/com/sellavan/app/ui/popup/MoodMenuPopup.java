/*
 * Wraps a small menu layout in a popup sized to its content. The share and delete entries both go
 * to one caller-supplied listener, which distinguishes them by view id.
 */
package com.sellavan.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sellavan.hxg.R;

/**
 * 说说菜单PopupWindow.<br/>
 *
 */
public class MoodMenuPopup extends PopupWindow {

	public MoodMenuPopup(Context context, View.OnClickListener onClickListener) {
		super(context);
		initView(context, onClickListener);
	}

	private void initView(Context context, View.OnClickListener onClickListener) {
		// Inflating with a null root and attachToRoot false means no layout params come from the
		// layout's root, so the popup's WRAP_CONTENT width and height decide its size.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.menu_comm_show_mood_layout, null, false);
		contentView.findViewById(R.id.menu_share).setOnClickListener(onClickListener);
		contentView.findViewById(R.id.menu_delete).setOnClickListener(onClickListener);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setContentView(contentView);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.menu_pop_background_right));
	}

}
