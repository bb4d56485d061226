/*
 * Renders a list of coupons, choosing an icon and labels from the coupon type and a background and
 * status look from the coupon's state. getView picks a stamp drawable id (0 meaning usable) and a
 * background id, then applyState switches between the "use now" controls and the stamp view. The
 * checkAvailable flag changes the state rule. When it is on, only the available field decides
 * usability. When it is off, the status field marks coupons as used, expired or usable. Set the
 * flag before the list is drawn or refreshed.
 */
package com.sellavan.app.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.app.bean.CouponBean;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.hxg.R;

import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CouponBean> coupons;
    /**
     * Defaults to false, which gives status-based rendering; when it is true, the available field
     * decides usability instead.
     */
    private boolean checkAvailable;

    public CouponAdapter(Context context, List<CouponBean> coupons) {
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setCheckAvailable(boolean checkAvailable) {
        this.checkAvailable = checkAvailable;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        CouponViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.user_coupon_item1, viewGroup, false);
            viewHolder = new CouponViewHolder();
            viewHolder.container = (RelativeLayout) contentView.findViewById(R.id.rl_coupon_value);
            viewHolder.priceView = (TextView) contentView.findViewById(R.id.tv_coupon_price);
            viewHolder.infoView = (TextView) contentView.findViewById(R.id.tv_coupon_info);
            viewHolder.typeView = (TextView) contentView.findViewById(R.id.tv_coupon_type);
            viewHolder.stateView = (TextView) contentView.findViewById(R.id.tv_coupon_state);

            viewHolder.startTimeView = (TextView) contentView.findViewById(R.id.tv_coupon_start_time);
            viewHolder.endTimeView = (TextView) contentView.findViewById(R.id.tv_coupon_end_time);
            viewHolder.statusView = (TextView) contentView.findViewById(R.id.tv_coupon_status);
            viewHolder.useView = (TextView) contentView.findViewById(R.id.tv_coupon_use);
            viewHolder.iconView = (ImageView) contentView.findViewById(R.id.iv_coupon_icon);
            viewHolder.goView = (ImageView) contentView.findViewById(R.id.iv_coupon_go);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) contentView.getTag();
        }
        CouponBean couponBean = coupons.get(i);
        viewHolder.priceView.setText("￥" + couponBean.getPrice());
        // The minimum spend is parsed as a double and truncated toward zero, so "99.9" shows as
        // 99. If the value is null or not numeric, the exception is swallowed and 0 is shown.
        int minimum = 0;
        try {
            minimum = (int) Double.valueOf(couponBean.getMinimum()).doubleValue();
        } catch (Exception e) {
        }
        viewHolder.infoView.setText("商品满" + minimum + "元可用");
        viewHolder.startTimeView.setText(formatDate(couponBean.getStart_time()));
        viewHolder.endTimeView.setText(formatDate(couponBean.getExpire_time()));
        // This parse has no guard, so a non-numeric coupon_type throws. Any number other than 1, 2
        // or 3 falls through to the last branch.
        int type = Integer.parseInt(couponBean.getCoupon_type());
        String infoText;
        String typeText;
        if (type == 1) {
            viewHolder.iconView.setImageResource(R.drawable.coupon_all_icon);
            infoText = "全场优惠券";
            typeText = "全场可用";
        } else if (type == 2) {
            // Only this type names the supplier; for example, supplier "A" gives the text
            // 限【A】商品可用.
            typeText = "限【" + couponBean.getSupplier() + "】商品可用";
            viewHolder.iconView.setImageResource(R.drawable.coupon_spe_icon);
            infoText = "特供优惠券";
        } else if (type == 3) {
            viewHolder.iconView.setImageResource(R.drawable.coupon_super_icon);
            infoText = "超级优惠券";
            typeText = "全场可跨供应商使用";
        } else {
            infoText = "专享优惠券";
            viewHolder.iconView.setImageResource(R.drawable.coupon_vip_icon);
            typeText = "指定商品可用";
        }
        viewHolder.typeView.setText(infoText);
        viewHolder.stateView.setText(typeText);
        // A redirectId of 0 means the coupon is usable; any other value is the stamp drawable
        // shown in place of the "use now" controls.
        int redirectId;
        int backgroudId;
        // Status is parsed even when checkAvailable ignores it, so it must still be numeric.
        int status = Integer.parseInt(coupons.get(i).getStatus());
        if (checkAvailable) {
            int code = Integer.parseInt(coupons.get(i).getAvailable());
            // Only an available value of exactly 1 counts as usable; everything else gets the gray
            // background and the no-use stamp.
            if (code == 1) {
                LogUtil.log("coupon", "可用");
                redirectId = 0;
                backgroudId = type == 3 ? R.drawable.coupon_yellow_bg : R.drawable.coupon_red_bg;
            } else {
                LogUtil.log("coupon", "不可用");
                backgroudId = R.drawable.coupon_gray_bg;
                redirectId = R.drawable.coupon_no_use_icon;
            }
        } else {
            // A status of 2 is drawn as used and 3 as expired; any other status counts as usable.
            if (status == 2) {
                redirectId = R.drawable.coupon_used_icon;
                backgroudId = R.drawable.coupon_gray_bg;
            } else if (status == 3) {
                redirectId = R.drawable.coupon_overtime_icon;
                backgroudId = R.drawable.coupon_gray_bg;
            } else {
                redirectId = 0;
                // Usable coupons of type 3 get the yellow background and all others get red;
                // applyState later picks the matching icon and text colour from this id.
                backgroudId = type == 3 ? R.drawable.coupon_yellow_bg : R.drawable.coupon_red_bg;
            }
        }
        applyState(viewHolder, redirectId, backgroudId);
        return contentView;
    }

    private void applyState(CouponViewHolder viewHolder, int redirectId, int backgroudId) {

        viewHolder.container.setBackgroundResource(backgroudId);
        // The usable case shows "立即使用" and the arrow icon and hides the stamp view. Both branches
        // set every view's visibility because rows are recycled.
        if (redirectId == 0) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText("立即使用");
            // Color.alpha of TRANSPARENT is 0, so this sets background colour 0, which is fully
            // transparent.
            viewHolder.statusView.setBackgroundColor(new Color().alpha(Color.TRANSPARENT));
            viewHolder.goView.setVisibility(View.VISIBLE);
            viewHolder.useView.setVisibility(View.GONE);
            // The accent colour follows the background chosen earlier: yellow for type 3 coupons,
            // red otherwise.
            if (backgroudId == R.drawable.coupon_yellow_bg) {
                viewHolder.goView.setImageResource(R.drawable.coupon_use_yellow_icon);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.coupon_yellow));
            } else {
                viewHolder.goView.setImageResource(R.drawable.coupon_use_red_icon);
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.coupon_red));
            }

        } else {
            // Unusable coupons hide the status text and arrow and show the stamp drawable as the
            // background of useView.
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.goView.setVisibility(View.GONE);
            viewHolder.useView.setVisibility(View.VISIBLE);
            viewHolder.useView.setBackgroundResource(redirectId);
        }
    }

    private String formatDate(long time) {
        // Times are in seconds and are scaled to milliseconds, then formatted with dots, as in
        // 2020.01.31.
        return DateUtils.format2(time * 1000, "yyyy.MM.dd");
    }

    static class CouponViewHolder {
        RelativeLayout container; //布局
        TextView priceView; //优惠券面值
        TextView infoView; //优惠券信息(商品满多少元可用)
        TextView typeView; //优惠券类型(全场优惠券)
        TextView stateView; //优惠券状态(全场可用)

        TextView startTimeView; //开始时间
        TextView endTimeView; //过期时间
        TextView statusView; //优惠券使用状态(立即使用)
        TextView useView; //优惠券使用过后或者是过期的时候显示的内容(已使用或者已过期)
        ImageView iconView; //优惠券左边icon
        ImageView goView; //优惠券右边icon
    }
}
