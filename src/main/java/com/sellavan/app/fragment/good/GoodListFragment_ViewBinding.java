/*
 * Connects GoodListFragment's view fields to its layout and sends clicks on four views, the
 * back-to-top button and the lay_btn_composite, lay_btn_price and lay_btn_filter views, to the
 * fragment's single OnClick. Each listener is debouncing, so rapid repeated taps do not all reach
 * OnClick. The constructor requires every view to exist with the expected type, and unbind clears
 * the fields, detaches the four listeners and may run only once.
 */
package com.sellavan.app.fragment.good;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class GoodListFragment_ViewBinding implements Unbinder {
    private GoodListFragment target;

    /**
     * Views that carry click listeners are kept here so unbind can detach them; the other views
     * are only stored in the fragment's fields.
     */
    private View topFireView;
    private View compositeView;
    private View priceView;
    private View filterView;

    public GoodListFragment_ViewBinding(final GoodListFragment target, View source) {
        this.target = target;

        View view;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mErrorViewStub = Utils.findRequiredViewAsType(source, R.id.error_view_stub, "field 'mErrorViewStub'", ViewStub.class);
        target.tv_btn_new_first = Utils.findRequiredViewAsType(source, R.id.tv_btn_new_first, "field 'tv_btn_new_first'", TextView.class);
        target.tv_btn_price = Utils.findRequiredViewAsType(source, R.id.tv_btn_price, "field 'tv_btn_price'", TextView.class);
        target.tv_btn_filter = Utils.findRequiredViewAsType(source, R.id.tv_btn_filter, "field 'tv_btn_filter'", TextView.class);
        target.iv_btn_price = Utils.findRequiredViewAsType(source, R.id.iv_btn_price, "field 'iv_btn_price'", ImageView.class);
        target.iv_btn_sort = Utils.findRequiredViewAsType(source, R.id.iv_btn_sort, "field 'iv_btn_sort'", ImageView.class);
        // btn_top_fire is both a field and a click source, so it is looked up once and then cast,
        // unlike the three layout buttons below, which are only click sources.
        view = Utils.findRequiredView(source, R.id.btn_top_fire, "field 'btn_top_fire' and method 'OnClick'");
        target.btn_top_fire = Utils.castView(view, R.id.btn_top_fire, "field 'btn_top_fire'", ImageButton.class);
        topFireView = view;
        topFireView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.scroll_herder = Utils.findRequiredViewAsType(source, R.id.scroll_herder, "field 'scroll_herder'", LinearLayout.class);
        target.goodRecyclerView = Utils.findRequiredViewAsType(source, R.id.good_recyclerView, "field 'goodRecyclerView'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.drawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'drawerRight'", FrameLayout.class);
        target.tvCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'tvCouponTips'", TextView.class);
        target.llHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'llHeadView'", LinearLayout.class);
        // These three views have no fragment field; the binding keeps the only reference, which
        // unbind needs to remove the listener.
        view = Utils.findRequiredView(source, R.id.lay_btn_composite, "method 'OnClick'");
        compositeView = view;
        compositeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.lay_btn_price, "method 'OnClick'");
        priceView = view;
        priceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.lay_btn_filter, "method 'OnClick'");
        filterView = view;
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        GoodListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the fragment
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mErrorViewStub = null;
        target.tv_btn_new_first = null;
        target.tv_btn_price = null;
        target.tv_btn_filter = null;
        target.iv_btn_price = null;
        target.iv_btn_sort = null;
        target.btn_top_fire = null;
        target.scroll_herder = null;
        target.goodRecyclerView = null;
        target.drawerLayout = null;
        target.drawerRight = null;
        target.tvCouponTips = null;
        target.llHeadView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the unbound fragment.
        topFireView.setOnClickListener(null);
        topFireView = null;
        compositeView.setOnClickListener(null);
        compositeView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
