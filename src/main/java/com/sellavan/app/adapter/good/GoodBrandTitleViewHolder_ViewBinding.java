/*
 * Assigns the title holder's four views from the given root view, and clears them again on unbind.
 */
package com.sellavan.app.adapter.good;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodBrandTitleViewHolder_ViewBinding implements Unbinder {
    private GoodBrandTitleViewHolder target;

    public GoodBrandTitleViewHolder_ViewBinding(GoodBrandTitleViewHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if its id is missing from the layout or the view
        // has another type, so the layout must contain all four views.
        target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        target.btnCheckAll = Utils.findRequiredViewAsType(source, R.id.btn_check_all, "field 'btnCheckAll'", Button.class);
    }

    @Override
    public void unbind() {
        GoodBrandTitleViewHolder target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBrandLogo = null;
        target.tvBrandName = null;
        target.tvGoodNum = null;
        target.btnCheckAll = null;
    }
}
