/*
 * Connects ChoiceGoodsActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, and hooks the right title-bar button to the
 * activity's OnClick through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the listener, and it may be called only once.
 */
package com.sellavan.app.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavan.hxg.R;

public class ChoiceGoodsActivity_ViewBinding implements Unbinder {

    private ChoiceGoodsActivity target;

    private View viewTvRightBtn;

    public ChoiceGoodsActivity_ViewBinding(final ChoiceGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description in its message if the id is missing from
        // source or the view has another type, so the layout must contain every view listed here.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mProductListView = Utils.findRequiredViewAsType(source, R.id.lv_choice_goods, "field 'mProductListView'", ListView.class);
        target.mEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.goods_no_resouce_iv, "field 'mEmptyViewLayout'", LinearLayout.class);
        target.mEmptyIconIv = Utils.findRequiredViewAsType(source, R.id.empty_img_iv, "field 'mEmptyIconIv'", ImageView.class);
        target.mEmptyBtnIv = Utils.findRequiredViewAsType(source, R.id.empty_description_iv, "field 'mEmptyBtnIv'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_choice, "field 'mProgressBar'", ProgressBar.class);
        // tv_right_btn is both the mChoiceCommitTv field and the click source, so it is also kept
        // in viewTvRightBtn for unbind to detach.
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mChoiceCommitTv' and method 'OnClick'");
        target.mChoiceCommitTv = Utils.castView(view, R.id.tv_right_btn, "field 'mChoiceCommitTv'", TextView.class);
        viewTvRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChoiceGoodsActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mProductListView = null;
        target.mEmptyViewLayout = null;
        target.mEmptyIconIv = null;
        target.mEmptyBtnIv = null;
        target.mProgressBar = null;
        target.mChoiceCommitTv = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewTvRightBtn.setOnClickListener(null);
        viewTvRightBtn = null;
    }

}
