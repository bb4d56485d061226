/*
 * Attaches FilterTypeItemFragment to its inflated layout using ButterKnife. The constructor looks
 * up the title and expandable list into the fragment's fields and routes clicks on both header
 * buttons to OnClick, which tells them apart by view id; unbind undoes this.
 */
package com.sellavan.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class FilterTypeItemFragment_ViewBinding implements Unbinder {
  private FilterTypeItemFragment target;

  private View rightBtnView;

  private View leftBtnView;

  public FilterTypeItemFragment_ViewBinding(final FilterTypeItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "method 'OnClick'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "method 'OnClick'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterTypeItemFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mListView = null;

    // Removing the listeners stops the button views from holding the fragment through the captured
    // target.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
