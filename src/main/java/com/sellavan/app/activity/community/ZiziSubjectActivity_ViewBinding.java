/*
 * Binds ZiziSubjectActivity's title TextView from tv_title, which must exist in the layout, and
 * clears it on unbind.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ZiziSubjectActivity_ViewBinding implements Unbinder {
  private ZiziSubjectActivity target;

  public ZiziSubjectActivity_ViewBinding(ZiziSubjectActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ZiziSubjectActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}
