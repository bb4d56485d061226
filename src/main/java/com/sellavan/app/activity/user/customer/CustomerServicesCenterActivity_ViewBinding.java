/*
 * Connects the layout's views to CustomerServicesCenterActivity. The constructor looks up the
 * title text, the btn_ok image, the web view container and btn_back, stores them on the activity
 * and routes both buttons' clicks to its OnClick. unbind reverses this by clearing the activity's
 * fields and both listeners, and it may be called only once.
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

public class CustomerServicesCenterActivity_ViewBinding implements Unbinder {
    private CustomerServicesCenterActivity target;

    private View viewOk;
    private View viewBack;

    public CustomerServicesCenterActivity_ViewBinding( final CustomerServicesCenterActivity target, View source) {
        this.target = target;

        View view;
        target.header_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'header_title'", TextView.class);
        // btn_ok is both the header_right_iv field and a click source, so one lookup serves both
        // and the view is cast afterwards.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'header_right_iv' and method 'OnClick'");
        target.header_right_iv = Utils.castView(view, R.id.btn_ok, "field 'header_right_iv'", ImageView.class);
        viewOk = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
        // passing the click to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View view) {
                target.OnClick(view);
            }
        });
        target.layContentView = Utils.findRequiredViewAsType(source, R.id.goods_webview, "field 'layContentView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerServicesCenterActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header_title = null;
        target.header_right_iv = null;
        target.layContentView = null;

        // Removing the listeners means the views no longer hold a reference back to the activity.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
