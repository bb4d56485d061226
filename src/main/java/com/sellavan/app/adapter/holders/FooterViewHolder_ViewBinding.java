/*
 * Fills a FooterViewHolder's two LinearLayout fields from its row view, and sets them back to null
 * on unbind.
 */
package com.sellavan.app.adapter.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewHolder target;

  public FooterViewHolder_ViewBinding(FooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a LinearLayout; the
    // quoted field name appears in that error.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LinearLayout.class);
    target.loadOverLayout = Utils.findRequiredViewAsType(source, R.id.finishLoading, "field 'loadOverLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FooterViewHolder target = this.target;
    // Because unbind nulls target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.loadOverLayout = null;
  }
}
