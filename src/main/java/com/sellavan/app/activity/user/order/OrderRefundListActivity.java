/*
 * Shows a titled after-sales and refund list screen whose content is a FeedbackRefundFragment
 * placed in refund_list_layout when loading starts; page tracking is turned off for it.
 */
package com.sellavan.app.activity.user.order;

import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.complain.FeedbackRefundFragment;
import com.sellavan.hxg.R;

public class OrderRefundListActivity extends BasicActivity {
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund_list;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        mTitleTv.setText("售后/退款");
    }

    @Override
    protected void loadData() {
        // The fragment is added with no tag and no check for an existing one, so each loadData
        // call adds another instance.
        getSupportFragmentManager().beginTransaction().add(R.id.refund_list_layout, new FeedbackRefundFragment()).commit();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
