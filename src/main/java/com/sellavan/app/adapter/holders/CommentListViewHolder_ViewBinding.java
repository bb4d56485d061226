/*
 * Fills a CommentListViewHolder's five view fields from a source view by resource id and nulls
 * them on unbind. Any missing or mistyped view makes construction throw, and only one unbind is
 * allowed.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CommentListViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a repeated unbind is detected.
     */
    private CommentListViewHolder target;

    public CommentListViewHolder_ViewBinding(CommentListViewHolder target, View source) {
        this.target = target;

        // The source view must contain a LinearLayout with the mood_comment_list_item id, or this
        // lookup fails.
        target.commentItemLayout = Utils.findRequiredViewAsType(source, R.id.mood_comment_list_item, "field 'commentItemLayout'", LinearLayout.class);
        target.commentatorIcon = Utils.findRequiredViewAsType(source, R.id.commentator_icon_iv, "field 'commentatorIcon'", ImageView.class);
        target.commentatorName = Utils.findRequiredViewAsType(source, R.id.commentator_name_tv, "field 'commentatorName'", TextView.class);
        target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time_tv, "field 'commentTime'", TextView.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentListViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentItemLayout = null;
        target.commentatorIcon = null;
        target.commentatorName = null;
        target.commentTime = null;
        target.commentContent = null;
    }
}
