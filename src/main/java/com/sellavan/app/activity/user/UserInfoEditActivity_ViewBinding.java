/*
 * Binds the profile edit screen's views to UserInfoEditActivity's fields when it is constructed.
 * It sends clicks on the right title button to the activity's OnClick. That button is the only
 * view with a listener, so it is the only view this binding keeps for unbind to detach. unbind
 * clears the six activity fields and throws if it is called a second time.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  private View rightBtnView;

  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves two purposes: this view becomes mRightBtn and also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mRightBtn' and method 'OnClick'");
    target.mRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The progress field is filled from the order_progress id. The id and the field name differ.
    target.progress = Utils.findRequiredViewAsType(source, R.id.order_progress, "field 'progress'", ProgressBar.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", EditText.class);
    target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tv_user_email'", EditText.class);
    target.tv_user_qq = Utils.findRequiredViewAsType(source, R.id.tv_user_qq, "field 'tv_user_qq'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // A second call would find target null, so repeated unbinding fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightBtn = null;
    target.mTitleTv = null;
    target.progress = null;
    target.tv_user_name = null;
    target.tv_user_email = null;
    target.tv_user_qq = null;

    // Removing the listener drops its captured reference to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
