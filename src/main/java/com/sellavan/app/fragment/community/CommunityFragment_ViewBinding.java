/*
 * Binds CommunityFragment's views by resource id and routes clicks on four of them to its OnClick
 * method through debouncing listeners. unbind clears the fields and removes those listeners.
 */
package com.sellavan.app.fragment.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class CommunityFragment_ViewBinding implements Unbinder {
    private CommunityFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners after the target
     * fields have been nulled.
     */
    private View ownIconClickView;
    private View liveTabClickView;
    private View commTabClickView;
    private View messageIconClickView;
    public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing, and castView then fails if the view is not
        // an ImageView. The two-step form is used because this view needs both a field and a click
        // listener.
        view = Utils.findRequiredView(source, R.id.own_icon_iv, "field 'ownIconIV' and method 'OnClick'");
        target.ownIconIV = Utils.castView(view, R.id.own_icon_iv, "field 'ownIconIV'", ImageView.class);
        ownIconClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on a bound view reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.msgNumView = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'msgNumView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.live_tab_layout, "field 'mTabLiveLayout' and method 'OnClick'");
        target.mTabLiveLayout = Utils.castView(view, R.id.live_tab_layout, "field 'mTabLiveLayout'", RelativeLayout.class);
        liveTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTabLiveTv = Utils.findRequiredViewAsType(source, R.id.live_tab_tv, "field 'mTabLiveTv'", TextView.class);
        target.liveSubScript = Utils.findRequiredViewAsType(source, R.id.live_tab_tv_subscript, "field 'liveSubScript'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comm_tab_layout, "field 'mTabCommLayout' and method 'OnClick'");
        target.mTabCommLayout = Utils.castView(view, R.id.comm_tab_layout, "field 'mTabCommLayout'", RelativeLayout.class);
        commTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTabCommTv = Utils.findRequiredViewAsType(source, R.id.comm_tab_tv, "field 'mTabCommTv'", TextView.class);
        target.commSubscript = Utils.findRequiredViewAsType(source, R.id.comm_tab_tv_subscript, "field 'commSubscript'", TextView.class);
        // The message icon is bound only for clicks and has no field on the target.
        view = Utils.findRequiredView(source, R.id.message_icon_iv, "method 'OnClick'");
        messageIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ownIconIV = null;
        target.msgNumView = null;
        target.mTabLiveLayout = null;
        target.mTabLiveTv = null;
        target.liveSubScript = null;
        target.mTabCommLayout = null;
        target.mTabCommTv = null;
        target.commSubscript = null;

        // Removing the listeners drops each anonymous listener's reference to the target, so the
        // views no longer keep the fragment reachable.
        ownIconClickView.setOnClickListener(null);
        ownIconClickView = null;
        liveTabClickView.setOnClickListener(null);
        liveTabClickView = null;
        commTabClickView.setOnClickListener(null);
        commTabClickView = null;
        messageIconClickView.setOnClickListener(null);
        messageIconClickView = null;
    }
}
