/*
 * Shows one shopping-cart product row. create inflates the row layout and fixes the edit mode for
 * the holder's lifetime. bind then fills the image, product name, attribute text and unit prices
 * from a CartGoodBean. The view fields are package-private and are filled from outside, as
 * CartGoodViewHolder_ViewBinding does, so they must be assigned before bind runs.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 购物车中商品信息的持有者
 */
public class CartGoodViewHolder extends BaseViewHolder<CartGoodBean> {
    /**
     * Fixed at construction. The value 1 hides the selection checkbox; any other value shows it.
     */
    private int editMode;

    CheckBox cbSelect;
    ImageView ivItemPic;
    TextView tvExplain;
    TextView tvProductName;
    TextView tvSkuName;
    TextView tvPrice;
    TextView tvOriginPrice;
    LinearLayout llEdit;

    public CartGoodViewHolder(View itemView, int editMode) {
        super(itemView);
        this.editMode = editMode;
    }

    public static CartGoodViewHolder create(LayoutInflater inflater, ViewGroup parent, int editMode) {
        View view = inflater.inflate(R.layout.cart_item_good, parent, false);
        return new CartGoodViewHolder(view, editMode);
    }

    public void bind(int position, CartGoodBean item) {
        // The edit strip is hidden on every bind, whatever the mode.
        llEdit.setVisibility(View.GONE);
        if (editMode == 1) {
            cbSelect.setVisibility(View.GONE);
        } else {
            cbSelect.setVisibility(View.VISIBLE);
            // The listener does nothing on change, but setting it replaces any listener an earlier
            // bind left on this recycled row.
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
        }
        ImageLoader.getInstance().displayImage(item.getFigure(), ivItemPic, AppInitializer.defaultDisplayOptions);
        tvProductName.setText(item.getProduct_name());
        tvSkuName.setText(item.getAttribute());
        // Prices are raw strings behind a yuan prefix. tvExplain is never touched here, so it
        // keeps whatever the layout gives it.
        tvPrice.setText("￥" + item.getUnit_price());
        tvOriginPrice.setText("￥" + item.getOrigin_unit_price());
    }

}
