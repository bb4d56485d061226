/*
 * Lists the user's shipping addresses and, in selecting modes, returns one to the caller. loadData
 * fetches the list through AddressListHandler, and onEventMainThread handles every answer. Codes 2
 * and 3 turn row actions into delete or set-default POSTs; codes 4 and 5 report those results and
 * reload. The add button opens AddressEditActivity, and its result is either passed straight back
 * to this screen's caller or triggers a reload.
 */
package com.sellavan.app.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.adapter3.AddressListAdapter;
import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.net.AddressListHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表。extra "fromWhere"：1 结算、3 奖品时为选择模式，点选（或新增/编辑后）的地址以 "address" 返回。
 */
public class AddressListActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    ProgressBar mProgressBar;
    TextView emptyTv;
    ListView listView;

    private int fromWhere;
    private List<AddressBean> addresses = new ArrayList<>();
    private AddressListAdapter adapter;
    private ToastHelper<AddressListActivity> toaster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initParams() {
        // 0 when absent: plain management, where row taps do nothing.
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        toaster = new ToastHelper<>(this);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        mProgressBar = (ProgressBar) findViewById(R.id.progress_list);
        emptyTv = (TextView) findViewById(R.id.tv_list_empty);
        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new AddressListAdapter(this, addresses, fromWhere);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_add_address).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        // registered before the first answer can arrive (BasicActivity registers only in onResume)
        EventBusHelper.getInstance().register(this);
        AddressListHandler.getInstance().send("GET", "c=i&a=getConsigneeList", new HashMap<String, String>(), "AddressListActivity");
    }

    /**
     * Delete and set-default share this helper; both post only the consignee_id carried in the
     * message.
     */
    private void postAction(String action, String consigneeId) {
        Map<String, String> params = new HashMap<>();
        params.put("consignee_id", consigneeId);
        AddressListHandler.getInstance().send("POST", action, params, "AddressListActivity");
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            // Code 0 clears any old rows and shows the empty text; code 1 hides it and replaces
            // the rows with the list in msg.obj.
            case 0:
                mProgressBar.setVisibility(View.GONE);
                addresses.clear();
                adapter.notifyDataSetChanged();
                emptyTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                mProgressBar.setVisibility(View.GONE);
                emptyTv.setVisibility(View.GONE);
                addresses.clear();
                addresses.addAll((List<AddressBean>) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // Codes 2 and 3 carry a consignee id as a String and start a delete or set-default
                // request.
                postAction("c=i&a=delConsigneeInfo", (String) msg.obj);
                break;
            case 3:
                postAction("c=i&a=setDefault", (String) msg.obj);
                break;
            // After a delete or set-default answer the whole list is fetched again, so the default
            // marker and removed rows update from fresh data.
            case 4:
            case 5:
                toaster.showToast((String) msg.obj);
                loadData();
                break;
            case 9:
            case 10:
            case 400:
                // Errors hide the progress bar but keep the current rows and toast the String in
                // msg.obj.
                mProgressBar.setVisibility(View.GONE);
                toaster.showToast((String) msg.obj);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only checkout (1) and prize (3) modes return the tapped address; other modes ignore
        // taps.
        if (fromWhere == 1 || fromWhere == 3) {
            Intent intent = new Intent();
            intent.putExtra("address", addresses.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The editor opens with type "2" and the same fromWhere, so it can tell this screen's
        // mode.
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("fromWhere", fromWhere);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result from a child screen takes this path.
        if (resultCode != RESULT_OK) {
            return;
        }
        // In a selecting mode, an editor result with an "address" extra is forwarded as-is and
        // closes this screen; any other OK result just reloads the list.
        if ((fromWhere == 1 || fromWhere == 3) && data != null && data.hasExtra("address")) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            loadData();
        }
    }
}
