/*
 * Sets HotKeyActivity's view fields from the given root and sends clicks on the clear, back and
 * search views to the activity's OnClick method (capital O), not to onClick. Each click goes
 * through ButterKnife's DebouncingOnClickListener, which ignores repeated clicks in quick
 * succession. The three clicked views are kept in fields, so unbind can detach their listeners
 * after nulling the activity's fields.
 */
package com.sellavan.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.hxg.R;

public class HotKeyActivity_ViewBinding implements Unbinder {
  private HotKeyActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View clearBtnView;
  private View backView;
  private View searchView;

  public HotKeyActivity_ViewBinding(final HotKeyActivity target, View source) {
    this.target = target;

    View view;
    target.ll_search_word = Utils.findRequiredViewAsType(source, R.id.ll_search_word, "field 'll_search_word'", LinearLayout.class);
    target.lv_search_tips = Utils.findRequiredViewAsType(source, R.id.lv_search_tips, "field 'lv_search_tips'", ListView.class);
    // The search box is the header's edit view, R.id.header_edit.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.header_edit, "field 'et_search'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.userContentLayout = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'userContentLayout'", LinearLayout.class);
    // One lookup serves both the field and the click listener, so the view with this id must be a
    // Button.
    view = Utils.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'OnClick'");
    target.clearBtn = Utils.castView(view, R.id.clearBtn, "field 'clearBtn'", Button.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Back and search get no fields here; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_search, "method 'OnClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotKeyActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search_word = null;
    target.lv_search_tips = null;
    target.et_search = null;
    target.flowLayout = null;
    target.fl_history = null;
    target.userContentLayout = null;
    target.clearBtn = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
