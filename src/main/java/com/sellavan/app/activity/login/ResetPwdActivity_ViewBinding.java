/*
 * Connects a ResetPwdActivity's title, both password fields and the eye icon to its layout. Clicks
 * on the icon and the save button are sent to OnClick. unbind clears all of this and can run only
 * once.
 */
package com.sellavan.app.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View viewPasswordStatus;

  private View viewResetSave;

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.et_newpassword = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'et_newpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_status, "field 'ivPwdStatus' and method 'OnClick'");
    target.ivPwdStatus = Utils.castView(view, R.id.iv_password_status, "field 'ivPwdStatus'", ImageView.class);
    viewPasswordStatus = view;
    // The icon gets both a field and a click listener, so OnClick can tell it apart by id and
    // change its image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The save button is found only to attach a listener. The activity keeps no field for it, so
    // unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_save, "method 'OnClick'");
    viewResetSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.et_old_pwd = null;
    target.et_newpassword = null;
    target.ivPwdStatus = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewPasswordStatus.setOnClickListener(null);
    viewPasswordStatus = null;
    viewResetSave.setOnClickListener(null);
    viewResetSave = null;
  }
}
