/*
 * Connects ComplainReplyActivity's seven view fields to the views in its layout and clears them
 * again. The constructor looks up each field by id in the given root view, and unbind nulls the
 * same fields.
 */
package com.sellavan.app.activity.user.complain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ComplainReplyActivity_ViewBinding implements Unbinder {
  private ComplainReplyActivity target;

  public ComplainReplyActivity_ViewBinding(ComplainReplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, so a layout change that drops or retypes any of these ids fails here as soon as the
    // screen opens.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressBar.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_content_layout, "field 'replyLayout'", LinearLayout.class);
    target.orderIdView = Utils.findRequiredViewAsType(source, R.id.cp_order_id_value, "field 'orderIdView'", TextView.class);
    target.sugIdView = Utils.findRequiredViewAsType(source, R.id.cp_sug_id_value, "field 'sugIdView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.cp_add_time_value, "field 'timeView'", TextView.class);
    target.sugTextView = Utils.findRequiredViewAsType(source, R.id.cp_sug_text_key, "field 'sugTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplainReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a second unbind is caught by the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mTitleTv = null;
    target.progressView = null;
    target.replyLayout = null;
    target.orderIdView = null;
    target.sugIdView = null;
    target.timeView = null;
    target.sugTextView = null;
  }
}
