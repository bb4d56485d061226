/*
 * Shows the "换购商品" page. initParams reads viewType from the Intent, defaulting to 1, and starts an
 * empty goods list. initViews sets the title, shows the change-count row only when viewType is not
 * 1, and attaches a CartGoodAdapter built from that list and viewType to a vertical RecyclerView.
 * loadData does nothing.
 */
package com.sellavan.app.activity.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.adapters.cart.CartGoodAdapter;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品换购
 */
public class GoodChangeBuyActivity extends BasicActivity {
    RecyclerView rvChangeGood;
    TextView tvTitle;
    TextView tvChangeExplain;
    TextView tvChangeNum;
    LinearLayout llChangeNum;
    private int viewType;

    private List<CartGoodBean> goodList;
    private CartGoodAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_change;
    }

    @Override
    protected void initParams() {
        viewType = getIntent().getIntExtra("viewType", 1);
        goodList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        tvTitle.setText("换购商品");
        // viewType 1 hides llChangeNum; any other value, for example 2, shows it.
        if (viewType == 1) {
            llChangeNum.setVisibility(View.GONE);
        } else {
            llChangeNum.setVisibility(View.VISIBLE);
        }
        adapter = new CartGoodAdapter(goodList, viewType);
        rvChangeGood.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvChangeGood.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
    }

}
