/*
 * View holder for one flash-sale cell. It inflates item_seckill_view without attaching it to the
 * parent, finds the image and both price views, and styles the original price once in the
 * constructor.
 */
package com.sellavan.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.hxg.R;

/**
 * One flash-sale cell (layout item_seckill_view): image, sale price and struck-through original
 * price.
 */
public class SeckillItemView {
    public View rootView;
    public ImageView productImage;
    public TextView priceView;
    public TextView originPriceView;

    public SeckillItemView(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_seckill_view, parent, false);
        productImage = (ImageView) rootView.findViewById(R.id.iv_seckill_image);
        priceView = (TextView) rootView.findViewById(R.id.tv_seckill_price);
        originPriceView = (TextView) rootView.findViewById(R.id.tv_seckill_origin_price);
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain. Any
        // other flags the TextView's paint had are dropped.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
