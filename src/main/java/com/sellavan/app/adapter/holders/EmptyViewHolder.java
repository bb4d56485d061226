/*
 * Shows an empty-list placeholder whose picture is the drawable resource id passed to bind. create
 * inflates the placeholder row, and the refresh button is left as laid out.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sellavan.hxg.R;

public class EmptyViewHolder extends BaseViewHolder<Integer> {

    ImageView hintIv;
    Button refreshLoadBtn;

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_empty_view_item, parent, false);
        return new EmptyViewHolder(view);
    }

    /**
     * resId is unboxed here, so a null Integer throws a NullPointerException.
     */
    public void bind(int position, Integer resId) {
        hintIv.setImageResource(resId);
    }

}
