/*
 * Full-width popup that shows one fixed text from string resources, with a close button. While it
 * is shown, the owning activity's window is dimmed to half alpha. showAtLocation dims after
 * showing, and dismiss restores full alpha before closing, so every close path that goes through
 * dismiss undoes the dimming, including the close icon.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;

public class FreeDeliveryPopup extends PopupWindow {
    private Activity activity;

    public FreeDeliveryPopup(Activity context) {
        super(context);
        this.activity = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.free_delivery_popup, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_popup_title);
        textView.setText(activity.getResources().getText(R.string.support_free_delivery_memo));
        contentView.findViewById(com.sellavan.hxg.R.id.iv_close_full_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transtation_bg));
    }


    @Override
    public void dismiss() {
        // Alpha is restored first so the activity is no longer dim once the popup is gone. Outside
        // touches also end up here, because the framework closes the popup through dismiss.
        WindowUtils.setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show method dims; opening with showAsDropDown would leave the window at full
        // alpha.
        WindowUtils.setWindowAlpha(activity, 0.5f);
    }


}
