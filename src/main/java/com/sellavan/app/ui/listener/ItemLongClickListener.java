/*
 * Long-press callback for a list item, given the view and its position.
 */
package com.sellavan.app.ui.listener;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
