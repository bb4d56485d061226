/*
 * Binds ScoreListActivity's view fields to layout views by id, and wires the right title button to
 * the activity's OnClick method. Each lookup is required and cast to the field's type, and fails
 * with the quoted field name if the view is missing. unbind clears the fields and removes the
 * click listener. It may be called only once; a second call throws IllegalStateException.
 */
package com.sellavan.app.activity.user.score;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ScoreListActivity_ViewBinding implements Unbinder {
  private ScoreListActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field is cleared.
   */
  private View rightBtnView;

  public ScoreListActivity_ViewBinding(ScoreListActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mRightBtn' and method 'OnClick'");
    target.mRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener filters out repeated taps that arrive together, so a quick double
    // tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ScoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightBtn = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mRootView = null;
    target.mErrorViewStub = null;

    // Removing the listener drops the view's reference back to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
