/*
 * Shows brands in one list. loadData merges optional request parameters from the "value" extra
 * with fixed paging keys, sends one GET and waits for the answer on the event bus.
 * onEventMainThread then refills the shared brands list that the adapter reads. Tapping a row
 * opens GoodAndBrandActivity in view type 1 with that brand's id. initViews must have run before
 * loadData, because loadData and the event handler use the progress bar and adapter it creates.
 */
package com.sellavan.app.activity.good;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.adapters.BrandImageAdapter;
import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.net.shop.BrandListHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌列表（LinkRouter 列表类型 4），extra "value" 为附加的请求参数 JSON。点击进入该品牌的商品列表。
 */
public class BrandListActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    ProgressBar mProgressBar;
    TextView emptyTv;
    ListView listView;

    /**
     * Owned by this activity and handed to the adapter, so it is refilled in place and never
     * replaced; onItemClick indexes it by row position.
     */
    private List<BrandBean> brands = new ArrayList<>();
    private BrandImageAdapter<BrandBean> adapter;
    private ToastHelper<BrandListActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_list;
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("品牌");
        mProgressBar = (ProgressBar) findViewById(R.id.progress_list);
        emptyTv = (TextView) findViewById(R.id.tv_list_empty);
        listView = (ListView) findViewById(R.id.lv_list);
        // The adapter gets the full screen width in pixels, unlike the crowdfunding list, which
        // passes a third of it.
        adapter = new BrandImageAdapter<>(this, brands, null, getResources().getDisplayMetrics().widthPixels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        String value = getIntent().getStringExtra("value");
        if (value != null && !"".equals(value)) {
            try {
                // Parse failures are swallowed, so a malformed extra still sends the request with
                // only the fixed keys below.
                params.putAll(JsonUtil.parseStringMap(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These puts come after the merge, so they override same-named keys from the extra: a
        // value of {"start":"20","cat":"5"} still sends start "0", with cat "5" kept. One page of
        // at most 100 brands is requested.
        params.put("start", "0");
        params.put("nums", "100");
        params.put("ver", "20.0");
        mProgressBar.setVisibility(View.VISIBLE);
        // registered before the first answer can arrive (BasicActivity registers only in onResume)
        EventBusHelper.getInstance().register(this);
        BrandListHandler.newInstance().send("GET", "c=shop&a=getBrandList", params, "BrandListActivity");
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1421:
                // Code 1421 carries the list in msg.obj and replaces the old rows; 1420 only
                // reveals the empty text; 1422 and 1423 also toast the String in msg.obj.
                mProgressBar.setVisibility(View.GONE);
                brands.clear();
                brands.addAll((List<BrandBean>) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 1420:
                mProgressBar.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
                break;
            case 1422:
            case 1423:
                mProgressBar.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
                toaster.showToast((String) msg.obj);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = GoodAndBrandActivity.createIntent(this, 1);
        // position indexes brands directly, which holds because no header views are added to this
        // ListView.
        intent.putExtra("brand_id", brands.get(position).getBrand_id());
        startActivity(intent);
    }
}
