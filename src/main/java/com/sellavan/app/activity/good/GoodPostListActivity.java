/*
 * Hosts a CommunityHotFragment in the shared container and passes it the "productId" extra (null
 * if absent), so the fragment lists that product's posts; this activity sends no request itself.
 */
package com.sellavan.app.activity.good;

import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.community.CommunityHotFragment;
import com.sellavan.hxg.R;

/**
 * 商品相关帖子，extra "productId"。
 */
public class GoodPostListActivity extends BasicActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("相关帖子");
    }

    @Override
    protected void loadData() {
        CommunityHotFragment fragment = new CommunityHotFragment();
        fragment.setProductId(getIntent().getStringExtra("productId"));
        // replace keeps a single fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }
}
