/*
 * Hosts a GoodSeckillFragment for the flash-sale list and shows a header image once the fragment
 * reports one through the FragmentInteraction callback. The list status comes from the "tagType"
 * extra.
 */
package com.sellavan.app.activity.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.good.GoodSeckillFragment;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 闪购列表。extra "tagType"：1 进行中（默认），2 即将开始，作为列表请求的 status。
 */
public class GoodsListSeckillActivity extends BasicActivity implements GoodSeckillFragment.FragmentInteraction {
    ImageView headerIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("今日闪购");
        headerIv = (ImageView) findViewById(R.id.iv_header);
    }

    @Override
    protected void loadData() {
        GoodSeckillFragment fragment = new GoodSeckillFragment();
        // The int extra becomes a String, so 2 becomes "2" and a missing extra "1", and is passed
        // to the fragment as its status.
        fragment.setStatus(getIntent().getIntExtra("tagType", 1) + "");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    public void onImageChanged(String imageUrl) {
        // The header view is made visible only here, once an image URL arrives, and loaded with
        // the app's default display options.
        headerIv.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, headerIv, AppInitializer.defaultDisplayOptions);
    }
}
