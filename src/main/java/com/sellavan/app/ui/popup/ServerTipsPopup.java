/*
 * Shows a list of service descriptions in a full-width popup. The adapter is created once over
 * tipsItems. setType clears that same list, refills it from one of two sets of parallel
 * resource-id arrays and notifies the adapter, so the list object must stay shared with the
 * adapter. Both the close icon and the acknowledge button go to the caller's listener.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavan.app.adapter.good.ServerTipsAdapter;
import com.sellavan.app.bean.product.ProductServerTipsBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情页服务说明对话框.<br>
 * 
 */
public class ServerTipsPopup extends PopupWindow {

	private Context context;
	private View.OnClickListener onClickListener;
	private Button knowButton;
	private ImageView closeView;
	private List<ProductServerTipsBean> tipsItems = new ArrayList<>();
	private ListView tipsList;
	private ServerTipsAdapter adapter;

	/**
	 * Index i of the icon, title and content arrays together describe one entry; each set has four
	 * entries.
	 */
	private int[] icons = new int[] { R.drawable.good_true, R.drawable.good_seed_return, R.drawable.good_return, R.drawable.good_change_ensure };

	private int[] titles = new int[] { R.string.good_quality, R.string.good_return_seeds, R.string.good_sales_return, R.string.good_change };
	private int[] contents = new int[] { R.string.good_quality_content, R.string.good_return_seeds_content, R.string.good_sales_return_content,
			R.string.good_change_content };
	/**
	 * This set matches the first one except at index 2, where the third entry's icon, title and
	 * content are replaced.
	 */
	private int[] no_change_icons = new int[] { R.drawable.good_true, R.drawable.good_seed_return, R.drawable.good_tips_icon, R.drawable.good_change_ensure };

	private int[] no_change_title = new int[] { R.string.good_quality, R.string.good_return_seeds, R.string.good_no_change, R.string.good_change };
	private int[] no_change_contents = new int[] { R.string.good_quality_content, R.string.good_return_seeds_content, R.string.good_no_change_content,
			R.string.good_change_content };

	public ServerTipsPopup(Activity context, View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.onClickListener = onClickListener;
		initView();
	}

	private void initView() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.good_server_tips_popup, null);
		TextView tv_title = (TextView) popupView.findViewById(R.id.tv_popup_title);
		tv_title.setText("服务说明");
		closeView = (ImageView) popupView.findViewById(R.id.iv_close);
		closeView.setOnClickListener(onClickListener);

		knowButton = (Button) popupView.findViewById(R.id.btn_tips_know);
		knowButton.setVisibility(View.VISIBLE);
		knowButton.setOnClickListener(onClickListener);

		tipsList = (ListView) popupView.findViewById(R.id.lv_full_cut_free);
		// The adapter starts on an empty list, so nothing shows until setType fills it.
		adapter = new ServerTipsAdapter(context, tipsItems);
		tipsList.setAdapter(adapter);

		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setContentView(popupView);
		setFocusable(true);
		setTouchable(true);
		setAnimationStyle(R.style.share_popwindow_anim_style);
		setOutsideTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));

	}

	/**
	 * 设置内容
	 * 
	 * @param changeState
	 */
	public void setType(int changeState) {

		if (this.tipsItems != null && !this.tipsItems.isEmpty()) {
			this.tipsItems.clear();
		}

		// A changeState of 1 picks the first set; every other value, 0 included, picks the second.
		if (changeState == 1) {
			addTips(icons, titles, contents);
		} else {

			addTips(no_change_icons, no_change_title, no_change_contents);
		}
		this.adapter.notifyDataSetChanged();

	}

	private void addTips(int[] icons, int[] titles, int[] contents) {
		// The loop runs over icons.length, so the titles and contents arrays must be at least as
		// long, or the lookups throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < icons.length; i++) {
			ProductServerTipsBean tips = new ProductServerTipsBean();
			tips.setIconId(icons[i]);
			// Resource ids become strings at fill time, using the context's current resources.
			tips.setTipsTitle(context.getResources().getString(titles[i]));
			tips.setTipsContent(context.getResources().getString(contents[i]));
			tipsItems.add(tips);
		}
	}

}
