/*
 * Binds four TextViews found under a given root view into a GoodsDetailsActivity.CouponLayout
 * holder and later releases them. The constructor does every lookup at once and throws on the
 * first id that is missing or not a TextView. unbind may run once only: it clears the target and
 * the fields, and a second call throws.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodsDetailsActivity$CouponLayout_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here means the bindings were
     * already released.
     */
    private GoodsDetailsActivity.CouponLayout target;

    public GoodsDetailsActivity$CouponLayout_ViewBinding(GoodsDetailsActivity.CouponLayout couponLayout, View view) {
        this.target = couponLayout;
        couponLayout.coupon1Tv = Utils.findRequiredViewAsType(view, R.id.tv_coupon1, "field 'coupon1Tv'", TextView.class);
        couponLayout.coupon2Tv = Utils.findRequiredViewAsType(view, R.id.tv_coupon2, "field 'coupon2Tv'", TextView.class);
        couponLayout.coupon3Tv = Utils.findRequiredViewAsType(view, R.id.tv_coupon3, "field 'coupon3Tv'", TextView.class);
        couponLayout.moreTv = Utils.findRequiredViewAsType(view, R.id.tv_coupon_more, "field 'moreTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailsActivity.CouponLayout couponLayout = this.target;
        if (couponLayout != null) {
            this.target = null;
            couponLayout.coupon1Tv = null;
            couponLayout.coupon2Tv = null;
            couponLayout.coupon3Tv = null;
            couponLayout.moreTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
