/*
 * Assigns the brand cell's picture and price views from the given root view, and clears them on
 * unbind.
 */
package com.sellavan.app.adapter.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodBrandViewHolder_ViewBinding implements Unbinder {
    private GoodBrandViewHolder target;

    public GoodBrandViewHolder_ViewBinding(GoodBrandViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type.
        target.ivBrandGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_brand_good_pict, "field 'ivBrandGoodPic'", ImageView.class);
        target.tvBrandGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_brand_good_price, "field 'tvBrandGoodPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodBrandViewHolder target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBrandGoodPic = null;
        target.tvBrandGoodPrice = null;
    }
}
