/*
 * Builds a full-width tips popup from a layout and sets its title text. Both the close icon and
 * the acknowledge button go to the single listener passed in, so the caller tells them apart by
 * view id and does its own dismissing. Focus, touch and outside touch are enabled, and the
 * background drawable is set alongside outside touch, which PopupWindow needs on older platform
 * versions to close on outside taps.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavan.hxg.R;

/**
 * 参团提示信息对话框.<br>
 * 
 */
public class GroupTipsPopup extends PopupWindow {
	private Context context;
	private View.OnClickListener onClickListener;
	private Button knowButton;
	private ImageView closeView;

	public GroupTipsPopup(Activity context,
			View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		// The listener has to be stored before initView runs, because initView attaches it to the
		// close and acknowledge views.
		this.onClickListener = onClickListener;
		initView();
	}

	private void initView() {
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.good_group_tips_popup, null);
		TextView tv_title = (TextView) popupView
				.findViewById(R.id.tv_popup_title);
		tv_title.setText("服务说明");
		closeView = (ImageView) popupView.findViewById(R.id.iv_close);
		closeView.setOnClickListener(onClickListener);
		knowButton = (Button) popupView.findViewById(R.id.btn_tips_know);
		knowButton.setOnClickListener(onClickListener);

		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(popupView);
		setFocusable(true);
		setTouchable(true);
		setAnimationStyle(R.style.share_popwindow_anim_style);
		setOutsideTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transtation_bg));
	}
}
