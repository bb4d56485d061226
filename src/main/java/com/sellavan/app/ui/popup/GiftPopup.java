/*
 * Popup that lists a product's gifts, built on the same layout as the promotion popup with its own
 * title and list. The gifts list is created once and handed to GiftAdapter in initView.
 * updateGifts later refills it in place and only notifies the adapter, so the refresh relies on
 * the adapter reading this same list. The close icon is routed to the caller's listener.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavan.app.adapter.good.GiftAdapter;
import com.sellavan.app.bean.product.ProductGiftBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPopup extends PopupWindow {
    private Context context;
    private ImageView closeIcon;
    private ListView listView;
    private View.OnClickListener listener;
    private List<ProductGiftBean> gifts = new ArrayList<>();
    private GiftAdapter giftAdapter;

    public GiftPopup(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.good_full_cut_free_popup, null);

        TextView title = (TextView) contentView.findViewById(R.id.tv_popup_title);
        title.setText("赠品");
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(listener);
        listView = (ListView) contentView.findViewById(R.id.lv_full_cut_free);
        giftAdapter = new GiftAdapter(context, gifts);
        listView.setAdapter(giftAdapter);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));
    }

    public void updateGifts(List<ProductGiftBean> mList) {
        if (null != gifts && !gifts.isEmpty()) {
            gifts.clear();
        }
        // mList must be non-null, since ArrayList.addAll throws NullPointerException on null.
        // Duplicates are kept as given.
        gifts.addAll(mList);
        giftAdapter.notifyDataSetChanged();
    }


}
