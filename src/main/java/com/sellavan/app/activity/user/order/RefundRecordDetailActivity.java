/*
 * Shows one refund's details and lets the user change the return carrier and waybill number for
 * it. loadData sends a GET request with the refund number taken from the intent. The outcomes come
 * back as Message objects to onEventMainThread, which hands them to handlers by their what code. A
 * loaded detail fills the views and seeds the shared carrier state: transportList,
 * selectedTransport, selectedTransportIndex and transportNo. The update dialog reads and changes
 * that state before submitTransportEdit posts it. An expired login opens LoginActivity, and the
 * screen reloads once login returns OK.
 */
package com.sellavan.app.activity.user.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapter3.TransportSpinnerAdapter;
import com.sellavan.app.bean.order.RefundRecordDetailBean;
import com.sellavan.app.bean.order.TransportBean;
import com.sellavan.app.net.RefundHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundRecordDetailActivity extends BasicActivity {

    /**
     * These view fields are set by RefundRecordDetailActivity_ViewBinding and set back to null by
     * its unbind, which is why progressBar is null-checked wherever it is used.
     */
    ProgressBar progressBar;
    TextView mTitleTv;
    TextView tvRefundId, tvRefundReason, tvFeedbackStatus, tvFeedbackTime, tvFeedbackResult, tvTransportName, tvTransportNo;
    ImageView ivProductImg;
    TextView tvProductName, tvProductPrice, tvProductStyle, tvProductNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_record_detail;
    }

    /**
     * Stays null when the intent has no "refund_no" extra, and is then sent as-is in both the
     * detail and edit requests.
     */
    private String refundNo;
    private RefundRecordDetailBean refundDetail;
    private ClipboardManager clipboardManager;
    /**
     * Null until a detail message arrives, after which it is never null, since a one-entry
     * fallback list replaces a missing server list.
     */
    private List<TransportBean> transportList;
    /**
     * A position in transportList, set by the spinner and read by submitTransportEdit; it is only
     * trusted after a bounds check there.
     */
    private int selectedTransportIndex = 0;
    private TransportBean selectedTransport = null;
    private String transportNo = "";

    /**
     * The dialog views are inflated once in initTransportDialog and reused on every later show.
     */
    private View transportDialogView;
    private EditText transportNoEdit;
    private Spinner transportSpinner;
    /**
     * Created lazily by whichever of loadData or submitTransportEdit runs first, and then shared
     * by both.
     */
    private RefundHandler httpClient;
    private ToastHelper<RefundRecordDetailActivity> toastHelper;

    @Override
    protected void initViews() {
        mTitleTv.setText("退款详情");
    }

    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<>(this);

        if (getIntent().hasExtra("refund_no")) {
            refundNo = getIntent().getStringExtra("refund_no");
        }
    }

    @Override
    protected void loadData() {

        // The bar stays visible until a result handler calls hideProgress.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (httpClient == null) {
            httpClient = RefundHandler.create();
        }

        Map<String, String> params = new HashMap<>();
        params.put("refund_no", refundNo);
        // Nothing is returned here; the response is handled through the message codes in
        // onEventMainThread.
        httpClient.send("GET", "c=i&a=getRefundDetail", params, "RefundRecordDetailActivity");
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv:
                // The clipboard service is looked up on the first copy only and then kept.
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                }
                // Before the detail has loaded, a tap on copy does nothing and shows no toast.
                if (refundDetail != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("refund_no", refundDetail.getRefund_no()));
                    Toast.makeText(RefundRecordDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.update_tv:
                showTransportDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // return from the login screen
            case 110:
                // A cancelled login does not reload, so the screen keeps whatever it showed
                // before.
                if (resultCode == RESULT_OK) {
                    loadData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInitializer.logEvent("RefundRecordDetailActivity");
    }

    public void onEventMainThread(Message message) {

        // result codes posted by the request handler
        switch (message.what) {
            // Codes 1 and 3 are successes, 4 and 5 are edit failures, 10 and 11 are request
            // errors, and 12 is an expired login; any other code is ignored.
            case 1:
                onDetailLoaded(message);
                break;
            case 3:
                onEditSuccess();
                break;
            case 10:
                showRequestError(message);
                break;
            case 11:
                showFetchError(message);
                break;
            case 12:
                onLoginExpired();
                break;
            case 5:
                showModifyFailure(message);
                break;
            case 4:
                showEditFailure(message);
                break;
        }
    }

    private void onEditSuccess() {
        hideProgress();
        Toast.makeText(RefundRecordDetailActivity.this, "修改信息成功", Toast.LENGTH_SHORT).show();
        // selectedTransport and transportNo were already set by submitTransportEdit before the
        // request was sent, so the views show what was submitted.
        refreshTransportViews();
    }

    private void showModifyFailure(Message message) {
        hideProgress();
        // message.obj is cast to String when present; otherwise the fixed failure text is shown.
        Toast.makeText(RefundRecordDetailActivity.this, message!=null&&message.obj!=null?(String) message.obj:"修改信息失败", Toast.LENGTH_SHORT).show();
    }

    private void showEditFailure(Message message) {
        hideProgress();
        Toast.makeText(RefundRecordDetailActivity.this, message!=null&&message.obj!=null?(String) message.obj:"修改信息失败", Toast.LENGTH_SHORT).show();
    }

    private void showRequestError(Message message) {
        hideProgress();
        Toast.makeText(RefundRecordDetailActivity.this, message!=null&&message.obj!=null?(String) message.obj:"请求失败，请稍后重试！ ", Toast.LENGTH_SHORT).show();
    }

    private void showFetchError(Message message) {
        hideProgress();
        Toast.makeText(RefundRecordDetailActivity.this, message!=null&&message.obj!=null?(String) message.obj:"请求失败，请稍后重试！ ", Toast.LENGTH_SHORT).show();
    }

    private void onLoginExpired() {
        hideProgress();
        toastHelper.showToast(R.string.error_login_exp);
        // Request code 110 is the one onActivityResult checks before reloading.
        startActivityForResult(new Intent(RefundRecordDetailActivity.this, LoginActivity.class), 110);
    }

    private void onDetailLoaded(Message message) {
        hideProgress();

        if (message == null) return;

        Bundle bundle = message.getData();
        // A missing "refund_data" entry leaves refundDetail null, and the views keep their
        // previous text.
        refundDetail = (RefundRecordDetailBean) bundle.getSerializable("refund_data");
        if (refundDetail != null) {
            bindRefundDetail(refundDetail);
            // Seeds the selection from the server's current carrier, so the dialog can preselect
            // it through findTransportIndex.
            selectedTransport = new TransportBean(refundDetail.getRefund_transport_type(), refundDetail.getRefund_transport_name());
            transportNo = refundDetail.getRefund_transport_no();
        }
        try {
            transportList = (List<TransportBean>) bundle.getSerializable("transport_info");
            if (transportList == null) {
                transportList = new ArrayList<>();
                // With no "transport_info" list, a single entry of type "0" replaces any carrier
                // seeded above. submitTransportEdit treats type "0" as no carrier.
                selectedTransport = new TransportBean("0", "无");
                transportList.add(0, selectedTransport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void bindRefundDetail(RefundRecordDetailBean refund) {
        String refundId = "退货编号：" + refund.getRefund_no();
        String productName = refund.getName();
        String productStyle = "款式：" + refund.getAttribute();
        String productNum = "x " + refund.getNums();
        String refundPrice = "退款金额：￥" + refund.getTotal();
        String refundTime = "申请时间：" + formatTime(refund.getAdd_time());
        String refundSts = "退款状态：" + refund.getStatus_name();
        String refundReason = refund.getReason();
        String feedbackResult = refund.getReview_reply();
        String transportName = "退货快递：" + refund.getRefund_transport_name();
        String transportNo = "退货运单：" + refund.getRefund_transport_no();

        tvRefundId.setText(refundId);
        tvProductName.setText(productName);
        tvProductStyle.setText(productStyle);
        tvProductNum.setText(productNum);
        tvFeedbackTime.setText(refundTime);
        tvTransportName.setText(transportName);
        tvTransportNo.setText(transportNo);

        // The span starts after the five-character label, so the currency sign and the amount turn
        // red. For example, with total "12.50" the text is 11 characters long, and indexes 5 to 11
        // are colored.
        if (refundPrice.length() > 5) {
            SpannableString spannableString = new SpannableString(refundPrice);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_red)),
                    5, refundPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvProductPrice.setText(spannableString);
        } else {
            tvProductPrice.setText(refundPrice);
        }

        // Index 5 is just past "退款状态：", so only the status name is bolded.
        if (refundSts.length() > 5) {
            SpannableString spannableString = new SpannableString(refundSts);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    5, refundSts.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFeedbackStatus.setText(spannableString);
        } else {
            tvFeedbackStatus.setText(refundSts);
        }

        tvRefundReason.setText(refundReason);
        tvFeedbackResult.setText(feedbackResult);

        // Tags the view with its image URL before the asynchronous load starts.
        ivProductImg.setTag(refund.getFigure());
        ImageViewAware imageViewAware = new ImageViewAware(ivProductImg, false);
        ImageLoader.getInstance().displayImage(refund.getFigure(), imageViewAware, AppInitializer.defaultDisplayOptions);
    }

    private String formatTime(String timestamp) {
        // The server time is in seconds and is multiplied by 1000 to get milliseconds; for
        // example, "1500000000" becomes 1500000000000L. Long.valueOf throws NumberFormatException
        // on null or non-numeric input.
        return DateUtils.format2(Long.valueOf(timestamp) * 1000L, "yyyy.MM.dd");
    }

    private Dialog transportDialog;

    private void showTransportDialog() {

        // On the first call, initTransportDialog already fills the fields. On later calls,
        // refreshTransportDialog resets them to the current state, discarding text left from a
        // cancelled edit.
        if(transportDialog == null){
            initTransportDialog();
            transportDialog = new Dialog(RefundRecordDetailActivity.this, R.style.dialog1);
            transportDialog.setContentView(transportDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Only the two dialog buttons can close the dialog.
            transportDialog.setCanceledOnTouchOutside(false);
            transportDialog.setCancelable(false);
        }else {
            refreshTransportDialog();
        }

        transportDialog.show();
    }

    private void refreshTransportDialog() {
        try {
            transportNoEdit.setText(transportNo);
            selectedTransportIndex = findTransportIndex(transportList, selectedTransport);
            // A fresh adapter is built so the spinner reflects the current transportList, which
            // may have been replaced by a reload.
            transportSpinner.setAdapter(new TransportSpinnerAdapter(this, transportList));
            transportSpinner.setSelection(selectedTransportIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshTransportViews() {
        String tran_name = "退货快递：" ;
        String tran_no = "退货运单：" + transportNo;
        // When submit left selectedTransport null, the carrier label is shown with no name.
        if(selectedTransport != null){
            tran_name += selectedTransport.getRefund_transport_name();
        }

        tvTransportNo.setText(tran_no);
        tvTransportName.setText(tran_name);
    }

    private void initTransportDialog() {
        transportDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transport_update_view, null, false);

        transportNoEdit = (EditText) transportDialogView.findViewById(R.id.transport_no_edt);

        transportDialogView.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets only the index; selectedTransport is untouched, and the next show
                // recomputes the index from it anyway.
                transportDialog.dismiss();
                selectedTransportIndex = 0;
            }
        });

        transportDialogView.findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and transportNo is updated before validation, so a rejected
                // entry shows only a toast.
                transportDialog.dismiss();
                transportNo = transportNoEdit.getText().toString();
                submitTransportEdit();
            }
        });

        transportSpinner = (Spinner) transportDialogView.findViewById(R.id.transport_name_spinner);
        transportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.debug("RefundRecordDetailActivity", "select position=" + position);
                // This index is the only thing the spinner changes; selectedTransport is replaced
                // from it on submit.
                selectedTransportIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.debug("RefundRecordDetailActivity", "select position=");
            }
        });

        // Same setup as refreshTransportDialog, done once for the first show.
        transportNoEdit.setText(transportNo);
        selectedTransportIndex = findTransportIndex(transportList, selectedTransport);
        transportSpinner.setAdapter(new TransportSpinnerAdapter(this, transportList));
        transportSpinner.setSelection(selectedTransportIndex);
    }

    /**
     * Returns the position of the first entry whose type equals the given carrier's type, or 0
     * when nothing matches or either argument is null. For example, types ["0","3","7"] with a
     * selected type of "7" give 2.
     */
    private int findTransportIndex(List<TransportBean> transportList, TransportBean transport){
        if(transport != null && transportList != null){
            String trans_tp = transport.getRefund_transport_type();
            for(TransportBean bean : transportList){
                if(trans_tp.equals(bean.getRefund_transport_type())){
                    return transportList.indexOf(bean);
                }
            }
        }
        return 0;
    }

    private void submitTransportEdit() {

        // Type "0" stands for no carrier. It is kept when the index is out of range, and
        // selectedTransport is then cleared.
        String transport_type = "0";
        if (transportList != null && selectedTransportIndex >= 0 && selectedTransportIndex < transportList.size()) {
            selectedTransport = transportList.get(selectedTransportIndex);
            transport_type = selectedTransport.getRefund_transport_type();
        }else {
            selectedTransport = null;
        }

        // Both fields empty or both filled passes. For example, an empty waybill with type "3" is
        // rejected here, and a waybill "SF123" with type "0" is rejected below.
        if("".equals(transportNo) && !"0".equals(transport_type)){
            toastHelper.showToast("请填写正确的退货运单号！");
            return;
        }
        if(!"".equals(transportNo) && "0".equals(transport_type)){
            toastHelper.showToast("请选择相应的退货快递商！");
            return;
        }

        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (httpClient == null) {
            httpClient = RefundHandler.create();
        }

        Map<String, String> params = new HashMap<>();
        params.put("refund_no", refundNo);
        params.put("refund_transport_no", transportNo);
        params.put("refund_transport_type", transport_type);
        // The outcome arrives as code 3 on success or as code 4 or 5 on failure.
        httpClient.send("POST", "c=i&a=editRefund", params, "RefundRecordDetailActivity");
    }
}
