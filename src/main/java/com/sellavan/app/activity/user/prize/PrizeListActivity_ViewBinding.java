/*
 * Connects PrizeListActivity's view fields to views in the inflated layout by id, and clears them
 * again on unbind. The constructor looks up each required view and casts it to the field's type; a
 * missing id or wrong type fails with the quoted field name. unbind may run only once, because a
 * second call finds target already null and throws IllegalStateException.
 */
package com.sellavan.app.activity.user.prize;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class PrizeListActivity_ViewBinding implements Unbinder {
  private PrizeListActivity target;

  public PrizeListActivity_ViewBinding(PrizeListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_prize, "field 'progress'", ProgressBar.class);
    target.recyclerView_prize = Utils.findRequiredViewAsType(source, R.id.recyclerView_prize, "field 'recyclerView_prize'", RecyclerView.class);
    target.viewStubError = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'viewStubError'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PrizeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.progress = null;
    target.recyclerView_prize = null;
    target.viewStubError = null;
  }
}
