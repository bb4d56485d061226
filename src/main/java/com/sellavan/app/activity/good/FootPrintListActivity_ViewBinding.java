/*
 * Sets FootPrintListActivity's six view fields from the given root by id. Clicks on the right-hand
 * title button go to the activity's OnClick through a DebouncingOnClickListener, which drops
 * repeat clicks that come in quick succession. unbind nulls the fields and removes that listener,
 * using the button view kept for that purpose.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class FootPrintListActivity_ViewBinding implements Unbinder {
  private FootPrintListActivity activity;

  /**
   * Holds the title button view so unbind can still remove its listener after the activity's
   * fields are nulled.
   */
  private View rightBtnView;

  public FootPrintListActivity_ViewBinding(FootPrintListActivity activity, View view) {
    this.activity = activity;

    activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    View rightView;
    // The view is looked up once and then cast, because the same view backs both the rightBtn
    // field and the click handler.
    rightView = Utils.findRequiredView(view, R.id.tv_right_btn, "field 'rightBtn' and method 'OnClick'");
    activity.rightBtn = Utils.castView(rightView, R.id.tv_right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = rightView;
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnClick(clickedView);
      }
    });
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    activity.gridView = Utils.findRequiredViewAsType(view, R.id.gv_collect, "field 'gridView'", GridView.class);
    activity.viewStubError = Utils.findRequiredViewAsType(view, R.id.error_view_stub, "field 'viewStubError'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FootPrintListActivity target = this.activity;
    // Unbinding works once; a second call throws because the activity reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mProgressBar = null;
    target.mTitleTv = null;
    target.rightBtn = null;
    target.refreshLayout = null;
    target.gridView = null;
    target.viewStubError = null;

    // The anonymous listener keeps the activity passed to the constructor, so removing it ends the
    // button's hold on the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
