/*
 * Looks up the eleven views of a GoodsDetailsActivity.PromotionLayout holder under one root view.
 * They are grouped as full-cut, discount, gift and change sections, each with a RelativeLayout and
 * a TextView; the first two also have a divider view, and the discount section has an ImageView.
 * Lookups run in order during construction and stop at the first missing or mistyped id, leaving
 * earlier fields already set. unbind reverses this by nulling the target first and then every
 * field, and it rejects a second call.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodsDetailsActivity$PromotionLayout_ViewBinding implements Unbinder {
    private GoodsDetailsActivity.PromotionLayout target;

    public GoodsDetailsActivity$PromotionLayout_ViewBinding(GoodsDetailsActivity.PromotionLayout promotionLayout, View view) {
        this.target = promotionLayout;
        promotionLayout.fullCutLayout = Utils.findRequiredViewAsType(view, R.id.rl_full_cut_view, "field 'fullCutLayout'", RelativeLayout.class);
        promotionLayout.freeInfoTv = Utils.findRequiredViewAsType(view, R.id.tv_full_cut_free_info, "field 'freeInfoTv'", TextView.class);
        // The divider is bound as a plain View through findRequiredView, so any view type under
        // v_full_cut is accepted; the same holds for v_discount below.
        promotionLayout.fullCutLineView = Utils.findRequiredView(view, R.id.v_full_cut, "field 'fullCutLineView'");
        promotionLayout.ivDiscount = Utils.findRequiredViewAsType(view, R.id.iv_discount_text, "field 'ivDiscount'", ImageView.class);
        promotionLayout.discountLayout = Utils.findRequiredViewAsType(view, R.id.ll_discount_detail, "field 'discountLayout'", RelativeLayout.class);
        promotionLayout.discountInfoTv = Utils.findRequiredViewAsType(view, R.id.tv_discount_description, "field 'discountInfoTv'", TextView.class);
        promotionLayout.discountLineView = Utils.findRequiredView(view, R.id.v_discount, "field 'discountLineView'");
        promotionLayout.giftLayout = Utils.findRequiredViewAsType(view, R.id.rl_gift, "field 'giftLayout'", RelativeLayout.class);
        promotionLayout.giftInfoTv = Utils.findRequiredViewAsType(view, R.id.tv_label_gift, "field 'giftInfoTv'", TextView.class);
        promotionLayout.changeLayout = Utils.findRequiredViewAsType(view, R.id.rl_change, "field 'changeLayout'", RelativeLayout.class);
        promotionLayout.tvChange = Utils.findRequiredViewAsType(view, R.id.tv_label_change, "field 'tvChange'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailsActivity.PromotionLayout promotionLayout = this.target;
        // target is nulled before the fields, so a second unbind sees null and throws rather than
        // clearing twice.
        if (promotionLayout != null) {
            this.target = null;
            promotionLayout.fullCutLayout = null;
            promotionLayout.freeInfoTv = null;
            promotionLayout.fullCutLineView = null;
            promotionLayout.ivDiscount = null;
            promotionLayout.discountLayout = null;
            promotionLayout.discountInfoTv = null;
            promotionLayout.discountLineView = null;
            promotionLayout.giftLayout = null;
            promotionLayout.giftInfoTv = null;
            promotionLayout.changeLayout = null;
            promotionLayout.tvChange = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
