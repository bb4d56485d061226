/*
 * Shows the list footer in one of three states taken from a FooterBean: hidden, a loading
 * indicator, or a load-finished message.
 */
package com.sellavan.app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellavan.app.bean.FooterBean;
import com.sellavan.hxg.R;

public class FooterViewHolder extends BaseViewHolder<FooterBean> {
    LinearLayout loadingLayout;
    LinearLayout loadOverLayout;

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    public static FooterViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_footer_view, parent, false);
        return new FooterViewHolder(view);
    }


    public void bind(final int position, FooterBean item) {
        // When isShow is false, both layouts are hidden. When it is true, exactly one is shown:
        // the loading layout if isLoading is true, and the load-over layout otherwise.
        if (item.isShow()) {
            item.isLoading();
            loadingLayout.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
            loadOverLayout.setVisibility(item.isLoading() ? View.GONE : View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadOverLayout.setVisibility(View.GONE);
        }
    }

}
