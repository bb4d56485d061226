/*
 * Fills the price and time TextViews of a GoodsDetailsActivity.PreSellLayout from a root view. On
 * unbind it drops both references and the target, so the holder no longer keeps those views
 * reachable.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodsDetailsActivity$PreSellLayout_ViewBinding implements Unbinder {
    private GoodsDetailsActivity.PreSellLayout target;

    public GoodsDetailsActivity$PreSellLayout_ViewBinding(GoodsDetailsActivity.PreSellLayout preSellLayout, View view) {
        this.target = preSellLayout;
        preSellLayout.priceTv = Utils.findRequiredViewAsType(view, R.id.tv_pre_good_price, "field 'priceTv'", TextView.class);
        preSellLayout.timeTv = Utils.findRequiredViewAsType(view, R.id.tv_pre_good_detail, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets one null check decide between clearing and the
        // IllegalStateException thrown on a repeat call.
        GoodsDetailsActivity.PreSellLayout preSellLayout = this.target;
        if (preSellLayout != null) {
            this.target = null;
            preSellLayout.priceTv = null;
            preSellLayout.timeTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
