/*
 * Shows the wallet total, which arrives as the "total" string extra, and links to a tips dialog
 * and to the detail list. initParams reads the extra. The view lookups and listener set-up are
 * done in loadData, and initViews is empty. Both clickable views share this activity's onClick,
 * which routes by view id.
 */
package com.sellavan.app.activity.user.balance;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.ui.dialog.BalanceExplainDialog;
import com.sellavan.hxg.R;

/**钱包*/
public class MyBalanceActivity extends BasicActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView searchIcon;
    private TextView totalTv;
    private TextView detailTv;
    private String total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_balance;
    }

    @Override
    protected void initParams() {
        // If the extra is absent this is null, and the total text then shows as empty.
        total = getIntent().getStringExtra("total");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("我的钱包");

        searchIcon = (ImageView) findViewById(R.id.iv_search);
        // The iv_search icon is given the wallet tips image and acts as the button for the tips
        // dialog.
        searchIcon.setImageResource(R.drawable.user_wallet_tips);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setOnClickListener(this);

        totalTv = (TextView) findViewById(R.id.tv_balance_total);
        detailTv = (TextView) findViewById(R.id.tv_balance_detail);
        totalTv.setText(total);
        detailTv.setOnClickListener(this);
    }


    /**
     * Every message is ignored here.
     */
    public void onEventMainThread(Message msg) {
    }

    private void openDetail() {
        startActivity(new Intent(this, BalanceDetailActivity.class));
    }

    private void showTipsDialog() {
        new BalanceExplainDialog.BalanceExplainBuilder(this)
                .create().show();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through without action.
        switch (v.getId()) {
            case R.id.iv_search:
                showTipsDialog();
                break;
            case R.id.tv_balance_detail:
                openDetail();
                break;
        }
    }
}
