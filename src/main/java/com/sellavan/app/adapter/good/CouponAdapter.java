/*
 * Binds coupon beans to list rows, reusing inflated rows through a holder kept in the view tag.
 * Each row shows the price, a minimum-spend line, the validity dates, a claim-status stamp and a
 * type label. A super-coupon icon is also shown for type 3.
 */
package com.sellavan.app.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.product.ProductCouponBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 优惠券页面适配器
 */
public class CouponAdapter extends BaseAdapter {
    /**
     * These are values of the bean's coupon_type; any other value is labelled as a storewide
     * coupon.
     */
    private static final int TYPE_PROMOTE_COUPON = 2;
    private static final int TYPE_SUPER_COUPON = 3;

    private List<ProductCouponBean> coupons;
    private LayoutInflater inflater;

    public CouponAdapter(Context context, List<ProductCouponBean> coupons) {
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.user_coupon_item, parent, false);
            holder = new CouponHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.lay_rel);
            // The background is set only when a row is first inflated; recycled rows keep it.
            holder.rootLayout.setBackgroundResource(R.drawable.product_coupon_item_bg);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.infoText = (TextView) convertView.findViewById(R.id.tv_coupon_info);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_coupon_start_time);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_coupon_end_time);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.coupon_status);
            holder.superImage = (ImageView) convertView.findViewById(R.id.icon_super_coupon);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        ProductCouponBean coupon = coupons.get(position);
        int minimum = 0;
        try {
            // The minimum goes through Double and is then truncated, so "99.9" shows as 99. A null
            // or non-numeric string throws inside the try and leaves the value at 0.
            minimum = (int) Double.valueOf(coupon.getMinimum()).doubleValue();
        } catch (Exception e) {
            // ignore
        }
        holder.priceText.setText("￥" + coupon.getPrice());
        holder.infoText.setText("满" + minimum + "元可用");

        holder.startTimeText.setText(formatDate(coupon.getUse_start_time()));
        holder.endTimeText.setText(formatDate(coupon.getUse_end_time()));

        String status = coupon.getStatus();
        boolean isRemain = coupon.isRemain(); // 是否还有剩余

        // Order matters. A coupon with stock left and status "0" hides the stamp. Status "1" shows
        // the received stamp even when stock remains. Otherwise, no stock shows the sold-out
        // stamp. A coupon with stock left and any other status matches no branch, so the recycled
        // row keeps its previous stamp state.
        if (isRemain && "0".equals(status)) {
            setStatusIcon(holder, View.GONE, 0);
        } else if ("1".equals(status)) {
            setStatusIcon(holder, View.VISIBLE, R.drawable.coupon_received); // 已领用
        } else if (!isRemain) {
            setStatusIcon(holder, View.VISIBLE, R.drawable.coupon_receive_over); // 已领完
        }
        /*
         * 优惠券种类
         * 2、特供券
         * 3、超级券
         * 其他、全场任意券
         */
        int couponType = coupons.get(position).getCoupon_type();
        String typeText = "";
        boolean isSuperCoupon = false;
        // Type 2 puts the activity name in brackets before the label, for example an activity
        // named X gives "【X】特供券".
        switch (couponType) {
            case TYPE_PROMOTE_COUPON:
                typeText = "【" + coupons.get(position).getAct_name() + "】特供券";
                break;
            case TYPE_SUPER_COUPON:
                typeText = "超级券";
                isSuperCoupon = true;
                break;
            default:
                typeText = "全场任意券";
                break;
        }
        holder.typeText.setText(typeText);

        // Both branches set visibility, so a recycled row never keeps the icon from an earlier
        // super coupon.
        if (isSuperCoupon) {
            holder.superImage.setVisibility(View.VISIBLE);
        } else {
            holder.superImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Passing resId 0 changes only the visibility and keeps the current background; the GONE case
     * uses this.
     */
    private void setStatusIcon(CouponHolder holder, int visibility, int resId) {
        holder.statusImage.setVisibility(visibility);
        if (resId != 0) {
            holder.statusImage.setBackgroundResource(resId);
        }
    }

    /**
     * The bean times are seconds and are converted to milliseconds; for example 86400 becomes
     * 86400000 before being formatted as yyyy.MM.dd.
     */
    private String formatDate(long time) {
        return DateUtils.format2(time * 1000, "yyyy.MM.dd");
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById calls.
     */
    static class CouponHolder {
        RelativeLayout rootLayout;
        TextView priceText;
        TextView infoText;
        TextView typeText;
        TextView startTimeText;
        TextView endTimeText;
        ImageView statusImage;
        ImageView superImage;
    }


}
