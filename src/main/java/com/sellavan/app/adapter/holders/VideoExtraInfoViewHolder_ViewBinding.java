/*
 * Sets a VideoExtraInfoViewHolder's title, description layout, description text and arrow hint
 * fields from a source view, and clears them on unbind.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class VideoExtraInfoViewHolder_ViewBinding implements Unbinder {
  private VideoExtraInfoViewHolder target;

  public VideoExtraInfoViewHolder_ViewBinding(VideoExtraInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not the expected type, with the field
    // name in the error.
    target.mVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.video_title_tv, "field 'mVideoTitleTv'", TextView.class);
    target.mVideoDescLayout = Utils.findRequiredViewAsType(source, R.id.video_description_layout, "field 'mVideoDescLayout'", LinearLayout.class);
    target.mVideoDescTv = Utils.findRequiredViewAsType(source, R.id.video_description_tv, "field 'mVideoDescTv'", TextView.class);
    target.mArrowHintTv = Utils.findRequiredViewAsType(source, R.id.arrow_hint_tv, "field 'mArrowHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoExtraInfoViewHolder target = this.target;
    // The first unbind sets target to null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields go back to null, dropping the holder's references to the views.
    target.mVideoTitleTv = null;
    target.mVideoDescLayout = null;
    target.mVideoDescTv = null;
    target.mArrowHintTv = null;
  }
}
