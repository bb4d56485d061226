/*
 * Full-screen dropdown offering two sort options, composite and new. Taps on either option, and on
 * the outer container, go to the caller's click listener. The caller reports the chosen order back
 * through highlightSort. That call closes the popup, marks the matching option red with its icon
 * shown, and turns the other option black with its icon hidden.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.hxg.R;

public class SortPopup extends PopupWindow {
    private Context context;
    private RelativeLayout compositeLayout;
    private RelativeLayout newLayout;
    private View.OnClickListener listener;
    private LinearLayout sortContainer;
    private TextView compositeText;
    private ImageView compositeIcon;
    private TextView newText;
    private ImageView newIcon;

    public SortPopup(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.good_list_sort_view, null);
        sortContainer = (LinearLayout) contentView.findViewById(R.id.ll_good_sort);
        compositeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_sort_composite);
        compositeText = (TextView) contentView.findViewById(R.id.tv_sort_composite);
        compositeIcon = (ImageView) contentView.findViewById(R.id.iv_sort_composite);
        newLayout = (RelativeLayout) contentView.findViewById(R.id.rl_sort_new);
        newText = (TextView) contentView.findViewById(R.id.tv_sort_new);
        newIcon = (ImageView) contentView.findViewById(R.id.iv_sort_new);
        // One listener serves all three views, so the caller must tell them apart by the clicked
        // view.
        sortContainer.setOnClickListener(listener);
        compositeLayout.setOnClickListener(listener);
        newLayout.setOnClickListener(listener);
        // Unlike the other popups, this one fills the screen in both directions and uses the menu
        // animation.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.menu_popwindow_anim_style);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));
    }

    /**
     * Order 1 marks composite and order 2 marks new; any other value, such as 0, leaves both black
     * with no icons. Example: highlightSort(2) closes the popup, turns newText red and shows
     * newIcon, and turns compositeText black with compositeIcon gone.
     */
    public void highlightSort(int order) {
        // Dismissing first means the styling below is applied to views no longer on screen, and it
        // shows on the next opening.
        dismiss();
        if (order == 1) {
            compositeText.setTextColor(context.getResources().getColor(R.color.tv_color_red));
            compositeIcon.setVisibility(View.VISIBLE);
            newText.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            newIcon.setVisibility(View.GONE);
        } else if (order == 2) {
            compositeText.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            compositeIcon.setVisibility(View.GONE);
            newText.setTextColor(context.getResources().getColor(R.color.tv_color_red));
            newIcon.setVisibility(View.VISIBLE);
        } else {
            compositeText.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            compositeIcon.setVisibility(View.GONE);
            newText.setTextColor(context.getResources().getColor(R.color.tv_color_black));
            newIcon.setVisibility(View.GONE);
        }
    }


}
