/*
 * Butterknife view binding for AcountGoodsActivity. The constructor looks up four views by id
 * under source and writes them into the activity's fields, and unbind clears them again. Those
 * fields must stay non-private, or the direct assignments here stop compiling.
 */
package com.sellavan.app.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class AcountGoodsActivity_ViewBinding implements Unbinder {
  private AcountGoodsActivity target;

  public AcountGoodsActivity_ViewBinding(AcountGoodsActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.address_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mProductListView = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'mProductListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AcountGoodsActivity target = this.target;
    // this.target is nulled right after the check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mProgressBar = null;
    target.mProductListView = null;
  }
}
