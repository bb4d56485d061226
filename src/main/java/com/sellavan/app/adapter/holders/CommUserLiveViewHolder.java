/*
 * Holds the view fields for one live-stream entry typed to LiveItemBean, with no bind logic; its
 * only constructor is protected and passes a null item view to the superclass.
 */
package com.sellavan.app.adapter.holders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.live.LiveItemBean;

public class CommUserLiveViewHolder extends BaseViewHolder<LiveItemBean> {

    ImageView iv_live_user_head;
    LinearLayout authorNameLayout;
    TextView tv_author_name;
    TextView tv_live_name;
    TextView videoTitleTv;
    ImageView iv_live_status;
    ImageView iv_live_img;

    protected CommUserLiveViewHolder() {
        super(null);
    }

}
