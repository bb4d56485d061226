package com.sellavan.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.sellavan.app.ui.flowview.FlowLayout;
import com.sellavan.hxg.R;

/**
 * Connects SearchFragment's fields and button clicks to its layout. unbind undoes both.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchHeaderBackView;

  private View searchHeaderSearchView;

  private View clearBtnView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Views are assigned straight into the fragment's package-private fields, so those fields must
    // not become private.
    target.ll_search_word = d_2.c(source, R.id.ll_search_word, "field 'll_search_word'", LinearLayout.class);
    target.lv_search_tips = d_2.c(source, R.id.lv_search_tips, "field 'lv_search_tips'", ListView.class);
    target.flowLayout = d_2.c(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.fl_history = d_2.c(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.userContentLayout = d_2.c(source, R.id.user_content, "field 'userContentLayout'", LinearLayout.class);
    target.et_search = d_2.c(source, R.id.search_header_edit, "field 'et_search'", EditText.class);
    View view;
    // All three buttons call the same OnClick, which switches on the view id.
    view = d_2.a(source, R.id.search_header_back, "method 'OnClick'");
    searchHeaderBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.OnClick(v);
      }
    });
    view = d_2.a(source, R.id.search_header_search, "method 'OnClick'");
    searchHeaderSearchView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.OnClick(v);
      }
    });
    view = d_2.a(source, R.id.clearBtn, "method 'OnClick'");
    clearBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. Code that touches them must not run
    // afterwards.
    target.ll_search_word = null;
    target.lv_search_tips = null;
    target.flowLayout = null;
    target.fl_history = null;
    target.userContentLayout = null;
    target.et_search = null;

    // Removing the listeners stops these views from referring to the fragment.
    searchHeaderBackView.setOnClickListener(null);
    searchHeaderBackView = null;
    searchHeaderSearchView.setOnClickListener(null);
    searchHeaderSearchView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
