/*
 * Binds FansListActivity's five view fields to their views in the inflated layout by id, and
 * clears them again on unbind, using ButterKnife's helpers.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class FansListActivity_ViewBinding implements Unbinder {
  private FansListActivity target;

  public FansListActivity_ViewBinding(FansListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mFansLv = Utils.findRequiredViewAsType(source, R.id.lv_fans, "field 'mFansLv'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_fans, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyDataLayout = Utils.findRequiredViewAsType(source, R.id.fans_no_resouce_iv, "field 'mEmptyDataLayout'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mEmptyDataView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FansListActivity target = this.target;
    // unbind can run only once: clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the old views.
    target.mTitleTv = null;
    target.mFansLv = null;
    target.mProgressBar = null;
    target.mEmptyDataLayout = null;
    target.mEmptyDataView = null;
  }
}
