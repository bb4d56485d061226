/*
 * Links a CommUserPostViewHolder's six view fields to a source view by resource id and nulls them
 * on unbind. Construction throws on any missing or mistyped view, and unbind may run only once.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CommUserPostViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as released.
     */
    private CommUserPostViewHolder target;

    public CommUserPostViewHolder_ViewBinding(CommUserPostViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when its id is missing or the view has
        // another type.
        target.iv_mydetail_item_pic = Utils.findRequiredViewAsType(source, R.id.iv_mydetail_item_pic, "field 'iv_mydetail_item_pic'", ImageView.class);
        target.tv_detail_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_detail_content'", TextView.class);
        target.tv_grass_num = Utils.findRequiredViewAsType(source, R.id.tv_grass_num, "field 'tv_grass_num'", TextView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommUserPostViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_mydetail_item_pic = null;
        target.tv_detail_content = null;
        target.tv_grass_num = null;
        target.tv_comment_num = null;
        target.ll_like = null;
        target.ll_comment = null;
    }
}
