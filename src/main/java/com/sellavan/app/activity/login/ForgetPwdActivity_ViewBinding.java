package com.sellavan.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.sellavan.hxg.R;

/**
 * Assigns views straight into ForgetPwdActivity's fields, so those fields must stay non-private.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View getCodeView;

  private View passwordStatusView;

  private View saveView;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = d_2.c(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = d_2.a(source, R.id.btn_getcode, "field 'mCodeBtn' and method 'OnClick'");
    target.mCodeBtn = d_2.a(view, R.id.btn_getcode, "field 'mCodeBtn'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        // All three bound views call the single OnClick, which tells them apart by view id.
        target.OnClick(clicked);
      }
    });
    target.et_phone = d_2.c(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_smscode = d_2.c(source, R.id.et_smscode, "field 'et_smscode'", EditText.class);
    target.et_newpwd = d_2.c(source, R.id.et_newpassword, "field 'et_newpwd'", EditText.class);
    view = d_2.a(source, R.id.iv_password_status, "field 'ivPasswordStatus' and method 'OnClick'");
    target.ivPasswordStatus = d_2.a(view, R.id.iv_password_status, "field 'ivPasswordStatus'", ImageView.class);
    passwordStatusView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = d_2.a(source, R.id.btn_save, "field 'btnSave' and method 'OnClick'");
    target.btnSave = d_2.a(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail before any field is touched.
    this.target = null;

    target.mTitleTv = null;
    target.mCodeBtn = null;
    target.et_phone = null;
    target.et_smscode = null;
    target.et_newpwd = null;
    target.ivPasswordStatus = null;
    target.btnSave = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    passwordStatusView.setOnClickListener(null);
    passwordStatusView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
