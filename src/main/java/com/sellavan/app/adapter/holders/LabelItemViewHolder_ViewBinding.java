/*
 * Sets a LabelItemViewHolder's text and image fields from the inflated row and nulls them on
 * unbind.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class LabelItemViewHolder_ViewBinding implements Unbinder {
  private LabelItemViewHolder target;

  public LabelItemViewHolder_ViewBinding(LabelItemViewHolder target, View source) {
    this.target = target;

    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LabelItemViewHolder target = this.target;
    // A second unbind fails here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTv = null;
    target.itemIv = null;
  }
}
