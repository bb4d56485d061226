/*
 * Hosts the goods list in a ViewPager, adding a second shop page and a visible tab bar only when
 * the "viewType" extra is 2. initParams decides which fragments exist, and the pager's page count
 * follows from that: one page without the brand fragment, two with it. The tab texts switch pages
 * on click and are recolored on every page change. Back presses go to the goods list fragment
 * first.
 */
package com.sellavan.app.activity.good;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.good.GoodBrandFragment;
import com.sellavan.app.fragment.good.GoodListFragment;
import com.sellavan.hxg.R;

/**
 * 商品列表；viewType 2（搜索）另有店铺页。列表的条件由 GoodListFragment / GoodBrandFragment 从本页 Intent 读取。
 */
public class GoodAndBrandActivity extends BasicActivity implements View.OnClickListener {
    TextView mTitleTv;
    TextView tvTabGood;
    TextView tvTabShop;
    ViewPager viewPager;

    private int viewType;
    private GoodListFragment goodListFragment;
    private GoodBrandFragment goodBrandFragment;

    /**
     * Only viewType travels in this Intent; callers add their own filter extras, such as brand_id
     * from the brand list, for the fragments to read. newIntent simply forwards here.
     */
    public static Intent createIntent(Context context, int viewType) {
        Intent intent = new Intent(context, GoodAndBrandActivity.class);
        intent.putExtra("viewType", viewType);
        return intent;
    }

    public static Intent newIntent(Context context, int viewType) {
        return createIntent(context, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_and_brand;
    }

    @Override
    protected void initParams() {
        // A missing extra means 1, the single-page goods list with its tab bar hidden.
        viewType = getIntent().getIntExtra("viewType", 1);
        goodListFragment = new GoodListFragment();
        if (viewType == 2) {
            goodBrandFragment = new GoodBrandFragment();
        }
    }

    @Override
    protected void initViews() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        tvTabGood = (TextView) findViewById(R.id.tv_tab_good);
        tvTabShop = (TextView) findViewById(R.id.tv_tab_shop);
        viewPager = (ViewPager) findViewById(R.id.vp_good_brand);
        mTitleTv.setText("商品列表");
        if (viewType != 2) {
            findViewById(R.id.ll_tabs).setVisibility(View.GONE);
        }
        tvTabGood.setOnClickListener(this);
        tvTabShop.setOnClickListener(this);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 is requested only when getCount returns 2, so goodBrandFragment is
                // non-null whenever it is returned.
                return position == 0 ? goodListFragment : goodBrandFragment;
            }

            @Override
            public int getCount() {
                return goodBrandFragment == null ? 1 : 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected page's tab turns red and the other black: position 0 gives goods
                // red and shop black, position 1 the reverse.
                tvTabGood.setTextColor(getResources().getColor(position == 0 ? R.color.tv_color_red : R.color.tv_color_black));
                tvTabShop.setTextColor(getResources().getColor(position == 1 ? R.color.tv_color_red : R.color.tv_color_black));
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    public void setHeaderTitle(String title) {
        // Null or empty titles fall back to the default heading instead of blanking the bar.
        mTitleTv.setText(title == null || "".equals(title) ? "商品列表" : title);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the shop tab selects page 0.
        viewPager.setCurrentItem(v.getId() == R.id.tv_tab_shop ? 1 : 0);
    }

    @Override
    public void onBackPressed() {
        // The fragment is asked only while it is attached; if it consumes the press, the activity
        // stays open.
        if (goodListFragment.isAdded() && goodListFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
