/*
 * Links UserInfoActivity's view fields to the views in source by id, and routes clicks on the edit
 * button, bind-phone row, reset-password row and head row to target.OnClick. Each required lookup
 * throws, naming the field or method, when the id is missing from source. The clickable views are
 * kept in fields so unbind can detach their listeners; unbind then nulls every bound field and may
 * run only once.
 */
package com.sellavan.app.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Kept only so unbind can clear their click listeners.
   */
  private View rightBtnView;
  private View bindPhoneView;
  private View resetPasswordView;
  private View headView;

  /**
   * Each listener passes the clicked view to target.OnClick, which tells the four sources apart by
   * view id.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mRightBtn' and method 'OnClick'");
    target.mRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_user_account = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tv_user_account'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tv_user_email'", TextView.class);
    target.tv_user_qq = Utils.findRequiredViewAsType(source, R.id.tv_user_qq, "field 'tv_user_qq'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    View view1 = Utils.findRequiredView(source, R.id.rel_bind_phone, "field 'rel_bind_phone' and method 'OnClick'");
    target.rel_bind_phone = Utils.castView(view1, R.id.rel_bind_phone, "field 'rel_bind_phone'", RelativeLayout.class);
    bindPhoneView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.rel_reset_password, "field 'rel_reset_password' and method 'OnClick'");
    target.rel_reset_password = Utils.castView(view2, R.id.rel_reset_password, "field 'rel_reset_password'", RelativeLayout.class);
    resetPasswordView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The head row has no field in the activity and is looked up only to attach the click
    // listener.
    View view3 = Utils.findRequiredView(source, R.id.rl_user_head, "method 'OnClick'");
    headView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightBtn = null;
    target.tv_user_account = null;
    target.tv_user_name = null;
    target.tv_user_email = null;
    target.tv_user_qq = null;
    target.iv_head = null;
    target.rel_bind_phone = null;
    target.rel_reset_password = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
