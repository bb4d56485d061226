/*
 * Binds RealNameVerifyActivity's two inputs, two error labels and two buttons to their layout
 * views by id, and nulls them on unbind; the activity sets its own click listeners in initViews.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class RealNameVerifyActivity_ViewBinding implements Unbinder {
  private RealNameVerifyActivity target;

  public RealNameVerifyActivity_ViewBinding(RealNameVerifyActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout mismatch
    // fails at bind time rather than on first use.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.tvRealnameError = Utils.findRequiredViewAsType(source, R.id.tv_realname_error, "field 'tvRealnameError'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.tvIdCardError = Utils.findRequiredViewAsType(source, R.id.tv_id_card_error, "field 'tvIdCardError'", TextView.class);
    target.btnCommitVerify = Utils.findRequiredViewAsType(source, R.id.btn_commit_verify, "field 'btnCommitVerify'", Button.class);
    target.btnCommitLate = Utils.findRequiredViewAsType(source, R.id.btn_commit_late, "field 'btnCommitLate'", Button.class);
  }

  @Override
  public void unbind() {
    RealNameVerifyActivity target = this.target;
    // A second unbind throws, because target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the old views be released while the activity object lives on.
    target.etRealName = null;
    target.tvRealnameError = null;
    target.etIdCard = null;
    target.tvIdCardError = null;
    target.btnCommitVerify = null;
    target.btnCommitLate = null;
  }
}
