/*
 * Connects SearchFragment's view fields and click handlers to a root view, and undoes that in
 * unbind. The constructor looks up each required id, assigns six fields on the target, and
 * attaches debouncing listeners to three views that all forward to target.OnClick. It keeps those
 * three views so unbind can detach their listeners later.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.hxg.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchHeaderBackView;

  private View searchHeaderSearchView;

  private View clearBtnView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout.
    target.ll_search_word = Utils.findRequiredViewAsType(source, R.id.ll_search_word, "field 'll_search_word'", LinearLayout.class);
    target.lv_search_tips = Utils.findRequiredViewAsType(source, R.id.lv_search_tips, "field 'lv_search_tips'", ListView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.userContentLayout = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'userContentLayout'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.search_header_edit, "field 'et_search'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_header_back, "method 'OnClick'");
    searchHeaderBackView = view;
    // The Butter Knife debouncing listener suppresses rapid repeat clicks before OnClick runs, and
    // it sees the view's id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_header_search, "method 'OnClick'");
    searchHeaderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'OnClick'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after unbind.
    target.ll_search_word = null;
    target.lv_search_tips = null;
    target.flowLayout = null;
    target.fl_history = null;
    target.userContentLayout = null;
    target.et_search = null;

    // Detaching the listeners drops the views' references to the target.
    searchHeaderBackView.setOnClickListener(null);
    searchHeaderBackView = null;
    searchHeaderSearchView.setOnClickListener(null);
    searchHeaderSearchView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
