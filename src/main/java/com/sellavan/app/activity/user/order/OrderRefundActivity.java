/*
 * Lets a user choose how many units of each item of an order to return, give a reason and
 * optionally a courier and waybill number, then send a refund request. loadData asks
 * OrderRefundApi for the refundable items of the order_sn passed in the Intent. Replies and row
 * edits arrive as Message objects in onEventMainThread and are dispatched on Message.what. An
 * accepted submit opens RefundRecordActivity, and when that returns this screen finishes with
 * RESULT_OK. The submitting flag keeps a second request from starting while one is pending.
 */
package com.sellavan.app.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.RefundRecordActivity;
import com.sellavan.app.adapter3.OrderRefundAdapter;
import com.sellavan.app.adapter3.TransportSpinnerAdapter;
import com.sellavan.app.bean.order.OrderRefundBean;
import com.sellavan.app.bean.order.TransportBean;
import com.sellavan.app.net.OrderRefundApi;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户售后
 */
public class OrderRefundActivity extends BasicActivity {

    TextView tv_title;
    ListView lv_order_refund;
    EditText et_question_describe;
    EditText edtTransportNo;// 退货运单号
    Spinner transportSpinner;//快递选择

    private ToastHelper<OrderRefundActivity> toastHelper;
    private String orderSn;
    private List<OrderRefundBean> skuList = new ArrayList<>();
    private OrderRefundAdapter skuAdapter;
    private OrderRefundApi apiClient;
    /**
     * True means a new submit may start; submitRefund clears it before validating, and each
     * validation failure, the what 3 and what 10 messages and a successful re-login set it back.
     */
    private boolean submitting = true;

    /**
     * Courier choices from the server, or a single placeholder entry with id "0" when the server
     * sends none; spinner positions index straight into this list.
     */
    private List<TransportBean> transportList;
    /**
     * Set from the spinner; it may still be null at submit time, in which case submitRefund uses
     * courier id "0".
     */
    private TransportBean selectedTransport;

    @Override
    protected int getLayoutId() {
        return R.layout.user_order_refund_view;
    }

    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<>(this);
        // The same order_sn is sent with both requests and forwarded to RefundRecordActivity.
        orderSn = getIntent().getStringExtra("order_sn");
        apiClient = OrderRefundApi.newInstance();

    }

    @Override
    protected void initViews() {
        tv_title.setText("申请退款");
        transportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The catch covers a null transportList or a position outside it, keeping the
                    // previous selection.
                    selectedTransport = transportList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("order_sn", orderSn);
        param.put("ver", "20.0");

        // The reply is expected back as a what 0 or what 1 Message; the tag matches the one used
        // by the submit request.
        apiClient.send("GET", "c=i&a=getCanRefundSkuInfos", param, "OrderRefundActivity");
    }

    /**
     * what 0 means nothing found, 1 carries the item and courier lists, 2 changes one row's
     * quantity, 3 reports an accepted submit, 10 carries a message to show after a submit and 12
     * means the login expired; other codes are ignored. The Intent is used only by cases 3 and 12.
     */
    public void onEventMainThread(Message ev) {

        Intent intent = new Intent();
        switch (ev.what) {
            case 0:
                showNoDataToast();
                break;
            case 1:
                handleSkuInfo(ev);
                break;
            case 2:
                updateRefundNum(ev);
                break;
            case 3:
                handleRefundSubmitted(ev, intent);
                break;
            case 10:
                handleRefundResult(ev);
                break;
            case 12:
                handleLoginExpired(intent);
                break;
        }

    }

    private void handleRefundSubmitted(Message ev, Intent intent) {
        // Re-enabled before leaving so a later submit is possible; request code 11 makes
        // onActivityResult close this screen when the record list returns.
        submitting = true;
        toastHelper.showToast((String) ev.obj);
        intent.setClass(this, RefundRecordActivity.class);//创建之后跳转到售后列表里面去
        intent.putExtra("order_sn", orderSn);
        startActivityForResult(intent, 11);
    }

    private void handleRefundResult(Message ev) {
        toastHelper.showToast((String) ev.obj);
        submitting = true;
    }

    private void handleLoginExpired(Intent intent) {
        toastHelper.showToast(R.string.error_login_exp);
        intent.setClass(this, LoginActivity.class);
        // Request code 110 makes onActivityResult reload the items after a successful login.
        startActivityForResult(intent, 110);
    }

    private void handleSkuInfo(Message ev) {
        if (ev == null) {
            return;
        }

        Bundle bundle = ev.getData();

        try {
            // Both lists are read from the Bundle under fixed keys; any failure while reading or
            // using them lands in the catch and shows a retry toast.
            skuList = (List<OrderRefundBean>) bundle.getSerializable("sku_info");

            transportList = (List<TransportBean>) bundle.getSerializable("transport_info");

            if (skuList == null) {
                return;
            }

            int size = skuList.size();
            for (int index = 0; index < size; index++) {
                // Every row starts at quantity "0", so only rows the user raises are sent by
                // submitRefund.
                skuList.get(index).setRefund_num("0");
            }
            skuAdapter = new OrderRefundAdapter(this, skuList);
            lv_order_refund.setAdapter(skuAdapter);

            if (transportList == null) {
                transportList = new ArrayList<>();
                // The placeholder is also preselected, and its id "0" is what submitRefund treats
                // as no courier.
                selectedTransport = new TransportBean("0", "无");
                transportList.add(0, selectedTransport);
            }
            TransportSpinnerAdapter adapter = new TransportSpinnerAdapter(this, transportList);
            transportSpinner.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请求失败，请重新请求！", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateRefundNum(Message ev) {
        int refundNum = ev.arg1;
        int position = ev.arg2;

        // arg1 is the new quantity and arg2 the row index; for example arg1 2 with arg2 0 sets the
        // first item to "2" and redraws the list.
        skuList.get(position).setRefund_num(refundNum + "");
        skuAdapter.notifyDataSetChanged();
    }

    private void showNoDataToast() {
        Toast.makeText(this, "没有相关信息哦！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful login reloads the data; any other result just shows a re-login hint.
        if (requestCode == 110) {//登陆请求返回
            if (resultCode == RESULT_OK) {
                LogUtil.log("login", getResources().getString(R.string.login_success));
                submitting = true;
                loadData();
            } else {
                toastHelper.showToast(R.string.error_reLogin);
            }
        } else if (requestCode == 11) {//添加成功之后的 请求返回 直接退出当前页面
            // Returning from the refund record list reports success to the caller and closes this
            // screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void submitRefund() {
        if (!submitting) {
            return;
        }
        // Cleared first so repeated taps return at once; every early return below sets it back to
        // true.
        submitting = false;

        String reason = et_question_describe.getText().toString();
        if (reason == null || "".equals(reason)) {
            toastHelper.showToast("退款理由不能为空!");
            submitting = true;
            return;
        }

        Map<String, String> refund = new HashMap<>();
        List<Map<String, String>> refundSkuList = new ArrayList<>();
        int refund_count = skuList.size();
        Map<String, String> skuChild;
        OrderRefundBean skuBean;
        for (int i = 0; i < refund_count; i++) {
            skuBean = skuList.get(i);
            // Example: rows with quantities 0, 2 and 1 give two entries, {sku_id, nums "2"} and
            // {sku_id, nums "1"}; with none above 0 the check below stops the submit.
            if (Integer.parseInt(skuBean.getRefund_num()) > 0) {
                skuChild = new HashMap<>();
                skuChild.put("sku_id", skuBean.getSku_id());
                skuChild.put("nums", skuBean.getRefund_num());
                refundSkuList.add(skuChild);
            }
        }

        if (refundSkuList.size() < 1) {
            toastHelper.showToast("请添加退款商品数量!");
            submitting = true;
            return;
        }
        String no = edtTransportNo.getText().toString();
        String transportId = selectedTransport != null ? selectedTransport.getRefund_transport_type() : "0";//快递公司id
        // Waybill and courier must be given together: an empty waybill with courier id "3" fails
        // here, a waybill "12345" with id "0" fails in the next check, and both empty with "0" or
        // both set pass.
        if (("".equals(no)) && (!"0".equals(transportId))) { //1.没有填写运单号，2.快递类型不是 0（不是无）
            toastHelper.showToast("请填写正确的退货运单号！");
            submitting = true;
            return;
        }
        if (!("".equals(no)) && ("0".equals(transportId))) {//1.运单号不为空，且选择无的时候。不能提交
            toastHelper.showToast("请选择相应的退货快递商！");
            submitting = true;
            return;
        }
        try {
            // The selected items travel as one JSON text field; the outcome arrives later as a
            // what 3 or what 10 Message.
            String refund_info = JsonUtil.toJsonMapList(refundSkuList);
            LogUtil.log("refund_info", refund_info);
            refund.put("order_sn", orderSn);
            refund.put("refund_info", refund_info);
            refund.put("reason", reason);
            refund.put("refund_transport_type", transportId);
            refund.put("refund_transport_no", no);// 退款运单号
            apiClient.send("POST", "c=i&a=addRefundBatch", refund, "OrderRefundActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view binding wires only the commit button to this method.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refund_commit:
                submitRefund();
                break;
        }
    }

}
