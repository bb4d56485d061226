/*
 * A Butter Knife binder that fills the fragment's progress bar, error view stub and list view from
 * the inflated layout; findRequiredViewAsType throws when an id is missing or has the wrong type.
 * unbind clears those fields and works only once, since a second call throws
 * IllegalStateException.
 */
package com.sellavan.app.fragment.complain;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class FeedbackRefundFragment_ViewBinding implements Unbinder {
  private FeedbackRefundFragment target;

  public FeedbackRefundFragment_ViewBinding(FeedbackRefundFragment target, View source) {
    this.target = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressBar.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FeedbackRefundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.mErrorViewStub = null;
    target.listView = null;
  }
}
