/*
 * Shows a product's coupons as a full-width popup list and reports user actions through
 * EventBusHelper messages rather than callbacks. Tapping a row posts message 1130 with the row
 * position, but only for a non-null coupon whose isRemain() is true and whose status is "0".
 * Scrolling to the end posts message 14 once. The loadingMore flag then blocks repeats until the
 * caller delivers a new list through updateCoupons, which clears the flag. The close icon goes to
 * the caller's click listener.
 */
package com.sellavan.app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sellavan.app.adapter.good.CouponAdapter;
import com.sellavan.app.bean.product.ProductCouponBean;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

public class CouponPopup extends PopupWindow {
    private Context context;
    private ImageView closeIcon;
    private ListView listView;
    private View.OnClickListener listener;
    /**
     * This same list object is handed to each new CouponAdapter, and its indices are the positions
     * sent when a row is tapped.
     */
    private List<ProductCouponBean> coupons = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private boolean loadingMore = false;

    public CouponPopup(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.good_coupon_popup, null);

        closeIcon = (ImageView) contentView.findViewById(R.id.iv_close_coupon_popup);
        closeIcon.setOnClickListener(listener);
        listView = (ListView) contentView.findViewById(R.id.lv_popup_coupon);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position indexes coupons directly.
                ProductCouponBean bean = coupons.get(position);
                if (null != bean && bean.isRemain() && "0".equals(bean.getStatus())) {
                    EventBusHelper.getInstance().sendMessage(1130, position);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last item is on screen. With 10 items, first visible 6 and 4
                // visible, 6 + 4 >= 10. With an empty list, 0 + 0 >= 0 also holds.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (!loadingMore) {
                        loadingMore = true;
                        EventBusHelper.getInstance().sendMessage(14);
                    }
                }
            }
        });
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.share_popwindow_anim_style);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transtation_bg));
    }


    public void updateCoupons(List<ProductCouponBean> mList) {
        // Re-arms the load-more message for the next time the end of the list is reached.
        loadingMore = false;
        if (null != coupons && !coupons.isEmpty()) {
            coupons.clear();
        }
        // mList must not be null, since ArrayList.addAll throws NullPointerException on null.
        coupons.addAll(mList);
        // A fresh adapter is built and set on every update instead of notifying the old one.
        couponAdapter = new CouponAdapter(context, coupons);
        listView.setAdapter(couponAdapter);
    }


}
