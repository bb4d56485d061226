/*
 * Connects the layout's views to CustomerServicesH5Activity. The constructor looks up the title
 * text, the btn_ok close image, the web view container and btn_back, stores them on the activity
 * and sends both buttons' clicks to its OnClick. unbind clears those fields and listeners, and it
 * may run only once.
 */
package com.sellavan.app.activity.user.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CustomerServicesH5Activity_ViewBinding implements Unbinder {
    private CustomerServicesH5Activity target;

    private View viewOk;
    private View viewBack;

    public CustomerServicesH5Activity_ViewBinding(final CustomerServicesH5Activity target,
                                                  View source) {
        this.target = target;

        View view;
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'headerTitle'", TextView.class);
        // btn_ok serves as both the closeView field and a click source, so one lookup is cast and
        // also given a listener.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'closeView' and method 'OnClick'");
        target.closeView = Utils.castView(view, R.id.btn_ok, "field 'closeView'", ImageView.class);
        viewOk = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
        // calling OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.layoutView = Utils.findRequiredViewAsType(source, R.id.goods_webview, "field 'layoutView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerServicesH5Activity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.closeView = null;
        target.layoutView = null;

        // Detaching the listeners drops the views' references back to the activity.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
