/*
 * Holder with four video-info view fields; its protected no-argument constructor passes a null
 * item view to BaseViewHolder.
 */
package com.sellavan.app.adapter.holders;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.app.bean.live.LiveRecordBase;

public class VideoExtraInfoViewHolder extends BaseViewHolder<LiveRecordBase> {
    TextView mVideoTitleTv;
    LinearLayout mVideoDescLayout;
    TextView mVideoDescTv;
    TextView mArrowHintTv;

    protected VideoExtraInfoViewHolder() {
        super(null);
    }
}
