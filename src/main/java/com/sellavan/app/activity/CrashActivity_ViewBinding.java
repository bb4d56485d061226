/*
 * Fills CrashActivity's title and content text fields from the given root view and nulls them
 * again in unbind.
 */
package com.sellavan.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CrashActivity_ViewBinding implements Unbinder {
  private CrashActivity target;

  public CrashActivity_ViewBinding(CrashActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here at bind time rather than later.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.contentTextTv, "field 'mContentTv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CrashActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
  }
}
