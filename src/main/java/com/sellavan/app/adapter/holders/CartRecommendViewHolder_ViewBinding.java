/*
 * Links a CartRecommendViewHolder's six view fields to the matching ids in the product row layout,
 * and clears them on unbind. Construction fails on any missing or mistyped view, and unbind can
 * run only once.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.hxg.R;

public class CartRecommendViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as released.
     */
    private CartRecommendViewHolder target;

    public CartRecommendViewHolder_ViewBinding(CartRecommendViewHolder target, View source) {
        this.target = target;

        // These ids are the same ones GoodAdapter looks up in the same row layout.
        target.cartImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cartImg'", ImageView.class);
        target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.product_discount_tv, "field 'tvProductDiscount'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.card_tv1, "field 'tvProductName'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.card_tv2, "field 'tvProductPrice'", TextView.class);
        target.tvProductOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvProductOriginPrice'", TextView.class);
        // The view at this id must be a FlowLayout, or the lookup throws.
        target.flGoodTag = Utils.findRequiredViewAsType(source, R.id.fl_good_tag, "field 'flGoodTag'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        CartRecommendViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cartImg = null;
        target.tvProductDiscount = null;
        target.tvProductName = null;
        target.tvProductPrice = null;
        target.tvProductOriginPrice = null;
        target.flGoodTag = null;
    }
}
