/*
 * Binds ChooseFragment's title, list, custom-price row, two price inputs and check mark from the
 * inflated layout. Clicks on the back and OK buttons go to the fragment's OnClick. The buttons
 * have no fragment fields, so their views are kept here only so that unbind can remove their
 * listeners. unbind may run only once.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View backView;

  private View okView;

  /**
   * Each of the eight ids must exist with the expected type, or the lookup throws.
   */
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    target.mChooseTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_choose_title, "field 'mChooseTitleTv'", TextView.class);
    target.mChooseLv = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'mChooseLv'", ListView.class);
    target.mCustomPriceLayout = Utils.findRequiredViewAsType(source, R.id.id_lay, "field 'mCustomPriceLayout'", RelativeLayout.class);
    target.mStartPriceEt = Utils.findRequiredViewAsType(source, R.id.id_price_start, "field 'mStartPriceEt'", EditText.class);
    target.mEndPriceEt = Utils.findRequiredViewAsType(source, R.id.id_price_end, "field 'mEndPriceEt'", EditText.class);
    target.mCustomPriceCheckIv = Utils.findRequiredViewAsType(source, R.id.id_status2, "field 'mCustomPriceCheckIv'", ImageView.class);
    // Only the click method is bound to these buttons, so the raw View is used without a cast.
    view = Utils.findRequiredView(source, R.id.btn_choose_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_ok, "method 'OnClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseTitleTv = null;
    target.mChooseLv = null;
    target.mCustomPriceLayout = null;
    target.mStartPriceEt = null;
    target.mEndPriceEt = null;
    target.mCustomPriceCheckIv = null;

    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
