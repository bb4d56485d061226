/*
 * Links a CartGoodViewHolder's view fields to the children of a row view by resource id, and
 * clears them again on unbind. Construction looks up all eight required views and fails as soon as
 * one is missing or has the wrong type. unbind may run only once; afterwards every field on the
 * holder is null.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CartGoodViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private CartGoodViewHolder target;

    public CartGoodViewHolder_ViewBinding(CartGoodViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the message names the field.
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_cart_good_select, "field 'cbSelect'", CheckBox.class);
        target.ivItemPic = Utils.findRequiredViewAsType(source, R.id.iv_cart_item_pic, "field 'ivItemPic'", ImageView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_cart_discount, "field 'tvExplain'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_cart_product_name, "field 'tvProductName'", TextView.class);
        target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tv_cart_sku_name, "field 'tvSkuName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvPrice'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CartGoodViewHolder target = this.target;
        // A second call throws rather than silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.cbSelect = null;
        target.ivItemPic = null;
        target.tvExplain = null;
        target.tvProductName = null;
        target.tvSkuName = null;
        target.tvPrice = null;
        target.tvOriginPrice = null;
        target.llEdit = null;
    }
}
