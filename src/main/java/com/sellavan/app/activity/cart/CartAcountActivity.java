/*
 * Runs the checkout screen: it asks the server for checkout data, shows goods grouped by supplier
 * with carrier, address, coupon, balance and payment choices, then submits the order and starts
 * the chosen payment. Requests go out through CommitOrderHandler tagged "CartAcountActivity", and
 * replies come back as Message objects into onEventMainThread, which routes them by their what
 * code. The first checkout reply binds the whole page; after a real carrier change, replies only
 * refresh totals and coupon rows. A submit reply starts Alipay, WeChat or balance payment; the
 * Alipay result returns through WeakHandler and the WeChat result through intent extras read in
 * handlePayResultIntent. The fields canSubmit, requestParams, intent and the static countdown
 * fields are shared by all these paths.
 */
package com.sellavan.app.activity.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.AddressListActivity;
import com.sellavan.app.activity.user.CouponListActivity;
import com.sellavan.app.activity.user.order.OrderListActivity;
import com.sellavan.app.adapters.cart.CartOrderAdapter;
import com.sellavan.app.adapters.cart.FreightAdapter;
import com.sellavan.app.adapters.cart.PayMethodAdapter;
import com.sellavan.app.bean.TotalBean;
import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.bean.cart.AcountBean;
import com.sellavan.app.bean.cart.AcountCarrierInfoBean;
import com.sellavan.app.bean.cart.AcountOrdersBean;
import com.sellavan.app.bean.cart.AcountPayBean;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.codec.AlipayHelper;
import com.sellavan.app.codec.AlipayResult;
import com.sellavan.app.data.cart.CommitOrderHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.net.ErrorMessages;
import com.sellavan.app.ui.dialog.BalanceExplainDialog;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.countdown.CountdownThread;
import com.sellavan.app.wxapi.WechatApi;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.hxg.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.tendcloud.tenddata.Order;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 结算页面，分商家显示商品，可选多个配送方式，收货地址，订单备注，优惠券，优惠明细，支付方式
 */
public class CartAcountActivity extends BasicActivity implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {

    TextView mReceiverNameTv;
    TextView mReceiverPhoneTv;
    TextView mReceiverAddressTv;
    TextView mFoodRealTotalTv;
    TextView mRealPayTotalTv;
    TextView tvRedBag;
    TextView mGoodTotalTv;
    TextView mCouponDetailTv;
    TextView mFullFreeDetailTv;
    TextView mCountDownTv;
    ListView mOrdersListView;
    Spinner mFreightSp;
    ListView mPayListView;
    LinearLayout mScrollContentLayout;
    TextView mTitleTv;
    RelativeLayout mBottomMenu;
    Button mCommitOrderBtn;
    RelativeLayout mAddressLayout;
    TextView tvFreightFree;
    LinearLayout mCountDownLayout;
    ProgressBar mProgressBar;// 加载时圈圈
    LinearLayout llCoupon;

    TableRow mFullFreeTr;
    TableRow mCouponTr;
    TableRow trRedBag;

    TextView tvCouponTotal;
    TextView tvCouponType;
    ImageButton ibUserCoupon;
    ImageButton btnCouponCancel;
    ImageView ivSuperCoupon;
    TextView tvBalanceNum;
    ImageButton btnBalanceExplain;
    SwitchButton sbIsUseBalance;
    LinearLayout llBalance;

    /**
     * Static, so the countdown state outlives one instance and is reset only in onDestroy or when
     * a reply has no seckill goods.
     */
    private static Boolean killTimerActive = false; // 是否正在计时
    /**
     * Seconds left until the seckill offer expires; zero also tells onCountDownTick to ignore
     * ticks.
     */
    private static long killTimeRemaining; // 秒杀剩余时间
    private String skuId;
    private String nums;
    private List<AcountOrdersBean> orders = new ArrayList<>();
    private List<AcountPayBean> payBeans = new ArrayList<>();
    private List<AcountCarrierInfoBean> carrierBeans = new ArrayList<>();
    private AcountBean accountBean;
    private CartOrderAdapter ordersAdapter;
    private PayMethodAdapter payAdapter;
    private FreightAdapter carrierAdapter;
    private String consigneeId;
    /**
     * Starts at 1, the carrier that bindCheckout preselects, and changes only when the freight
     * spinner picks a different carrier id.
     */
    private int carrierId = 1;
    /**
     * Stays true until onItemSelected sees a real carrier change; onCheckoutInfo uses it to choose
     * between a full bind and a totals-only refresh.
     */
    private boolean firstLoad = true;
    /**
     * An empty string means no payment method is chosen yet, and submitOrder refuses to send in
     * that case.
     */
    private String payTypeId = "";
    /**
     * Guards against double submission: submitOrder clears it before sending, and any reply
     * through onEventMainThread or a failed check sets it again.
     */
    private boolean canSubmit = true;
    private CommitOrderHandler httpRequester;
    private Dialog progressDialog;
    private Thread killTimer;
    private Map<String, Object> trackParams;
    /**
     * One Intent reused for several navigations, so extras put by an earlier navigation are still
     * present on later ones.
     */
    Intent intent = new Intent();
    private View progressView = null;
    private ToastHelper<CartAcountActivity> toastHelper;
    private TextView progressMessageTv;
    private int selectedPayIndex = 0; // 记录上一次选择的支付方式的位置
    /**
     * Filled from the submit reply and later passed to PayFinishActivity after a successful
     * payment.
     */
    private String orderTradeNo = "";
    private Handler handler;
    /**
     * "0" means no address id is known, so requestCheckout then sends no consignee_id.
     */
    private String addressId = "0";
    private Order tdOrder;
    private boolean isBuyNow = false;
    /**
     * Null means no coupon parameters are sent; "-1" with type "1" asks the server to drop the
     * coupon.
     */
    private String couponId;
    private String couponType;
    private String userId;
    /**
     * Shared by requestCheckout and submitOrder; each clears it before filling, so keys from one
     * request never reach the next.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Holds the activity only weakly, so queued countdown or payment messages do not keep a
     * finished activity alive. Messages that arrive after it is destroyed or collected are dropped, so
     * the countdown thread that onDestroy interrupts reloads nothing. 201 is a
     * countdown tick, 202 reloads the checkout and 300 carries the Alipay result string.
     */
    static class WeakHandler extends Handler {
        WeakReference<CartAcountActivity> activityRef;

        WeakHandler(CartAcountActivity activity) {
            activityRef = new WeakReference<CartAcountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CartAcountActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 201:
                    activity.onCountDownTick(msg);
                    break;
                case 202:
                    activity.loadData();
                    break;
                case 300:
                    activity.onAlipayResult(msg);
                    break;
            }
        }
    }

    /**
     * Sends the user to LoginActivity with request code 110; onActivityResult reloads the checkout
     * when login returns RESULT_OK.
     */
    private void onSessionExpired() {
        mProgressBar.setVisibility(View.GONE);
        toastHelper.showToast("登录信息已过期，请重新登录！");
        intent.putExtra("from", 1);
        intent.setClass(CartAcountActivity.this, LoginActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * Opens the order list using the shared intent, so extras put earlier on that intent go along
     * with it.
     */
    private void gotoOrderList() {
        mProgressBar.setVisibility(View.GONE);
        intent.setClass(CartAcountActivity.this, OrderListActivity.class);
        startActivity(intent);
    }

    private void onServerError() {
        mProgressBar.setVisibility(View.GONE);
        toastHelper.showToast("服务器异常，请重试！");
    }

    /**
     * Starts the seckill countdown thread when the cart has seckill goods and clears the static
     * countdown state otherwise. The thread receives the handler, which turns its messages into
     * label updates or a reload.
     */
    private void initKillCountdown() {
        // 限时抢购判断
        if ("1".equals(accountBean.getCartInfoBean().getHas_seckill())) {
            // Expiry is in seconds and currentTimeMillis in milliseconds, so the time is divided
            // by 1000 first; expiry 1000100 at 1000000000 ms gives 100 seconds.
            killTimeRemaining = accountBean.getCartInfoBean().getSeckill_expire_time()
                    - System.currentTimeMillis() / 1000;
            // The countdown thread is created when none exists or the previous one has finished,
            // and started only when it is not already running.
            if (killTimer == null || killTimer.getState() == Thread.State.TERMINATED) {
                LogUtil.debug("killTime", "创建倒计时子线程");
                killTimer = new CountdownThread(this, killTimeRemaining, handler);
            }
            if (!killTimer.isAlive()) {
                LogUtil.debug("killTime", "开启倒计时子线程");
                killTimer.start();
                killTimerActive = true;
            }
        } else {
            LogUtil.debug("killTime", "没有秒杀商品");
            killTimer = null;
            killTimeRemaining = 0;
            killTimerActive = false;
        }
    }

    /**
     * msg.arg1 carries the new quantity; arg1 of 3 becomes nums "3", which the next buy-now
     * request sends.
     */
    private void onNumsChanged(Message msg) {
        nums = Integer.toString(msg.arg1);
        loadData();
    }

    /**
     * Clears both loading indicators and sets canSubmit again, so the user can retry after a
     * server-reported error.
     */
    private void onErrorMessage(Message msg) {
        mProgressBar.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        canSubmit = true;
        toastHelper.showToast((String) msg.obj);
    }

    /**
     * The red-bag row shows only when the balance switch is on and the wallet total is not exactly
     * the string "0"; a total of "12.50" shows "- ￥12.50".
     */
    private void updateRedBag(String total) {
        if (!sbIsUseBalance.isChecked() || "0".equals(total)) {
            trRedBag.setVisibility(View.GONE);
        } else {
            trRedBag.setVisibility(View.VISIBLE);
            tvRedBag.setText("- ￥" + total);
        }
    }

    /**
     * Shows the error, then resets the coupon to the "-1"/"1" cancel values, so the next checkout
     * or submit request asks for no coupon.
     */
    private void onCouponReset(Message msg) {
        // 优惠券使用无效
        onErrorMessage(msg);
        couponId = "-1";
        couponType = "1";
    }

    private void onCheckoutInfo(Message msg) {
        accountBean = (AcountBean) msg.obj;
        // Taking the address id from each reply means the next requestCheckout sends the consignee
        // the server returned, unless it is "0".
        addressId = accountBean.getAddressBean().getConsignee_id();
        TotalBean totalBean = accountBean.getTotalBean();
        // On the first reply, or any reply before a carrier change, the whole page is bound and
        // the seckill countdown is set up. Later replies only update the discount, coupon and
        // red-bag rows and totals.
        if (firstLoad) {
            initKillCountdown();
            bindCheckout(totalBean);
        } else {
            mScrollContentLayout.setVisibility(View.VISIBLE);
            mBottomMenu.setVisibility(View.VISIBLE);
            updateDiscountViews(totalBean.getCoupon_free(), totalBean.getFull_discount(), totalBean.getFreight_total());
            bindCoupon(totalBean);
            updateRedBag(totalBean.getWallet_total());
            mGoodTotalTv.setText("￥" + totalBean.getGoods_total());
            mFoodRealTotalTv.setText("￥" + totalBean.getPay_total());
            mRealPayTotalTv.setText("￥" + totalBean.getPay_total());
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the trade number and WeChat payment parameters from the submit reply and hands the
     * parameters to WechatApi. The result later arrives as WX_PAY_CODE extras on a new intent.
     */
    private void onWechatPay(Message msg) throws JSONException {
        JSONObject object_order = new JSONObject((String) msg.obj);
        orderTradeNo = object_order.getString("order_trade_no");
        WechatApi.setPayParams(JsonUtil.parseWechat(object_order.getString("wechat")));
        AppInitializer.setChannelId(1);
        canSubmit = true;
        PreferenceHelper.setCartRefresh(true);
    }

    /**
     * Sets the cancel values for the coupon and sends requestCheckout type 2, which goes to
     * useCoupon3, so the server recomputes totals without a coupon.
     */
    private void cancelCoupon() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_coupon, R.string.label_name_cancel_use);
        couponId = "-1";
        couponType = "1";
        requestCheckout(2);
    }

    /**
     * Does the same as cancelCoupon: records the cancel event, sets the "-1"/"1" coupon values and
     * requests useCoupon3.
     */
    private void cancelCouponOnButton() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_coupon, R.string.label_name_cancel_use);
        couponId = "-1";
        couponType = "1";
        requestCheckout(2);
    }

    /**
     * The path for pay type "21". trackParams is non-null here because onSubmitResult creates it
     * before routing; the screen opens the order list on tab 0 and finishes.
     */
    private void onBalancePaySuccess() {
        trackParams.put(getResources().getString(R.string.key_name_pay_success), "是");
        AnalyticsHelper.trackEvent(this, R.string.eventid_commit_order, R.string.label_name_empty, trackParams);
        ToastUtils.showToast(this, "货到付款下单成功");
        PreferenceHelper.setCartRefresh(true);
        intent.putExtra("isGrade", true);
        intent.putExtra("item", 0);
        intent.setClass(CartAcountActivity.this, OrderListActivity.class);
        startActivity(intent);
        finish();
    }

    // 提交订单
    private void submitOrder() {
        if (canSubmit) {
            // 收货地址以及支付方式没设置
            canSubmit = false;
            if ("".equals(consigneeId)) {
                ToastUtils.showToast(this, "请填写收货信息！");
                canSubmit = true;
                return;
            }
            if ("".equals(payTypeId)) {
                ToastUtils.showToast(this, "请选择支付方式!");
                canSubmit = true;
                return;
            }
            if (TextUtils.equals(payTypeId, "101") && !WechatApi.isAppInstalled()) {
                canSubmit = true;
                ToastUtils.showToast(this, this.getString(R.string.wechat_app_no_exist) + "\n" + "请重新选择支付方式");
                return;
            }
            if (requestParams == null) {
                requestParams = new HashMap<String, String>();
            }
            requestParams.clear();
            // 立即购买
            if (isBuyNow) {

                requestParams.put("sku_id", skuId);
                requestParams.put("nums", nums);
                requestParams.put("carrier_id", carrierId + "");
                requestParams.put("consignee_id", consigneeId);
                requestParams.put("pay_type_id", payTypeId);
                requestParams.put("remark", orders != null && !orders.isEmpty() ? orders.get(0).getMsg() : "");
                requestParams.put("source", "Android");
            }
            // 普通购买
            else {

                if (couponId != null) {
                    requestParams.put("coupon_id", couponId);
                    requestParams.put("coupon_type", couponType);
                }
                requestParams.put("carrier_id", carrierId + "");
                requestParams.put("consignee_id", consigneeId);
                requestParams.put("pay_type_id", payTypeId);
                String isUseWallet = sbIsUseBalance.isChecked() ? "1" : "0";
                requestParams.put("use_wallet", isUseWallet);
                // 获取备注信息
                requestParams.put("remark", buildRemark());
                requestParams.put("source", "Android");
            }
            requestParams.put("ver", "20.0");

            // 买家信息汇总
            trackCheckoutEvents(requestParams);

            showProgress("");
            if (isBuyNow) {
                httpRequester.send("POST", "c=buy&a=checkoutBuyNow2", requestParams, "CartAcountActivity");
            } else {
                httpRequester.send("POST", "c=buy&a=checkoutSelected2", requestParams, "CartAcountActivity");
            }
        }
    }

    private void showBalanceExplain() {
        BalanceExplainDialog.BalanceExplainBuilder explainBuilder = new BalanceExplainDialog
                .BalanceExplainBuilder(this);
        explainBuilder.create().show();
    }

    // 获取备注信息
    private String buildRemark() {
        String remark = "";
        try {
            Map<String, String> remarks = new HashMap<>();
            for (int i = 0; i < orders.size(); ++i) {
                AcountOrdersBean ordersBean = orders.get(i);
                remarks.put(ordersBean.getSupplier_info().getCode(), ordersBean.getMsg());
            }

            remark = JsonUtil.toJsonMap(remarks);

        } catch (Exception e) {
        }
        LogUtil.debug("remark", remark);
        return remark;
    }

    // 选择地址
    private void chooseAddress() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_address_update);

        Intent intent = new Intent();
        canSubmit = true;
        intent.putExtra("fromWhere", 1);
        intent.setClass(this, AddressListActivity.class);
        startActivityForResult(intent, 1);
    }

    // 选择优惠券
    private void chooseCoupon() {
        AnalyticsHelper.trackEvent(this, R.string.eventid_coupon, R.string.label_name_use_other);
        intent.setClass(this, CouponListActivity.class);
        intent.putExtra("check_time", 1);
        intent.putExtra("fromWhere", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Returns true only when the intent carries a WeChat pay result; that branch opens
     * PayFinishActivity on success or the order list on failure, then finishes. Otherwise it sets
     * buy-now mode when an sku_id extra is present, with its quantity, and cart mode when it is
     * not.
     */
    private boolean handlePayResultIntent() {
        if (this.getIntent().hasExtra("WX_PAY_CODE")) {
            // 微信支付结果返回
            boolean code = this.getIntent().getBooleanExtra("WX_PAY_CODE", false);
            String str = this.getIntent().getStringExtra("WX_PAY_STR");
            Log.d("WXPayEntryActivity", "processExtraData == code=" + code + "---str=" + str);
            Intent intent;
            if (code) {
                toastHelper.showToast(str == null ? "支付成功" : str);
                intent = new Intent(this, PayFinishActivity.class);
                intent.putExtra("trade_no", orderTradeNo);
                TCAgent.onOrderPaySucc(userId, "wechat", tdOrder);
            } else {
                toastHelper.showToast(str == null ? "支付失败" : str);
                intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("isGrade", true);
                intent.putExtra("item", 0);
            }
            this.startActivity(intent);
            this.finish();
            return true;
        } else if (this.getIntent().hasExtra("sku_id")) {
            // 立即购买进入
            isBuyNow = true;
            skuId = this.getIntent().getStringExtra("sku_id");
            nums = this.getIntent().getStringExtra("nums");
        } else {
            isBuyNow = false;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_acount_view;
    }

    /**
     * Dispatches taps by view id to address choice, coupon choice, submit, balance help and coupon
     * cancel.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_address:
                chooseAddress();
                break;
            case R.id.ib_user_coupon:
                chooseCoupon();
                break;
            case R.id.btn_acount_commit:
                submitOrder();
                break;
            case R.id.btn_balance_explain:
                showBalanceExplain();
                break;
            case R.id.btn_coupon_cancel:
                cancelCouponOnButton();
                break;
        }
    }

    /**
     * Creates the toast helper and WeakHandler before reading the intent. When a WeChat result was
     * handled the activity is finishing, so no request handler is created.
     */
    @Override
    protected void initParams() {
        toastHelper = new ToastHelper<CartAcountActivity>(this);
        handler = new WeakHandler(this);
        userId = PreferenceHelper.getPrefString("userInfo", "user_id");

        if (handlePayResultIntent()) {
            // 支付结果返回
            return;
        }
        httpRequester = CommitOrderHandler.create();
    }

    /**
     * Always returns to MainActivity with "from" 7 and finishes this screen.
     */
    @Override
    public void back(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", 7);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Buy-now requests call getBuyNow with sku, quantity and address and ignore requestType and
     * coupon. Cart requests send coupon, carrier, city, address and the wallet flag to checkOrder5
     * when requestType is 1 and to useCoupon3 otherwise. The reply arrives as what 1816 or 1821.
     */
    protected void requestCheckout(int requestType) {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        if (isBuyNow) {
            requestParams.put("sku_id", skuId);
            requestParams.put("nums", nums);
            if (!"0".equals(addressId)) {
                LogUtil.debug("consigneeId", addressId);
                requestParams.put("consignee_id", addressId);
            }
            requestParams.put("ver", "20.0");
            httpRequester.send("POST", "c=buy&a=getBuyNow", requestParams, "CartAcountActivity");
        } else {
            if (couponId != null) {
                requestParams.put("coupon_id", couponId);
                requestParams.put("coupon_type", couponType);
            }
            requestParams.put("carrier_id", carrierId + "");
            requestParams.put("city_code", PreferenceHelper.getLocationCode());
            if (!"0".equals(addressId)) {
                LogUtil.debug("consigneeId", addressId);
                requestParams.put("consignee_id", addressId);
            }
            String isUseWallet = sbIsUseBalance.isChecked() ? "1" : "0";
            requestParams.put("use_wallet", isUseWallet);
            requestParams.put("ver", "20.0");
            if (requestType == 1) {
                httpRequester.send("POST", "c=buy&a=checkOrder5", requestParams, "CartAcountActivity");
            } else {
                // 参数中coupon_id为-1是取消使用优惠券
                httpRequester.send("POST", "c=buy&a=useCoupon3", requestParams, "CartAcountActivity");
            }
        }
    }

    /**
     * Builds the dialog and its view only once and reuses them. A null message keeps the previous
     * text, while "" clears it.
     */
    public void showProgress(String message) {
        if (progressDialog == null || progressView == null) {
            progressView = View.inflate(this, R.layout.progress_dialog, null);
            progressMessageTv = (TextView) progressView.findViewById(R.id.showmsg);
            progressDialog = new Dialog(this, R.style.dialog);
            progressDialog.show();
        }
        if (message != null) {
            progressMessageTv.setText(message);
        }
        progressDialog.setContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        progressDialog.show();
    }

    /**
     * Reload entry point for the countdown handler, quantity changes, address changes and login
     * return; it always uses requestType 1.
     */
    @Override
    protected void loadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        requestCheckout(1);
    }

    /**
     * Request code 2 applies the returned coupon; code 1 applies the chosen address and reloads;
     * code 110 reloads after login. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2: {
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    couponId = bundle.getString("coupon_id");
                    couponType = bundle.getString("coupon_type");
                    requestCheckout(2);
                }

            }
            break;
            case 1:
                if (resultCode == RESULT_OK) {
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
                    if (accountBean != null) {
                        accountBean.setAddressBean(addressBean);
                    }
                    // An empty consignee id leaves the shown receiver unchanged, but addressId
                    // below still takes that empty value, so the reload sends an empty
                    // consignee_id.
                    if (!"".equals(addressBean.getConsignee_id())) {
                        consigneeId = addressBean.getConsignee_id();
                        mReceiverNameTv.setText(addressBean.getName());
                        mReceiverPhoneTv.setText(addressBean.getPhone());
                        mReceiverAddressTv.setText(addressBean.getAddress());
                    }
                    addressId = addressBean.getConsignee_id();
                    loadData();
                }
                break;
            case 110:
                if (resultCode == RESULT_OK) {
                    loadData();
                }
                break;
        }

    }

    /**
     * Resets the static countdown state and interrupts the thread only when a countdown is
     * running. Messages the thread has already queued are dropped by WeakHandler once the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        Log.d("WXPayEntryActivity", "onDestroy ");
        AppInitializer.logEvent("CartAcountActivity");
        firstLoad = true;
        payTypeId = "";
        if (killTimerActive) {
            LogUtil.debug("killTime", "退出应用，结束倒计时子线程");
            killTimeRemaining = 0;
            killTimerActive = false;
            if (killTimer != null) {
                killTimer.interrupt();
            }
            killTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Sets canSubmit again for every incoming message before routing by what: 1820 submit result,
     * 1816 and 1821 checkout data, 1817 and 1822 errors, 13 error dialog, 12 expired login, 11
     * server error, 20 goods list, 21 quantity change, and 1815 order list. Other codes are
     * ignored.
     */
    public void onEventMainThread(Message msg) {
        canSubmit = true;
        switch (msg.what) {
            case 1820:
                onSubmitResult(msg);
                break;
            case 13:
                showErrorDialog(msg);
                break;
            case 20:
                openGoodsList(msg);
                break;
            case 12:
                onSessionExpired();
                break;
            case 21:
                onNumsChanged(msg);
                break;
            case 1817:
                onErrorMessage(msg);
                break;
            case 1816:
            case 1821:
                onCheckoutInfo(msg);
                break;
            case 1822:
                onCouponReset(msg);
                break;
            case 1815:
                gotoOrderList();
                break;
            case 11:
                onServerError();
                break;
        }

    }

    /**
     * Moves the selected mark from the previous index to the tapped one and takes that bean's pay
     * type. For example, tapping 2 after 0 clears bean 0, marks bean 2 and uses its id. Any
     * exception, such as an index past the list end, is only printed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // 更改显示选中的图标
            List<AcountPayBean> acountPayBeans = accountBean.getAcountPayBeans();
            acountPayBeans.get(this.selectedPayIndex).setIsSelected(false);
            acountPayBeans.get(position).setIsSelected(true);

            payTypeId = acountPayBeans.get(position).getPay_type_id();
            this.selectedPayIndex = position;
            payAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key always calls back(), which opens MainActivity and finishes, before the default
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back(null);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent must come first so handlePayResultIntent reads the new extras, such as a WeChat
     * result delivered to this running instance.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        this.setIntent(newIntent);
        handlePayResultIntent();
    }

    /**
     * Only the freight spinner matters here. A different carrier id sets carrierId and reloads, so
     * selecting position 1 with id "2" while carrierId is 1 changes it to 2. Selecting the same id
     * does nothing, which is why the preselection of carrier "1" in bindCheckout triggers no
     * request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.info("checkout", "spinner click" + position);
        try {
            Spinner spinner = (Spinner) parent;
            // 配送方式变化时重新获取结算信息
            if (spinner.getId() == R.id.sp_freight) {
                AcountCarrierInfoBean carrierInfo = (AcountCarrierInfoBean) spinner.getSelectedItem();
                if (carrierId != Integer.valueOf(accountBean.getAcountCarrierInfoBeans().get(position).getCarrier_id())) {
                    carrierId = Integer.valueOf(accountBean.getAcountCarrierInfoBeans().get(position).getCarrier_id());
                    requestCheckout(1);
                    // firstLoad turns false only here, after a real carrier change; from then on a
                    // checkout reply refreshes only the totals, coupon and red-bag rows and no
                    // longer rebinds lists, address or balance.
                    firstLoad = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        LogUtil.info("checkout", "spinner no click");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("WXPayEntryActivity", "onPause ");
    }

    /**
     * Hides the content, bottom bar and countdown until the first checkout reply arrives, and
     * hides the coupon block for buy-now orders. Any change of the balance switch requests fresh
     * checkout data.
     */
    @Override
    protected void initViews() {

        mTitleTv.setText("订单结算");
        ordersAdapter = new CartOrderAdapter(this, orders, isBuyNow);
        mOrdersListView.setAdapter(ordersAdapter);

        mPayListView.setOnItemClickListener(this);

        mBottomMenu.setVisibility(View.GONE);
        mScrollContentLayout.setVisibility(View.GONE);
        mCountDownLayout.setVisibility(View.GONE);
        if (isBuyNow) {
            llCoupon.setVisibility(View.GONE);
        } else {
            llCoupon.setVisibility(View.VISIBLE);
        }

        // 设置切换余额获取优惠金额
        sbIsUseBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestCheckout(1);
            }
        });
    }

    // 绑定结账信息
    private void bindCheckout(TotalBean totalBean) {
        mProgressBar.setVisibility(View.GONE);
        mBottomMenu.setVisibility(View.VISIBLE);
        mScrollContentLayout.setVisibility(View.VISIBLE);

        carrierBeans = accountBean.getAcountCarrierInfoBeans();
        payBeans = accountBean.getAcountPayBeans();
        carrierAdapter = new FreightAdapter(this, carrierBeans);
        payAdapter = new PayMethodAdapter(this, payBeans);

        // 选中当前位置的支付方式
        accountBean.getAcountPayBeans().get(this.selectedPayIndex).setIsSelected(true);
        payTypeId = accountBean.getAcountPayBeans().get(this.selectedPayIndex).getPay_type_id();

        // 收货地址部分
        AddressBean addressBean = accountBean.getAddressBean();
        consigneeId = addressBean.getConsignee_id();
        mReceiverNameTv.setText(addressBean.getName());
        mReceiverPhoneTv.setText(addressBean.getPhone());
        mReceiverAddressTv.setText(addressBean.getAddress());

        // 有秒杀商品时显示倒计时
        if ("1".equals(accountBean.getCartInfoBean().getHas_seckill())) {
            mCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            mCountDownLayout.setVisibility(View.GONE);
        }
        // The orders adapter keeps a reference to the orders list, so the list is cleared and
        // refilled in place rather than replaced.
        if (orders != null && !ordersAdapter.isEmpty()) {
            orders.clear();
        }
        orders.addAll(accountBean.getAcountOrdersBeens());
        ordersAdapter.notifyDataSetChanged();
        mPayListView.setAdapter(payAdapter);
        mFreightSp.setAdapter(carrierAdapter);
        // 默认选择 carrier_id 为 1 的配送方式
        mFreightSp.setOnItemSelectedListener(this);
        selectCarrier(mFreightSp, "1");

        // 绑定优惠券、红包、余额
        bindCoupon(totalBean);
        updateRedBag(totalBean.getWallet_total());
        // A wallet total of exactly "0" turns the balance switch off and makes it unclickable.
        if ("0".equals(totalBean.getWallet_total())) {
            sbIsUseBalance.setChecked(false);
            sbIsUseBalance.setClickable(false);
        } else {
            sbIsUseBalance.setClickable(true);
        }
        tvBalanceNum.setText(getString(R.string.pay_balance, totalBean.getWallet_total()));

        // 更新总金额
        updateDiscountViews(totalBean.getCoupon_free(), totalBean.getFull_discount(), totalBean.getFreight_total());
        mGoodTotalTv.setText("￥" + totalBean.getGoods_total());
        mFoodRealTotalTv.setText("￥" + totalBean.getPay_total());
        mRealPayTotalTv.setText("￥" + totalBean.getPay_total());
    }

    // 显示优惠券
    private void bindCoupon(TotalBean totalBean) {
        String coupon_type = totalBean.getCoupon_type();
        String coupon_name = totalBean.getCoupon_name();
        String coupon_free = totalBean.getCoupon_free();
        if ("3".equals(coupon_type)) {
            ivSuperCoupon.setVisibility(View.VISIBLE);
        } else {
            ivSuperCoupon.setVisibility(View.GONE);
        }
        if ("0.00".equals(coupon_free)) {
            tvCouponType.setText(getResources().getString(R.string.detail_coupon));
            tvCouponType.setTextColor(getResources().getColor(R.color.tv_color_black));
            btnCouponCancel.setVisibility(View.GONE);
            tvCouponTotal.setText(getResources().getString(R.string.use_other));
            tvCouponTotal.setEnabled(true);
            tvCouponTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCoupon();

                }
            });
        } else {
            tvCouponType.setText(coupon_name + ":");
            tvCouponType.setTextColor(getResources().getColor(R.color.tv_color_red));
            tvCouponTotal.setText("￥" + coupon_free);
            tvCouponTotal.setEnabled(false);
            btnCouponCancel.setVisibility(View.VISIBLE);
            btnCouponCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCoupon();
                }
            });
        }
    }

    /**
     * Puts the countdown text from the thread onto the screen unless the remaining time has been
     * reset to zero.
     */
    private void onCountDownTick(Message msg) {
        if (killTimeRemaining != 0) {
            mCountDownTv.setText((String) msg.obj);
        }

    }

    /**
     * Builds the analytics order from the trade number and the total, adding one item per good
     * with an id of product id, "-" and sku id. The unit price is cut to an int, so "12.99" is
     * reported as 12. The resulting tdOrder is reused by the payment-success calls.
     */
    private void reportPlaceOrder(int orderTotal) {
        // 上报下单
        tdOrder = Order.createOrder(orderTradeNo, orderTotal, "CNY");
        Iterator<AcountOrdersBean> itOrder = orders.iterator();
        while (itOrder.hasNext()) {
            AcountOrdersBean order = itOrder.next();
            Iterator<CartGoodBean> itGood = order.getGoods().iterator();
            while (itGood.hasNext()) {
                CartGoodBean good = itGood.next();
                tdOrder.addItem(good.getProduct_id() + "-" + good.getSku_id(), null, good.getProduct_name(),
                        (int) StringUtils.parseDouble(good.getUnit_price()), good.getNums());
            }
        }
        TCAgent.onPlaceOrder(userId, tdOrder);

    }

    /**
     * Status "9000" counts as paid and opens PayFinishActivity. "8000" only shows a pending toast,
     * and any other status is tracked as failed; both of those open the order list. Every outcome
     * marks the cart for refresh and finishes the screen.
     */
    private void onAlipayResult(Message msg) {
        TCAgent.onPageEnd(this, "pay");
        AlipayResult payResult = new AlipayResult((String) msg.obj);
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.showToast(this, "支付成功");
            trackParams.put(getResources().getString(R.string.key_name_pay_success), "是");
            AnalyticsHelper.trackEvent(this, R.string.eventid_commit_order, R.string.label_name_empty, trackParams);
            intent.putExtra("trade_no", orderTradeNo);
            intent.setClass(this, PayFinishActivity.class);
            TCAgent.onOrderPaySucc(userId, "Alipay", tdOrder);
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showToast(this, "支付结果确认中");
            } else {
                trackParams.put(getResources().getString(R.string.key_name_pay_success), "否");
                AnalyticsHelper.trackEvent(this, R.string.eventid_commit_order, R.string.label_name_empty, trackParams);
                ToastUtils.showToast(this, "支付失败");
            }
            intent.putExtra("isGrade", true);
            intent.putExtra("item", 0);
            intent.setClass(this, OrderListActivity.class);
        }
        PreferenceHelper.setCartRefresh(true);
        startActivity(intent);
        this.finish();
        canSubmit = true;
    }

    // 提交结果
    private void onSubmitResult(Message msg) {
        mProgressBar.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // 初始化trackParams
        if (this.trackParams == null) {
            this.trackParams = new HashMap<String, Object>();
        }
        if (!this.trackParams.isEmpty()) {
            this.trackParams.clear();
        }
        if (!isBuyNow) {
            couponId = "-1";
            couponType = "1";
        }
        try {
            JSONObject jsonObjectOrder = new JSONObject((String) msg.obj);
            orderTradeNo = jsonObjectOrder.getString("order_trade_no");
            if ("3".equals(payTypeId)) {
                payWithAlipay(jsonObjectOrder);
            } else if ("101".equals(payTypeId)) {
                onWechatPay(msg);
            } else if ("21".equals(payTypeId)) {
                onBalancePaySuccess();
            } else {
                ToastUtils.showToast(this, "暂不支持该支付方法下单");
            }
            // 上报下单
            reportPlaceOrder((int) StringUtils.parseDouble(jsonObjectOrder.getString("total")));
        } catch (Exception e) {
            trackParams.put(getResources().getString(R.string.key_name_pay_success), "否");
            AnalyticsHelper.trackEvent(this, R.string.eventid_commit_order, R.string.label_name_empty, trackParams);
            EventBusHelper.getInstance().sendMessage(10,
                    ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * msg.obj holds a supplier code. The goods of the first order with that code open in
     * AcountGoodsActivity, and a code with no matching order opens nothing.
     */
    private void openGoodsList(Message msg) {
        String code = (String) msg.obj;
        AnalyticsHelper.trackEvent(this, R.string.eventid_check_good_list);
        intent.setClass(this, AcountGoodsActivity.class);
        for (int i = 0; i < orders.size(); ++i) {
            String currentCode = orders.get(i).getSupplier_info().getCode();
            if (currentCode != null && currentCode.equals(code)) {
                intent.putExtra("good_list", (Serializable) orders.get(i).getGoods());
                startActivity(intent);
                return;
            }
        }
    }

    // 选择邮寄方式
    public void selectCarrier(Spinner sp, String carrier_id) {
        for (int i = 0; i < accountBean.getAcountCarrierInfoBeans().size(); ++i) {
            if (carrier_id.equals(accountBean.getAcountCarrierInfoBeans().get(i).getCarrier_id())) {
                sp.setSelection(i, true);
                break;
            }
        }
    }

    // 更新优惠面板
    private void updateDiscountViews(String coupon, String full, String freight_total) {
        tvFreightFree.setText("+ ￥" + freight_total);
        if (Double.parseDouble(coupon) > 0.00) {
            mCouponTr.setVisibility(View.VISIBLE);
            mCouponDetailTv.setText("- ￥" + coupon);
        } else {
            mCouponTr.setVisibility(View.GONE);
        }
        if (Double.parseDouble(full) > 0.00) {
            // 显示满减
            mFullFreeTr.setVisibility(View.VISIBLE);
            mFullFreeDetailTv.setText("- ￥" + full);
        } else {
            mFullFreeTr.setVisibility(View.GONE);
        }
    }

    /**
     * Sends three events: the pay type, the carrier id, and a note event when the remark parameter
     * is not empty. trackParams is cleared between events so keys from one event do not reach the
     * next.
     */
    private void trackCheckoutEvents(Map<String, String> requestParams) {
        // 1. pay_type
        if (this.trackParams == null) {
            this.trackParams = new HashMap<String, Object>();
        }
        if (!this.trackParams.isEmpty()) {
            this.trackParams.clear();
        }
        trackParams.put(getResources().getString(R.string.key_name_pay_type), payTypeId);
        AnalyticsHelper.trackEvent(this, R.string.eventid_select_pay_type, R.string.label_name_empty, trackParams);
        // 2. carrier_id
        if (this.trackParams == null) {
            this.trackParams = new HashMap<String, Object>();
        }
        if (!this.trackParams.isEmpty()) {
            this.trackParams.clear();
        }
        trackParams.put(getResources().getString(R.string.key_name_delivery_type), carrierId);
        AnalyticsHelper.trackEvent(this, R.string.eventid_select_distribution_type, R.string.label_name_empty,
                trackParams);
        // 3. 用户留言
        if (requestParams.get("remark") != null && !"".equals(requestParams.get("remark"))) {
            AnalyticsHelper.trackEvent(this, R.string.eventid_leave_word);
        }
    }

    /**
     * Shows the server text in a dialog whose cancel button only closes it and whose confirm
     * button returns to MainActivity through back().
     */
    private void showErrorDialog(Message msg) {
        mProgressBar.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (msg != null) {
            new AlertDialog.Builder(this)
                    .setMessage((String) msg.obj)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // 返回首页
                    arg0.dismiss();
                    back(null);
                }
            }).create().show();
        }
    }

    /**
     * Passes the order's "alipay" string and the WeakHandler to AlipayHelper; the result string
     * comes back as message 300, which onAlipayResult handles.
     */
    private void payWithAlipay(JSONObject jsonObjectOrder) throws JSONException {
        AlipayHelper.pay(this, jsonObjectOrder.getString("alipay"), handler);
    }
}
