/*
 * Assigns the seven view fields of a CommUserLiveViewHolder from a source view by resource id and
 * releases them on unbind. Each lookup requires the view to exist with the stated type, and
 * otherwise throws an error that names the field. A second unbind throws IllegalStateException
 * instead of clearing again.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CommUserLiveViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind.
     */
    private CommUserLiveViewHolder target;

    public CommUserLiveViewHolder_ViewBinding(CommUserLiveViewHolder target, View source) {
        this.target = target;

        target.iv_live_user_head = Utils.findRequiredViewAsType(source, R.id.iv_live_user_head, "field 'iv_live_user_head'", ImageView.class);
        target.authorNameLayout = Utils.findRequiredViewAsType(source, R.id.author_name_layout, "field 'authorNameLayout'", LinearLayout.class);
        target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
        target.tv_live_name = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tv_live_name'", TextView.class);
        // Here the field name and the id differ: videoTitleTv reads tv_video_title.
        target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitleTv'", TextView.class);
        target.iv_live_status = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'iv_live_status'", ImageView.class);
        target.iv_live_img = Utils.findRequiredViewAsType(source, R.id.iv_live_img, "field 'iv_live_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommUserLiveViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the row views, so the holder no longer keeps them
        // reachable.
        target.iv_live_user_head = null;
        target.authorNameLayout = null;
        target.tv_author_name = null;
        target.tv_live_name = null;
        target.videoTitleTv = null;
        target.iv_live_status = null;
        target.iv_live_img = null;
    }
}
