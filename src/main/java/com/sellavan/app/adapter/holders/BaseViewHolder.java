/*
 * Base row holder whose constructor binds view fields through ButterKnife, so subclass
 * constructors can use them immediately.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
