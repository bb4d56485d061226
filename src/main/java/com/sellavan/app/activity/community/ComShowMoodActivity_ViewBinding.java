/*
 * Connects ComShowMoodActivity to its layout by filling its view fields from required ids in
 * source. It routes clicks from five views to the activity's single OnClick method through
 * debouncing listeners. btn_ok is both a field and a click source, while the four ll_post_*
 * containers are bound for clicks only and have no field in the activity. This class therefore
 * keeps each of the five in its own field for unbind, which clears every activity field, detaches
 * all five listeners and throws if called a second time.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ComShowMoodActivity_ViewBinding implements Unbinder {

    private ComShowMoodActivity target;

    /**
     * These views are held only so unbind can remove their click listeners. The four ll_post_*
     * views are not otherwise reachable from the activity through this binding.
     */
    private View viewBtnOk;
    private View viewLlPostFollow;
    private View viewLlPostReward;
    private View viewLlPostComment;
    private View viewLlPostSeeding;

    public ComShowMoodActivity_ViewBinding(final ComShowMoodActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // btn_ok is looked up once and then cast to ImageView, so a view of another type under
        // that id makes binding fail.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mRightBtn' and method 'OnClick'");
        target.mRightBtn = Utils.castView(view, R.id.btn_ok, "field 'mRightBtn'", ImageView.class);
        viewBtnOk = view;
        // All five listeners call the same OnClick, which must tell the sources apart by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These are field-only bindings, and this class attaches no listener to any of them.
        target.loadProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'loadProgressBar'", ProgressBar.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        target.hintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'hintIv'", ImageView.class);
        target.refreshLoadBtn = Utils.findRequiredViewAsType(source, R.id.refresh_load_btn, "field 'refreshLoadBtn'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.containerView = Utils.findRequiredViewAsType(source, R.id.show_mood_recyclerView, "field 'containerView'", RecyclerView.class);
        target.ivPostSeeding = Utils.findRequiredViewAsType(source, R.id.iv_post_seeding, "field 'ivPostSeeding'", ImageView.class);
        target.tvPostSeeding = Utils.findRequiredViewAsType(source, R.id.tv_post_seeding, "field 'tvPostSeeding'", TextView.class);
        target.ivPostFollow = Utils.findRequiredViewAsType(source, R.id.iv_post_follow, "field 'ivPostFollow'", ImageView.class);
        target.tvPostFollow = Utils.findRequiredViewAsType(source, R.id.tv_post_follow, "field 'tvPostFollow'", TextView.class);
        target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operating_layout, "field 'operationLayout'", LinearLayout.class);
        // ll_post_follow is needed only as a click source, so the view goes straight into
        // viewLlPostFollow without any activity field being set.
        view = Utils.findRequiredView(source, R.id.ll_post_follow, "method 'OnClick'");
        viewLlPostFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_post_reward, "method 'OnClick'");
        viewLlPostReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_post_comment, "method 'OnClick'");
        viewLlPostComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_post_seeding, "method 'OnClick'");
        viewLlPostSeeding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ComShowMoodActivity target = this.target;
        // target is nulled before the fields, so a second call throws instead of clearing
        // everything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mRightBtn = null;
        target.loadProgressBar = null;
        target.errorLayout = null;
        target.hintIv = null;
        target.refreshLoadBtn = null;
        target.refreshLayout = null;
        target.containerView = null;
        target.ivPostSeeding = null;
        target.tvPostSeeding = null;
        target.ivPostFollow = null;
        target.tvPostFollow = null;
        target.operationLayout = null;

        // Detaching each of the five listeners means the views no longer hold references back to
        // the activity through the anonymous listeners.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewLlPostFollow.setOnClickListener(null);
        viewLlPostFollow = null;
        viewLlPostReward.setOnClickListener(null);
        viewLlPostReward = null;
        viewLlPostComment.setOnClickListener(null);
        viewLlPostComment = null;
        viewLlPostSeeding.setOnClickListener(null);
        viewLlPostSeeding = null;
    }

}
