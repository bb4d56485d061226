/*
 * Butterknife view binding for GoodChangeBuyActivity. The constructor finds five views by id under
 * source, casts each to its type and assigns it to the activity's field, and it throws if any id
 * is missing or has the wrong type. unbind clears the same five fields and may run only once.
 */
package com.sellavan.app.activity.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodChangeBuyActivity_ViewBinding implements Unbinder {
  private GoodChangeBuyActivity target;

  public GoodChangeBuyActivity_ViewBinding(GoodChangeBuyActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChangeExplain = Utils.findRequiredViewAsType(source, R.id.tv_change_explain, "field 'tvChangeExplain'", TextView.class);
    target.rvChangeGood = Utils.findRequiredViewAsType(source, R.id.rv_change_good, "field 'rvChangeGood'", RecyclerView.class);
    target.tvChangeNum = Utils.findRequiredViewAsType(source, R.id.tv_change_num, "field 'tvChangeNum'", TextView.class);
    target.llChangeNum = Utils.findRequiredViewAsType(source, R.id.ll_change_num, "field 'llChangeNum'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodChangeBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind trips the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvChangeExplain = null;
    target.rvChangeGood = null;
    target.tvChangeNum = null;
    target.llChangeNum = null;
  }
}
