/*
 * Lists the refund records of one order, whose number comes from the "order_sn" intent extra.
 * loadData sends a GET request through RefundHandler, and the results come back as EventBus
 * Messages to onEventMainThread. A records reply refills one shared list that the adapter also
 * reads. An expired login opens LoginActivity with request code 110, and a successful return
 * repeats the request. Tapping a row opens the detail screen for that record's refund number.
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
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.order.RefundRecordDetailActivity;
import com.sellavan.app.adapter3.RefundRecordAdapter;
import com.sellavan.app.bean.order.RefundRecordBean;
import com.sellavan.app.net.RefundHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundRecordActivity extends BasicActivity {

  TextView mTitleTv;

  ListView lv_refund_record;

  ProgressBar progress_refund_record;

  private RefundRecordAdapter<RefundRecordBean> adapter;
  private List<RefundRecordBean> refundRecords;

  private ToastHelper<RefundRecordActivity> messenger;

  /**
   * Starts empty, then is replaced in initParams by the intent extra, which may be null if the
   * extra is missing.
   */
  private String orderSn = "";

  @Override
  protected int getLayoutId() {
    return R.layout.user_refund_record_view;
  }

  @Override
  public void back(View view) {
    finish();
  }

  @Override
  protected void loadData() {
    requestRefundRecords();
  }

  @Override
  protected void initParams() {
    messenger = new ToastHelper<>(this);
    orderSn = getIntent().getStringExtra("order_sn");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request code 110, the login screen started by redirectToLogin, is handled. RESULT_OK
      // reloads the records, and any other result shows a toast.
      case 110:
        switch (resultCode) {
          case RESULT_OK: // 在登录界面login成功
            LogUtil.log("xiaoming", getResources().getString(R.string.login_success));
            requestRefundRecords();
            break;
          default:
            messenger.showToast(R.string.error_reLogin);
            break;
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    AppInitializer.logEvent("RefundRecordActivity");
    super.onDestroy();
  }

  @Override
  protected void initViews() {
    mTitleTv.setText(getResources().getString(R.string.refund_record));
    // The adapter may get a null list here. showRecords later creates the list and gives it to the
    // adapter with setItems.
    adapter = new RefundRecordAdapter<>(this, refundRecords);
    lv_refund_record.setAdapter(adapter);
    lv_refund_record.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
              Intent intent = new Intent(RefundRecordActivity.this, RefundRecordDetailActivity.class);
              // Positions map straight into refundRecords. The list is null before the first
              // reply, and the catch absorbs the failure when that happens.
              intent.putExtra("refund_no", refundRecords.get(position).getRefund_no());
              startActivityForResult(intent, 2);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
    );
  }

  public void onEventMainThread(Message msg) {
    switch (msg.what) {
      case 0:
        hideLoading();
        break;
      case 1:
        showRecords(msg);
        break;
      case 10:
        showLoadError(msg);
        break;
      case 11:
        showError(msg);
        break;
      case 12:
        redirectToLogin();
        break;
      default:
        break;
    }
  }

  /**
   * Hides only the spinner and leaves the list as it was, unlike showLoadError, which also hides
   * the list.
   */
  private void showError(Message msg) {
    progress_refund_record.setVisibility(View.GONE);
    messenger.showToast((String) msg.obj);
  }

  private void showLoadError(Message msg) {
    lv_refund_record.setVisibility(View.GONE);
    progress_refund_record.setVisibility(View.GONE);
    messenger.showToast((String) msg.obj);
  }

  private void redirectToLogin() {
    messenger.showToast(R.string.error_login_exp);
    Intent intent = new Intent(this, LoginActivity.class);
    startActivityForResult(intent, 110);
  }

  private void showRecords(Message msg) {
    progress_refund_record.setVisibility(View.GONE);
    lv_refund_record.setVisibility(View.VISIBLE);
    // Once created, the list is only cleared and refilled, never replaced, so the adapter and this
    // field always hold the same object.
    if (null == refundRecords) {
      refundRecords = new ArrayList<>();
      adapter.setItems(refundRecords);
    }
    if (!refundRecords.isEmpty()) {
      refundRecords.clear();
    }
    // obj is expected to be a collection of RefundRecordBean. Any other type fails here with a
    // ClassCastException.
    refundRecords.addAll((Collection<? extends RefundRecordBean>) msg.obj);
    adapter.notifyDataSetChanged();
  }

  /**
   * Shows the spinner for every request, including the reload after login. The string tag passed
   * last names this screen in the request.
   */
  private void requestRefundRecords() {
    progress_refund_record.setVisibility(View.VISIBLE);
    Map<String, String> params = new HashMap<>();
    params.put("order_sn" , orderSn);
    RefundHandler.create()
        .send(
            "GET",
            "c=i&a=getRefundProcess",
            params,
            "RefundRecordActivity"
        );
  }

  private void hideLoading() {
    progress_refund_record.setVisibility(View.GONE);
    lv_refund_record.setVisibility(View.GONE);
  }

}
