/*
 * Sets a ZiziGoodViewHolder's picture field from its row view and clears it on unbind.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ZiziGoodViewHolder_ViewBinding implements Unbinder {
  private ZiziGoodViewHolder target;

  public ZiziGoodViewHolder_ViewBinding(ZiziGoodViewHolder target, View source) {
    this.target = target;

    // Throws if iv_good_pic is missing or is not an ImageView.
    target.ivGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'ivGoodPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZiziGoodViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodPic = null;
  }
}
