/*
 * Binds an EmptyViewHolder's hint image and refresh button by resource id, throwing on a missing
 * or mistyped view. unbind nulls both fields and may run only once.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class EmptyViewHolder_ViewBinding implements Unbinder {
    private EmptyViewHolder target;

    public EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
        this.target = target;

        target.hintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'hintIv'", ImageView.class);
        target.refreshLoadBtn = Utils.findRequiredViewAsType(source, R.id.refresh_load_btn, "field 'refreshLoadBtn'", Button.class);
    }

    @Override
    public void unbind() {
        EmptyViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hintIv = null;
        target.refreshLoadBtn = null;
    }
}
