/*
 * Fetches and shows the tracking history of one order. loadData sends a GET request through
 * TransportApi with the "order_sn" extra and the tag "OrderLogisticsActivity". The reply arrives
 * as a Message in onEventMainThread, which dispatches on msg.what to do one of three things: show
 * the carrier, waybill number and event list; show an error text; or send the user to
 * LoginActivity. When that login returns RESULT_OK for request 110, loadData runs again with the
 * same order number.
 */
package com.sellavan.app.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.net.TransportApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderLogisticsActivity extends BasicActivity {

    private SimpleAdapter logisticsAdapter;
    private List<Map<String, Object>> logisticsList;
    /**
     * Replaced by getIntent() in loadData; showLoginExpired then reuses this same object to start
     * login, and the order_sn extra it still carries is read again when loadData repeats.
     */
    private Intent intent = new Intent();
    /**
     * Created in initParams; every show* method relies on it being set.
     */
    private ToastHelper<OrderLogisticsActivity> toaster;

    ListView lv_logistics;//物流信息列表
    TextView tv_express_company;//快递公司
    TextView tv_detail_waybill;//运单号
    TextView mTitleTv;


    @Override
    public void back(View v) {
        this.finish();
    }


    @Override
    protected void loadData() {
        intent = getIntent();
        String order_sn = intent.getStringExtra("order_sn");
        Map<String, String> params = new HashMap<>();
        // If the extra is missing, a null value goes into the map.
        params.put("order_sn", order_sn);
        TransportApi api = TransportApi.newInstance();
        api.send("GET",
                "c=i&a=getTransportInfo",
                params,
                "OrderLogisticsActivity"
        );
    }

    private void showLoginExpired() {
        toaster.showToast(R.string.error_login_exp);
        // Adds "from"=1 and points the activity's own intent at LoginActivity; onActivityResult
        // matches request code 110.
        intent.putExtra("from", 1);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    private void showErrorMessage(Message msg) {
        toaster.showToast((String) msg.obj);
    }

    private void showLogistics(Message msg) {
        Bundle data = msg.getData();
        String transport_company = data.getString("transport_company");
        String transport_no = data.getString("transport_no");
        // msg.obj must be a list of maps whose "context" and "time" keys fill the two text views
        // of each logistics_item row; the carrier and waybill number come in the message's Bundle.
        logisticsList = (List<Map<String, Object>>) msg.obj;
        // An empty list still gets an adapter and the header fields are still filled, so the list
        // shows empty and only the toast tells the user why.
        if (logisticsList.isEmpty()) {
            Toast.makeText(OrderLogisticsActivity.this, "暂无物流信息~", Toast.LENGTH_SHORT).show();
        }
        logisticsAdapter =
                new SimpleAdapter(this, logisticsList, R.layout.logistics_item, new String[]{
                        "context", "time"
                }, new int[]{
                        R.id.tv_logistics_context, R.id.tv_logistics_time
                });
        tv_express_company.setText(transport_company);
        tv_detail_waybill.setText(transport_no);
        lv_logistics.setAdapter(logisticsAdapter);
    }

    private void showLogisticsError() {
        toaster.showToast("获取物流信息失败！");
    }

    @Override
    protected void initParams() {
        toaster = new ToastHelper<>(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login started by showLoginExpired is handled here: success repeats the request,
        // and any other result just shows a re-login message.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                LogUtil.log("jdoe", getResources().getString(R.string.login_success));
                loadData();
            } else {
                toaster.showToast(R.string.error_reLogin);
            }
        }

    }

    @Override
    protected void onDestroy() {
        AppInitializer.logEvent("OrderLogisticsActivity");
        super.onDestroy();
    }

    /**
     * Receives the reply messages on the main thread; codes 400 and 9 share the error-text path,
     * where msg.obj must be a String, and any code not listed is ignored.
     */
    public void onEventMainThread(Message msg) {

        int what = msg.what;
        switch (what) {
            case 400:
            case 9:
                showErrorMessage(msg);
                break;
            case 12:
                showLoginExpired();
                break;
            case 1:
                showLogistics(msg);
                break;
            case 10:
                showLogisticsError();
                break;
        }
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("物流信息");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logistics_info_view;
    }

}
