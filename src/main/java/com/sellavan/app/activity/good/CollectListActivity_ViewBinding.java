/*
 * Sets the five view fields of CollectListActivity from the given root by id and clears them again
 * in unbind. Utils.findRequiredViewAsType throws when an id is missing or has another view type,
 * so the layout must contain all five.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CollectListActivity_ViewBinding implements Unbinder {
  private CollectListActivity activity;

  public CollectListActivity_ViewBinding(CollectListActivity activity, View view) {
    this.activity = activity;

    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    activity.gridView = Utils.findRequiredViewAsType(view, R.id.gv_collect, "field 'gridView'", GridView.class);
    activity.mErrorViewStub = Utils.findRequiredViewAsType(view, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CollectListActivity target = this.activity;
    // Unbinding works once; a second call finds the activity reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.refreshLayout = null;
    target.mTitleTv = null;
    target.mProgressBar = null;
    target.gridView = null;
    target.mErrorViewStub = null;
  }
}
