/*
 * Binds CategoryFragment's tab layout, pager and search icon from an inflated view. It sends
 * search-icon clicks to the fragment's OnClick through Butter Knife's debouncing listener. unbind
 * clears all of these and detaches the listener.
 */
package com.sellavan.app.fragment.category;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;
import com.google.android.material.tabs.TabLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View searchIcon;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.category_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.category_view_pager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView throws if the layout has no iv_search view, and the message names the
    // OnClick method that needs it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    searchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    searchIcon.setOnClickListener(null);
    searchIcon = null;
  }
}
