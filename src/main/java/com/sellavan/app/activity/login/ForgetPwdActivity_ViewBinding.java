/*
 * ButterKnife-style binding for ForgetPwdActivity. The constructor looks up each view in source,
 * stores it in the activity's fields, and routes clicks on the code, password-icon and save views
 * to the activity's OnClick. unbind reverses all of this and may be called only once.
 */
package com.sellavan.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept, like the two views below, so unbind can detach their click listeners after the
   * activity's fields are nulled.
   */
  private View getCodeView;

  private View passwordStatusView;

  private View saveView;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is absent from source or the view has the wrong type, and the
    // description string names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'mCodeBtn' and method 'OnClick'");
    target.mCodeBtn = Utils.castView(view, R.id.btn_getcode, "field 'mCodeBtn'", Button.class);
    getCodeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs, so a
    // quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_smscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'et_smscode'", EditText.class);
    target.et_newpwd = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'et_newpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_status, "field 'ivPasswordStatus' and method 'OnClick'");
    target.ivPasswordStatus = Utils.castView(view, R.id.iv_password_status, "field 'ivPasswordStatus'", ImageView.class);
    passwordStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'OnClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCodeBtn = null;
    target.et_phone = null;
    target.et_smscode = null;
    target.et_newpwd = null;
    target.ivPasswordStatus = null;
    target.btnSave = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they keep
    // through the captured target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    passwordStatusView.setOnClickListener(null);
    passwordStatusView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
