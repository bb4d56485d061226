/*
 * View holder for one product cell. It inflates item_product_view without attaching it to the
 * parent and exposes the image and price views for the caller to fill.
 */
package com.sellavan.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.hxg.R;

/**
 * One product cell (layout item_product_view): image and price; clickView takes the taps.
 */
public class ProductItemView {
    public View rootView;
    public View clickView;
    public ImageView imageView;
    public TextView priceView;

    public ProductItemView(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_product_view, parent, false);
        // Taps are handled on clickView, which is the root itself. A listener set on either field
        // therefore lands on the same view.
        clickView = rootView;
        imageView = (ImageView) rootView.findViewById(R.id.iv_product_image);
        priceView = (TextView) rootView.findViewById(R.id.tv_product_price);
    }
}
