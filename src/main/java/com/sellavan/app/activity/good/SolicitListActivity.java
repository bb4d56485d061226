/*
 * Shows crowdfunding items in one list. loadData turns the optional "value" extra into request
 * parameters, sends one GET and waits for the answer on the event bus. onEventMainThread then
 * refills the shared items list that the adapter reads. Tapping a row opens GoodsDetailsActivity
 * for that item's product. initViews must have run before loadData, since both loadData and the
 * handler use the progress bar and adapter it creates.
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
import com.sellavan.app.adapter.home.CrowdfundingAdapter;
import com.sellavan.app.bean.CrowdfundingBean;
import com.sellavan.app.net.shop.CrowdfundingListHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 众筹列表（LinkRouter 列表类型 3），extra "value" 为附加的请求参数 JSON。点击进入商品详情。
 */
public class SolicitListActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    ProgressBar mProgressBar;
    TextView emptyTv;
    ListView listView;

    /**
     * Owned here and handed to the adapter, so it is refilled in place; onItemClick indexes it by
     * row position.
     */
    private List<CrowdfundingBean> items = new ArrayList<>();
    private CrowdfundingAdapter<CrowdfundingBean> adapter;
    private ToastHelper<SolicitListActivity> toaster;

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
        ((TextView) findViewById(R.id.tv_title)).setText("众筹");
        mProgressBar = (ProgressBar) findViewById(R.id.progress_list);
        emptyTv = (TextView) findViewById(R.id.tv_list_empty);
        listView = (ListView) findViewById(R.id.lv_list);
        // The adapter gets a third of the screen width, e.g. 1080 pixels gives 360.
        adapter = new CrowdfundingAdapter<>(this, items, null, getResources().getDisplayMetrics().widthPixels / 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        String value = getIntent().getStringExtra("value");
        if (value != null && !"".equals(value)) {
            try {
                // Parse failures are swallowed, and the request still goes out without those keys.
                params.putAll(JsonUtil.parseStringMap(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike the brand list, no paging keys are added: the request carries only the keys from
        // the extra, or none at all.
        mProgressBar.setVisibility(View.VISIBLE);
        // registered before the first answer can arrive (BasicActivity registers only in onResume)
        EventBusHelper.getInstance().register(this);
        CrowdfundingListHandler.newInstance().send("GET", "c=shop&a=getCrowdfundingList", params, "SolicitListActivity");
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            // Code 1 carries the list in msg.obj and replaces the rows; 0 only reveals the empty
            // text; 10 and 400 also toast the String in msg.obj.
            case 1:
                mProgressBar.setVisibility(View.GONE);
                items.clear();
                items.addAll((List<CrowdfundingBean>) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 0:
                mProgressBar.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
                break;
            case 10:
            case 400:
                mProgressBar.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
                toaster.showToast((String) msg.obj);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        // position indexes items directly, as no header views are added to this ListView.
        intent.putExtra("product_id", items.get(position).getProduct_id());
        startActivity(intent);
    }
}
