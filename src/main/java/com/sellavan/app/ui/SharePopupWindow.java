/*
 * Popup that inflates the share panel, tags each share item with its 1-based position in ITEM_IDS
 * and routes every click through one onClick. A click on a tagged item sends an analytics event
 * using the ids given to the constructor, then passes the tag to the callback. The cancel button
 * has no tag, so it only dismisses the panel.
 */
package com.sellavan.app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sellavan.app.share.callback.ShareCallback;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.hxg.R;

/**
 * Bottom share panel. A tap reports the share type to the callback (1 QQ, 2 Qzone, 3 Weibo,
 * 4 WeChat, 5 WeChat moments, 6 QR code, shown only when showQrCode) and closes the panel.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Order matters: an item's index plus one is the share type the callback receives, so
     * reordering this array changes the reported types.
     */
    private static final int[] ITEM_IDS = {R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_weibo,
            R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qrcode};

    private Activity activity;
    private ShareCallback callback;
    private int eventId;
    private int labelId;

    public SharePopupWindow(Activity activity, ShareCallback callback, boolean showQrCode, int eventId, int labelId) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.eventId = eventId;
        this.labelId = labelId;
        View popupView = LayoutInflater.from(activity).inflate(R.layout.share_popup_window, null);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            View item = popupView.findViewById(ITEM_IDS[i]);
            // Stored as an Integer and cast back in onClick, e.g. tv_share_weibo at index 2
            // reports 3.
            item.setTag(i + 1);
            item.setOnClickListener(this);
        }
        // Hiding with GONE removes the QR item from view and layout; it still keeps its tag and
        // listener.
        popupView.findViewById(R.id.tv_share_qrcode).setVisibility(showQrCode ? View.VISIBLE : View.GONE);
        popupView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        setContentView(popupView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background combined with the outside-touchable and focusable settings lets
        // taps outside the panel close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.share_popwindow_anim_style);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the panel is closed before the analytics call and the callback run.
        dismiss();
        if (v.getTag() != null) {
            AnalyticsHelper.trackEvent(activity, eventId, labelId);
            callback.onShareDone((Integer) v.getTag());
        }
    }
}
