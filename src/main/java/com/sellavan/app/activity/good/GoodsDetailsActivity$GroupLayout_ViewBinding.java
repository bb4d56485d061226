/*
 * Binds the single TextView of a GoodsDetailsActivity.GroupLayout from a root view and clears it
 * on unbind, which may run only once because the cleared target makes any later call throw.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodsDetailsActivity$GroupLayout_ViewBinding implements Unbinder {
    private GoodsDetailsActivity.GroupLayout target;

    public GoodsDetailsActivity$GroupLayout_ViewBinding(GoodsDetailsActivity.GroupLayout groupLayout, View view) {
        this.target = groupLayout;
        // If tv_group_tips is absent under the root or is not a TextView, the lookup throws and
        // the quoted field name appears in the error.
        groupLayout.tvGroup = Utils.findRequiredViewAsType(view, R.id.tv_group_tips, "field 'tvGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailsActivity.GroupLayout groupLayout = this.target;
        if (groupLayout != null) {
            this.target = null;
            groupLayout.tvGroup = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
