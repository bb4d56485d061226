/*
 * Shows a list of cart goods passed in by the launching Intent under "good_list". initParams reads
 * the serialized list, and initViews sets the title and hands the list to a CartGoodAdapter2 on
 * the bound ListView. Nothing is fetched, so loadData is empty, and the page opts out of tracking.
 */
package com.sellavan.app.activity.cart;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.adapters.cart.CartGoodAdapter2;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品清单
 */
public class AcountGoodsActivity extends BasicActivity {
    private CartGoodAdapter2 adapter;
    private List<CartGoodBean> goodList = new ArrayList<>();
    ImageView mBackIv;
    TextView mTitleTv;
    ProgressBar mProgressBar;
    ListView mProductListView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_address_view;
    }

    @Override
    protected void initParams() {
        // The list is reset first so that a read or cast that throws in the try below leaves an
        // empty list rather than an unset field.
        goodList = new ArrayList<>();
        try {
            goodList = (List<CartGoodBean>) getIntent().getSerializableExtra("good_list");
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("商品清单");
        adapter = new CartGoodAdapter2(this, goodList);
        mProductListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
