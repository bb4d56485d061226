/*
 * Item click callback that gets only the view and its position, with no type.
 */
package com.sellavan.app.ui.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
