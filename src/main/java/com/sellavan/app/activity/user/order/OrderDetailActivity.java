/*
 * Shows one order's details, loads them by order number, and drives the pay, delete,
 * confirm-receipt, logistics, refund and service actions from them. initParams reads the launch
 * extras, loadData sends the getOrder request, and results come back as Messages to
 * onEventMainThread, whose what code picks a handler. An order-detail message is parsed into the
 * shared order, goods, coupon and refund fields. getPayStatusCode then maps the server status to a
 * screen state, and bindOrderStatus uses it to set the buttons, rows and payment countdown. Alipay
 * results return through MessageHandler, and WeChat results arrive through onNewIntent.
 */
package com.sellavan.app.activity.user.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.cart.PayFinishActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.activity.user.RefundRecordActivity;
import com.sellavan.app.activity.user.complain.ReportSuggestActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesCenterActivity;
import com.sellavan.app.activity.user.customer.CustomerServicesH5Activity;
import com.sellavan.app.adapter3.OrderGoodAdapter;
import com.sellavan.app.bean.order.OrderCouponBean;
import com.sellavan.app.bean.order.OrderDetailBean;
import com.sellavan.app.bean.order.OrderGoodBean;
import com.sellavan.app.bean.order.OrderInfoBean;
import com.sellavan.app.bean.order.OrderRefundInfo;
import com.sellavan.app.bean.order.WechatBean;
import com.sellavan.app.codec.AlipayHelper;
import com.sellavan.app.codec.AlipayResult;
import com.sellavan.app.net.OrderApi;
import com.sellavan.app.net.OrderProcessingApi;
import com.sellavan.app.ui.mytextview.CountDownTextView;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DateUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.util.window.ConfirmDialog;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.wxapi.WechatApi;
import com.sellavan.hxg.R;
import com.tendcloud.tenddata.Order;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	/**
	 * Keys for the launch extras; createIntent sets only the order number, while
	 * createIntentWithStatus also sets the status and the presell flag.
	 */
	public static final String EXTRA_ORDER_SN = "EXTRA_ORDER_SN";
	public static final String EXTRA_ORDER_STATUS = "EXTRA_ORDER_STATUS";
	public static final String EXTRA_ORDER_PRESELL = "EXTRA_ORDER_PRESELL";
	TextView tv_detail_order_sn;
	TextView tv_detail_order_pay_type;
	// 订单信息
	TextView tv_detail_consignee; // 收货人
	TextView tv_detail_phone;
	TextView tv_detail_address;
	TextView tv_detail_remark;
	TextView tv_good_total;
	TextView tv_order_coupon;
	TextView tv_order_full_free;
	TextView tvOrderRedbag;
	TextView tv_detail_freight;
	TextView tv_detail_total;
	TextView tv_add_time;
	TextView btn_call; //客服
	TextView btn_buy_again;
	RelativeLayout menu_bottom;
	RelativeLayout ll_waybill_num; // 运单号
	View lineOrderWaybill;
	LinearLayout ll_pay_time; // 支付倒计时
	View lineOrderExpiryReason; // 订单失效原因
	TextView orderExpiryReasonTv; // 订单失效原因
	LinearLayout rightBtn;
	// 订单商品信息
	ListView listView;
	private OrderGoodAdapter goodsAdapter;
	/**
	 * Released in onPause and restarted in onResume while payCountDownActive is true.
	 */
	CountDownTextView tvPayTimeOut; // 支付倒计时
	TextView tv_title;
	TextView btn_request_refund;//申请退款按钮
	TextView btn_refund_recard; //退款记录按钮
	// 订单优惠信息
	RelativeLayout rl_order_full_free; // 满包邮
	RelativeLayout rl_order_coupon; // 优惠券
	TextView btn_detail_pay; // 去结算
	TextView btn_detail_cancel; // 删除订单、确认收货
	TextView btn_logistics1;
	TextView btn_logistics2;
	TextView btn_logistics3;
	RelativeLayout rlOrderRedbag;
	// 预售价格
	ViewStub presellPriceViewStub;
	private PreSellPriceView preSellPriceView;
	ViewStub presellDeliveryTimeViewStub;
	private PreSellDeliveryTimeView preSellDeliveryTimeView;
	/**
	 * Starts as the launching intent and is replaced by several actions; handleReLogin,
	 * openCustomerService and the report button add to whatever Intent it holds at that moment, so
	 * its earlier extras go along.
	 */
	private Intent intent;
	// 倒计时是否进行中
	private boolean payCountDownActive = false;
	/**
	 * These four start as empty objects, so the null checks in OnClick pass even before the first
	 * load; parseOrderDetail replaces all four.
	 */
	private OrderInfoBean orderInfo = new OrderInfoBean();
	private List<OrderGoodBean> goodsList = new ArrayList<OrderGoodBean>();
	private OrderCouponBean couponBean = new OrderCouponBean();
	private OrderRefundInfo refundInfo=new OrderRefundInfo();
	/**
	 * These belong to this instance and hold the order this screen last loaded.
	 * reportPaySuccess, openPayFinish and the refund buttons read them.
	 */
	private String orderSn, tradeNo, orderTotal;
	/**
	 * Set by each status case in bindOrderStatus and sent as the analytics label when the pay
	 * button acts as the browse button.
	 */
	private int statusLabelRes;// 标签待发货, 待收货, 完成
	private String isPay;
	/**
	 * Filled from the loaded order only when no status came with the launch intent, and returned
	 * to the caller as the status extra after payment or receipt.
	 */
	private String orderStatus;// 保存从上页过来的orderstatus
	/**
	 * Decides only whether initViews inflates the price stub; bindOrderStatus takes the order's
	 * is_adv_payment flag instead.
	 */
	boolean isPresell = false;// 是否为预售单
	private static final String TAG_ORDER_DETAIL = "OrderDetailActivity";
	/**
	 * Written by setPayButton and read in OnClick to either request payment or open MainActivity.
	 */
	private int payButtonType = 0;// 0: 去支付, 1: 去逛一逛
	/**
	 * Written by setCancelButton and read in OnClick, so the same button opens either the delete
	 * or the receipt dialog.
	 */
	private boolean isDeleteMode = true;// true：删除订单, false:确认收货
	private MessageHandler messageHandler;
	private ToastHelper<OrderDetailActivity> toaster;
	private OrderApi orderRequester;
	/**
	 * Holds the activity weakly, so a pending message does not keep a finished activity alive.
	 * AlipayHelper.pay is given this handler. Messages with what 300 are handled as Alipay
	 * results, other codes are ignored, and nothing runs once the activity is gone.
	 */
	static class MessageHandler extends Handler {
		WeakReference<OrderDetailActivity> activityRef;
		MessageHandler(OrderDetailActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override public void handleMessage(Message msg) {
			OrderDetailActivity context = activityRef.get();
			if (context == null) {
				return;
			}
			// 支付宝支付结果
			if (msg.what == 300) {
				context.handleAlipayResult(msg);
			}
		}
	}

	// 无相关信息提示
	private void showNoInfo() {
		Toast.makeText(this, "没有相关信息哦！", Toast.LENGTH_SHORT).show();
	}

	// 微信支付结果.
	private void handleWxPayResult() {
		// Reads the extras of the intent that onNewIntent just set. A missing WX_PAY_CODE counts
		// as failure, and a missing WX_PAY_STR falls back to a default message.
		boolean payCode = this.getIntent().getBooleanExtra("WX_PAY_CODE", false);
		String payStr = this.getIntent().getStringExtra("WX_PAY_STR");
		if (payCode) {
			Toast.makeText(this, payStr == null ? "支付成功" : payStr, Toast.LENGTH_SHORT).show();
			// Only success opens the finish screen and reports the order to analytics.
			openPayFinish();
			reportPaySuccess("wechat");
		} else {
			Toast.makeText(this, payStr == null ? "支付失败" : payStr, Toast.LENGTH_SHORT).show();
		}
	}

	@Override public void back(View v) {
		finish();
	}

	@Override protected void loadData() {
		loadOrder();
	}

	@Override protected void initParams() {
		toaster=new ToastHelper<>(this);
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		messageHandler = new MessageHandler(this);
		intent = this.getIntent();
		// May be null here; parseOrderDetail later overwrites it with the loaded order's number.
		orderSn = intent.getStringExtra(EXTRA_ORDER_SN);
		// When an extra is absent, its field keeps its default: not presell, and a null status.
		if (intent.hasExtra(EXTRA_ORDER_PRESELL)) {
			isPresell = intent.getBooleanExtra(EXTRA_ORDER_PRESELL, false);
		}
		if (intent.hasExtra(EXTRA_ORDER_STATUS)) {
			orderStatus = intent.getStringExtra(EXTRA_ORDER_STATUS);
		}
		orderRequester=OrderApi.newInstance();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 110 is the request code handleReLogin uses. A successful login reloads the order; any
		// other result only shows a toast.
		if(requestCode==110){ // 登录
			if(resultCode==RESULT_OK){
				LogUtil.info("devuser", getResources().getString(R.string.login_success));
				loadOrder();
			}else{
				toaster.showToast(R.string.error_reLogin );
			}
		}else if(requestCode==11 &&resultCode == RESULT_OK){ // 申请退款
			loadOrder();
		}
	}

	@Override protected void onDestroy() {
		if (clipboardManager != null) {
			clipboardManager = null;
		}
		super.onDestroy();
		AppInitializer.logEvent("OrderDetailActivity");
	}

	// 处理请求结果
	public void onEventMainThread(Message msg) {
		// 2 is the loaded order, 3 and 6 finish the screen with a result, and 12 sends the user to
		// log in. 1547 passes WeChat pay data to WechatApi, while 1561 passes an Alipay order
		// string to AlipayHelper. Unlisted codes are ignored.
		switch (msg.what) {
		case 0:
			this.showNoInfo();
			break;
		case 2:
			this.handleOrderDetailMessage(msg);
			break;
		case 3:
			this.handlePaySuccess(msg);
			break;
		case 6:
			this.handleReceiveSuccess();
			break;
		case 10:
		case 400:
			this.showErrorMessage(msg);
			break;
		case 12:
			this.handleReLogin();
			break;
		case 1546:
		case 1560:
			Toast.makeText(OrderDetailActivity.this, "获取支付失败信息失败 -_-!", Toast.LENGTH_SHORT).show();
			break;
		case 1547:
			this.handleWechatResult(msg);
			break;
		case 1561:
			this.handleWechatPay(msg);
			break;
		case 1548:
		case 1549:
		case 1562:
		case 1563:
			// These codes may carry no text, so the toast is skipped when obj is null.
			if (msg.obj != null) {
				Toast.makeText(OrderDetailActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			// Ignores positions outside the current goodsList; any exception while opening the
			// product page is caught and printed.
			if (goodsList != null && position >= 0 && position < goodsList.size()) {
				AnalyticsHelper.trackEvent(this, R.string.eventid_check_good_detail);
				Map<String, Object> attributes = new HashMap<>();
				attributes.put(this.getString(R.string.key_name_good_productId), goodsList.get(position).getProduct_id());
				AnalyticsHelper.trackEvent(this, R.string.eventid_good_detail, R.string.label_name_order_detail, attributes);
				Intent intent = new Intent();
				intent.setClass(this, GoodsDetailsActivity.class);
				intent.putExtra("product_id", goodsList.get(position).getProduct_id());
				intent.putExtra("isSeckill", false);
				startActivity(intent);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override protected int getLayoutId() {
		return R.layout.order_detail_view;
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent has to come first so that handleWxPayResult reads the new intent's extras
		// instead of the launch intent's.
		setIntent(intent);
		handleWxPayResult();
	}

	@Override protected void onPause() {
		super.onPause();
		// Stops the countdown while paused; onResume restarts it from the current clock.
		if (tvPayTimeOut != null) {
			tvPayTimeOut.release();
		}
	}

	@Override protected void onResume() {
		super.onResume();
		if (tvPayTimeOut != null && payCountDownActive) {
			// Recomputes the remaining seconds from expire_time, so time spent in the background
			// is counted.
			updateCountDown(true);
		}
	}

	@Override protected void initViews() {
		if (isPresell) {
			// A price view exists only when the launch intent flagged the order as presell;
			// updatePresellPrice returns early otherwise.
			ensurePreSellPriceView();
		}
		listView.setFocusable(false);
		// The bottom menu stays hidden until fillOrderViews shows it after the first load.
		menu_bottom.setVisibility(View.GONE);
	}

	private void bindOrderStatus(int statusCode, boolean isPresell) {
		// Expects parseOrderDetail to have run, because this reads orderInfo, refundInfo and the
		// new adapter. The rows below are reset before the switch, so a reload never keeps rows
		// from an earlier state.
		fillOrderViews();
		updateRefundButtons();
		// Unpaid and expired states hide the top-right button. INVISIBLE keeps its space in the
		// layout. All other states show it.
		boolean isStayTuned = statusCode == 10 // 预售超时未付尾款
				||
				statusCode == 11 // 预售超时未付定金
				||statusCode == 12 // 超时未支付
				||statusCode == 1 // 待付款
				||statusCode == 7; // 预售待付定金

		setRightBtnVisible(!isStayTuned);
		if (isPresell) {
			this.updatePresellPrice(statusCode);
		}
		// 重置预售提示
		lineOrderExpiryReason.setVisibility(View.GONE);
		orderExpiryReasonTv.setVisibility(View.GONE);
		ll_pay_time.setVisibility(View.GONE);
		if (preSellDeliveryTimeView != null
				&&
				preSellDeliveryTimeView.presellDeliveryTimeTv.getVisibility() == View.VISIBLE) {
			preSellDeliveryTimeView.presellDeliveryTimeTv.setVisibility(View.GONE);
		}
		switch (statusCode) {
		case 1: // 待付款
		case 7: // 等待支付定金
		case 8: // 已付定金，尾款支付未开始
		case 9: // 已付定金，可支付尾款
			statusLabelRes = R.string.label_name_obligation;
			String payTipsStr;
			boolean finalPayEnabled;
			// Example: status 8 gives the final-payment text with a disabled grey pay button,
			// since only 9 allows final payment. Statuses 7 and 1 also show the countdown row and
			// the delete button.
			if (statusCode == 7) {
				ll_pay_time.setVisibility(View.VISIBLE);
				setCancelButton(true, View.VISIBLE);
				payTipsStr = "支付定金";
				finalPayEnabled = true;
			} else if (statusCode == 8 || statusCode == 9) {
				finalPayEnabled = (statusCode == 9);
				setCancelButton(true, View.GONE);
				payTipsStr = "支付尾款";
			} else {
				ll_pay_time.setVisibility(View.VISIBLE);
				setCancelButton(true, View.VISIBLE);
				payTipsStr = "去支付";
				finalPayEnabled = true;
			}
			setPayButton(false, payTipsStr, finalPayEnabled);
			setWaybillRow(View.GONE, false, "订单未发货", "", View.VISIBLE, View.GONE);
			// 发货
			if (isPresell) {
				ensurePreSellDeliveryTimeView();
				preSellDeliveryTimeView.presellDeliveryTimeTv.setVisibility(View.VISIBLE);
				// payed_type 1 gives a delivery promise in days after final payment. Any other
				// value formats delivery_time, in seconds, as a date.
				if (orderInfo.getPayed_type() == 1) {
					preSellDeliveryTimeView.presellDeliveryTimeTv.setText("发货时间:" + "付尾款后"
									+ orderInfo.getFinal_payment_day() + "天内发货");
				} else {
					// The 1000L literal keeps the seconds-to-milliseconds multiplication in long
					// arithmetic.
					String deliveryTime = DateUtils.format2(orderInfo.getDelivery_time()
									* 1000L,
							"yyyy.MM.dd");
					preSellDeliveryTimeView.presellDeliveryTimeTv.setText(deliveryTime + "后按订单顺序发货");
				}
			}
			btn_buy_again.setVisibility(View.GONE);
			break;
		case 2: // 待发货
			statusLabelRes = R.string.label_name_no_goods_deliver;
			setPayButton(true, "去逛一逛", true);
			setCancelButton(true, View.GONE);
			setWaybillRow(View.VISIBLE, false, "订单未发货", "", View.VISIBLE, View.GONE);
			// Non-presell orders also get the delivery-time row when is_has_package is 2.
			if (isPresell || orderInfo.getIs_has_package() == 2) {
				ensurePreSellDeliveryTimeView();
				preSellDeliveryTimeView.presellDeliveryTimeTv.setVisibility(View.VISIBLE);
				String deliveryTime = DateUtils.format2(orderInfo.getDelivery_time() * 1000L, "yyyy.MM.dd");
				preSellDeliveryTimeView.presellDeliveryTimeTv.setText(deliveryTime + "后按订单顺序发货");
			}
			btn_buy_again.setVisibility(View.VISIBLE);
			break;
		case 3: // 待收货
			statusLabelRes = R.string.label_name_no_goods_receive;
			setPayButton(true, "去逛一逛", true);
			setCancelButton(false, View.VISIBLE);
			// Only this case makes the waybill row clickable, and it shows the transport number
			// with a logistics label.
			setWaybillRow(View.VISIBLE, true, orderInfo.getTransport_no(), "查看物流", View.VISIBLE, View.VISIBLE);
			btn_buy_again.setVisibility(View.VISIBLE);
			break;
		case 4: // 已收货
			statusLabelRes = R.string.label_name_finish;
			setPayButton(true, "去逛一逛", true);
			setCancelButton(false, View.GONE);
			setWaybillRow(View.VISIBLE, false, orderInfo.getTransport_no(), "已收货", View.VISIBLE, View.VISIBLE);
			btn_buy_again.setVisibility(View.VISIBLE);
			break;
		case 5: // 订单关闭
		case 10: // 预售超时未付尾款
		case 11: // 预售超时未付定金
		case 12: // 超时未支付
			statusLabelRes = R.string.label_name_finish;
			setPayButton(true, "去逛一逛", true);
			// Closed and expired orders keep the delete button.
			setCancelButton(true, View.VISIBLE);
			setWaybillRow(View.GONE, false, "订单未发货", "", View.VISIBLE, View.GONE);
			// Status 5 is a plain close with no expiry reason; 10, 11 and 12 each show their own
			// reason.
			if (statusCode != 5) {
				lineOrderExpiryReason.setVisibility(View.VISIBLE);
				orderExpiryReasonTv.setVisibility(View.VISIBLE);
				String ms;
				if (statusCode == 10) {
					ms = "预售订单，超时未支付尾款，订单已失效";
				} else if (statusCode == 11) {
					ms = "预售订单，超时未支付定金，订单已失效";
				} else {
					ms = "超时未支付，订单已失效";
				}
				orderExpiryReasonTv.setText(ms);
			}
			btn_buy_again.setVisibility(View.VISIBLE);
			break;
		case 6: // 退货退款
			statusLabelRes = R.string.label_name_after_sale_and_refund;
			setPayButton(true, "去逛一逛", true);
			setCancelButton(false, View.GONE);
			btn_logistics1.setText("退款状态：");
			setWaybillRow(View.VISIBLE, false, "退款已完成", "", View.VISIBLE, View.GONE);
			btn_buy_again.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Must run after the switch, because it decides from the final visibility of ll_pay_time.
		updatePayCountDown();
	}

	// 退款按钮显示
	private void updateRefundButtons() {
		// Each button shows only for a value of exactly 1, and any other value hides it.
		int isRefunding = refundInfo.getIs_refunding();
		int canRefunding = refundInfo.getCan_refunding();
		if (isRefunding == 1) {
			btn_refund_recard.setVisibility(View.VISIBLE);
		} else {
			btn_refund_recard.setVisibility(View.GONE);
		}
		if (canRefunding == 1) {
			btn_request_refund.setVisibility(View.VISIBLE);
		} else {
			btn_request_refund.setVisibility(View.GONE);
		}
	}

	// 检测更新倒计时状态
	private void updatePayCountDown() {
		// A visible pay-time row means an unpaid order with a deadline; when the count reaches
		// zero, the callback swaps the pay button to the browse button. Otherwise the callback is
		// cleared and the timer is set to zero.
		if (ll_pay_time != null && ll_pay_time.getVisibility() == View.VISIBLE) {
			payCountDownActive = true;
			tvPayTimeOut.setTimeCallBack(new CountDownTextView.CountDownCallback() {
				@Override public void onTick(long leftSecond) {
					if (leftSecond == 0) {
						tvPayTimeOut.setText("交易已结束");
						setPayButton(true, "去逛一逛", true);
					}
				}
			});
			updateCountDown(true);

		} else {
			payCountDownActive = false;
			tvPayTimeOut.setTimeCallBack(null);
			updateCountDown(false);
		}
	}

	// 调起支付宝支付
	private void handleWechatPay(Message msg) {
		// Hands the order string from the server to AlipayHelper, with messageHandler as the
		// target for its result.
		AlipayHelper.pay(OrderDetailActivity.this, (String) msg.obj, messageHandler);
	}

	// 调起微信支付
	private void handleWechatResult(Message msg) {
		// Without the WeChat app no payment starts; handleWxPayResult later reads the outcome from
		// the intent.
		boolean isWxInstalled = WechatApi.isInstalled();
		if (!isWxInstalled) {
			ToastUtils.showToast(this, this.getString(R.string.wechat_app_no_exist));
			return;
		}
		WechatApi.pay((WechatBean) msg.obj);
		AppInitializer.setChannelId(3);
	}

	private void handlePaySuccess(Message msg) {
		ToastUtils.showToast(this, (String) msg.obj);
		// Replaces the shared intent field with the result for the caller, carrying is_pay and
		// status, then closes the screen.
		intent = new Intent();
		intent.putExtra("is_pay", isPay);
		intent.putExtra("status", orderStatus);
		OrderDetailActivity.this.setResult(RESULT_OK, intent);
		OrderDetailActivity.this.finish();
	}

	// 处理订单详情
	private void handleOrderDetailMessage(Message msg) {
		parseOrderDetail(msg);
		// Parsing must come first. The presell flag passed here is whether is_adv_payment equals
		// "1", not the launch extra.
		this.bindOrderStatus(getPayStatusCode(orderInfo), "1".equals(orderInfo.getIs_adv_payment()));
	}

	// 显示错误信息
	private void showErrorMessage(Message msg) {
		toaster.showToast((String)msg.obj);
	}

	// 刷新预售价格
	private void updatePresellPrice(int statusCode) {
		if (preSellPriceView == null) {
			return;
		}
		// 设置预售价
		String pre = "定金￥" + orderInfo.getPre_pay_total();
		Spannable sp = new SpannableString(pre);
		// Only the first two characters, the deposit label, are coloured black; the amount after
		// them takes the red text colour set next. Example: for a text like "定金￥50", "定金" shows
		// black and "￥50" shows red.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_black)),
				0,
				2,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		preSellPriceView.tvPrePayTotal.setTextColor(getResources().getColor(R.color.tv_color_red));
		preSellPriceView.tvPrePayTotal.setText(sp);
		// 定金状态变更方式
		if (statusCode == 7) { // 未支付定金 - 7
			preSellPriceView.tvPrePayStatus.setText("等待支付");
			preSellPriceView.tvPrePayStatus.setTextColor(getResources().getColor(R.color.tv_color_gold));
			// 尾款
			if (orderInfo.getPayed_type() == 0) { // 尾款支付方式：a、付尾款时间
				String final_pay_start_time = DateUtils.format2(orderInfo.getFinal_pay_start_time()* 1000L, "yyyy-MM-dd HH:mm:ss");
				preSellPriceView.tvFinalPayStatus.setText(final_pay_start_time + "开始");
			} else if (orderInfo.getPayed_type() == 1) { // 尾款支付方式：b、付定金后n天
				preSellPriceView.tvFinalPayStatus.setText("最迟付定金后" + orderInfo.getPayed_day() + "\n天支付尾款");
			}
			preSellPriceView.tvFinalPayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
		} else if (statusCode == 8) { // 已付定金，尾款支付未开始 - 8
			preSellPriceView.tvPrePayStatus.setText("已支付");
			preSellPriceView.tvPrePayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
			String final_pay_start_time = DateUtils.format2(orderInfo.getFinal_pay_start_time()* 1000L, "yyyy-MM-dd HH:mm:ss");
			preSellPriceView.tvFinalPayStatus.setText(final_pay_start_time + "开始");
			preSellPriceView.tvFinalPayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
		} else if (statusCode == 9) { // 已付定金，可支付尾款 - 9
			preSellPriceView.tvPrePayStatus.setText("已支付");
			preSellPriceView.tvPrePayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
			String final_pay_end_time = DateUtils.format2(orderInfo.getFinal_pay_end_time()* 1000L, "yyyy-MM-dd HH:mm:ss");
			preSellPriceView.tvFinalPayStatus.setText(final_pay_end_time + "截止");
			preSellPriceView.tvFinalPayStatus.setTextColor(getResources().getColor(R.color.tv_color_gold));
		} else if (statusCode == 11 || statusCode == 10) { // 超时未付款，订单失效 - 11、10
			// Status 11 expired before the deposit was paid and 10 after it, so only 11 marks the
			// deposit as unpaid.
			String pay_str = statusCode == 11 ? "未支付" : "已支付";
			preSellPriceView.tvPrePayStatus.setText(pay_str);
			preSellPriceView.tvPrePayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
			preSellPriceView.tvFinalPayStatus.setText("未支付");
			preSellPriceView.tvFinalPayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
		} else { // 其他
			preSellPriceView.tvPrePayStatus.setText("已支付");
			preSellPriceView.tvPrePayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
			preSellPriceView.tvFinalPayStatus.setText("已支付");
			preSellPriceView.tvFinalPayStatus.setTextColor(getResources().getColor(R.color.tv_color_gray));
		}
		// 设置尾款
		String finalPay = "尾款" + "￥" + orderInfo.getFinal_payment();
		Spannable sp2 = new SpannableString(finalPay);
		sp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_black)),
				0,
				2,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		preSellPriceView.tvFinalPayTotal.setTextColor(getResources().getColor(R.color.tv_color_red));
		preSellPriceView.tvFinalPayTotal.setText(sp2);
	}

	// 由服务端状态计算页面显示状态
	private int getPayStatusCode(OrderInfoBean infoBean) {
		// Maps the server status and pay flags to the screen codes that bindOrderStatus switches
		// on. Integer.parseInt throws NumberFormatException when status_code is null or not
		// numeric.
		int code = Integer.parseInt(infoBean.getStatus_code());
		String isPay = infoBean.getIs_pay();
		String isAdv = infoBean.getIs_adv_payment();
		String isPayDef = infoBean.getIs_pay_deposit();
		String payFinal = infoBean.getCan_pay_final_payment();
		// Seconds left before expire_time, with both values in Unix seconds; the value is negative
		// once the order has expired. Example: an expire_time of 1000 with the clock at 940 gives
		// 60.
		long second = infoBean.getExpire_time() - System.currentTimeMillis() / 1000L;
		switch (code) {
		// is_pay "1" makes the order 2. A presell without a deposit is 7 while both time limits
		// hold, and 11 otherwise. A paid deposit is 10 past final_pay_end_time, and 9 or 8
		// otherwise, decided by can_pay_final_payment. A normal order is 1 or 12, depending on
		// whether time is left.
		case 0: // 待付款
		case 6:
			if ("1".equals(isPay)) {
				code = 2;
			} else if ("1".equals(isAdv)) { // 若为预售
				if (!"1".equals(isPayDef)) { // 未付定金
					code = (second > 0
							&&
							System.currentTimeMillis() / 1000L < infoBean.getPre_pay_end_time())
							?
							7
							:
							11;
				} else { // 预售待付尾款
					code = System.currentTimeMillis() / 1000L >= infoBean.getFinal_pay_end_time()
							? 10 : ("1".equals(payFinal)
							? 9
							: 8);
				}
			} else { // 普通（非预售）待付款
				code = second > 0 ? 1 : 12;
			}
			break;
		case 1:
			code = 3;
			break;
		case 3:
		case 4:
			code = 5;
			break;
		case 5:
			code = 6;
			break;
		default:
			// Any other server code, including 2, is shown as received.
			code = 4;
			break;
		}
		return code;
	}

	// 填充订单，商品信息
	private void fillOrderViews() {
		tv_title.setText("订单详情");
		tv_detail_order_sn.setText(orderInfo.getOrder_sn());
		tv_detail_order_pay_type.setText(orderInfo.getPay_type_name());
		tv_detail_consignee.setText(orderInfo.getBuyer());
		tv_detail_phone.setText(orderInfo.getPhone());
		tv_detail_address.setText(orderInfo.getAddress());
		tv_detail_remark.setText(orderInfo.getRemark());
		this.updateDiscounts(couponBean.getTotal(), orderInfo.getFull_cut_free(), orderInfo.getWallet_pay());
		tv_good_total.setText("￥" + orderInfo.getOrder_total());
		tv_detail_freight.setText("＋ ￥" + orderInfo.getFreight());
		tv_detail_total.setText("￥" + orderInfo.getTotal());
		tv_add_time.setText(DateUtils.format2(orderInfo.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
		// parseOrderDetail rebuilt the adapter, so setting it here shows the freshly loaded goods.
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(this);
		this.menu_bottom.setVisibility(View.VISIBLE);
		// Hidden here so that only the status cases that need a countdown show the row again.
		ll_pay_time.setVisibility(View.GONE);
	}

	// 填充优惠
	private void updateDiscounts(String couponTotal, String fullTotal, String prizeTotal) {
		// A null total hides the row. Text that is not a number makes Double.parseDouble throw
		// NumberFormatException.
		if (couponTotal != null && Double.parseDouble(couponTotal) > 0D) {
			rl_order_coupon.setVisibility(View.VISIBLE);
			tv_order_coupon.setText("－ ￥" + couponBean.getTotal());
		} else {
			rl_order_coupon.setVisibility(View.GONE);
		}
		if (fullTotal != null && Double.parseDouble(fullTotal) > 0D) {
			rl_order_full_free.setVisibility(View.VISIBLE);
			tv_order_full_free.setText("－ ￥" + orderInfo.getFull_cut_free());
		} else {
			rl_order_full_free.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmptyOrFalse(prizeTotal) && StringUtils.parseDouble(prizeTotal) > 0D) {
			rlOrderRedbag.setVisibility(View.VISIBLE);
			tvOrderRedbag.setText("－ ￥" + prizeTotal);
		} else {
			rlOrderRedbag.setVisibility(View.GONE);
		}
	}

	// 刷新服务端重新发来的订单信息
	private void parseOrderDetail(Message msg) {
		// 得到订单信息，商品信息列表
		OrderDetailBean orderDetailBean = (OrderDetailBean) msg.obj;
		// msg.obj must be an OrderDetailBean. The fields set here feed payment reporting, the
		// finish screen and the refund buttons.
		orderInfo = orderDetailBean.getOrderInfoBean();
		orderSn = orderInfo.getOrder_sn();
		tradeNo = orderInfo.getOrder_trade_no();
		// 总价
		orderTotal = orderInfo.getTotal();
		isPay = orderInfo.getIs_pay();
		// 未从上页传入时使用订单的状态
		if (orderStatus == null) {
			orderStatus = orderInfo.getStatus();
		}
		// 得到商品列表
		goodsList = orderDetailBean.getOrderGoodBeanList();
		if (goodsList.size() > 1) {
			String goodsName = goodsList.get(0).getProduct_name() + "等商品";
		} else {
			goodsList.get(0).getProduct_name();
		}
		// 填充优惠信息
		couponBean = orderDetailBean.getOrderCouponBean();
		// 填充商品信息
		goodsAdapter = new OrderGoodAdapter(OrderDetailActivity.this, goodsList);
		refundInfo=orderDetailBean.getOrderRefundInfo();
	}

	// 设置右上角按钮显示
	private void setRightBtnVisible(boolean isVisible) {
		if (isVisible) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			rightBtn.setVisibility(View.INVISIBLE);
		}
	}

	private ClipboardManager clipboardManager;

	/**
	 * With sign false, or once the deadline has passed, the countdown is set to 0, and otherwise
	 * to the remaining seconds. Example: an expire_time of 1000 at clock 940 sets 60.
	 */
	private void updateCountDown(boolean sign) {
		boolean isntOvertime = false;
		long payEndTime = 0L;
		if (sign && orderInfo != null) {
			payEndTime = orderInfo.getExpire_time() - (System.currentTimeMillis()) / 1000L;
			isntOvertime = payEndTime > 0;
		}
		if (isntOvertime) {
			tvPayTimeOut.setExpireTime(payEndTime);
		} else {
			tvPayTimeOut.setExpireTime(0L);
		}
	}

	// 设置运单行
	private void setWaybillRow(int parentVisibility, boolean clickable, String logisticName, String prevText, int logisticVisibility, int prevVisibility) {
		// parentVisibility controls both the row and its divider. A prevText of "已收货" also strips
		// the compound drawables from the third label.
		ll_waybill_num.setVisibility(parentVisibility);
		lineOrderWaybill.setVisibility(parentVisibility);
		ll_waybill_num.setClickable(clickable);
		btn_logistics2.setText(logisticName);
		btn_logistics2.setVisibility(logisticVisibility);
		btn_logistics3.setText(prevText);
		btn_logistics3.setVisibility(prevVisibility);
		if ("已收货".equals(prevText)) {
			btn_logistics3.setCompoundDrawables(null, null, null, null);
		}
	}


	// 设置支付按钮文字等参数
	private void setPayButton(boolean isFinalPay, String text, boolean clickable) {
		// isFinalPay true sets payButtonType 1, so a click opens MainActivity; false sets 0, so a
		// click requests payment. A disabled button turns grey after the red defaults are applied.
		btn_detail_pay.setTextColor(getResources().getColor(R.color.tv_color_red));
		btn_detail_pay.setBackgroundResource(R.drawable.shape_s1_c6_red_bg);
		btn_detail_pay.setEnabled(clickable);
		if (isFinalPay) {
			payButtonType = 1;
		} else {
			payButtonType = 0;
		}
		btn_detail_pay.setText(text);
		if (!clickable) {
			btn_detail_pay.setTextColor(getResources().getColor(R.color.tv_color_gray));
			btn_detail_pay.setBackgroundResource(R.drawable.shape_s1_c6_gray_bg);
		}
	}


	// 设置删除订单、确认收货按钮
	private void setCancelButton(boolean canDeleteOrder, int visibility) {
		if (canDeleteOrder) {
			// true arms the delete dialog; false arms the confirm-receipt dialog.
			isDeleteMode = true;
			btn_detail_cancel.setText("删除订单");
		} else {
			isDeleteMode = false;
			btn_detail_cancel.setText("确认收货");
		}
		btn_detail_cancel.setVisibility(visibility);
	}

	private void handleReLogin() {
		toaster.showToast(R.string.error_login_exp);
		// Adds to whichever intent the field holds now; request code 110 routes the login result
		// back to onActivityResult.
		intent.putExtra("from", 1);
		intent.setClass(this, LoginActivity.class);
		startActivityForResult(intent, 110);
	}

	private void handleReceiveSuccess() {
		ToastUtils.showToast(this, "确认收货成功");
		intent = new Intent();
		intent.putExtra("is_pay", isPay);
		intent.putExtra("status", orderStatus);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	// 支付宝返回
	private void handleAlipayResult(Message msg) {
		AlipayResult payResult = new AlipayResult((String) msg.obj);
		payResult.parse();
		String resultStatus = payResult.getResultStatus();
		// Result status 9000 is handled as success, 8000 as still being confirmed, and anything
		// else as failure.
		if (TextUtils.equals(resultStatus, "9000")) {
			ToastUtils.showToast(this, "支付成功");
			openPayFinish();
			reportPaySuccess("Alipay");
		} else if (TextUtils.equals(resultStatus, "8000")) {
			Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void reportPaySuccess(String platform) {
		// 统计代码
		Order curOrder = Order.createOrder(tradeNo, (int) StringUtils.parseDouble(orderTotal), "CNY");
		for (OrderGoodBean good : goodsList) {
			curOrder.addItem(good.getProduct_id() + "-" + good.getSku_id(),
					null,
					good.getProduct_name(),
					(int) StringUtils.parseDouble(good.getUnit_price()),
					(int)
							StringUtils.parseDouble(good.getNums()));
		}
		String userId = PreferenceHelper.getPrefString("userInfo", "user_id");
		TCAgent.onOrderPaySucc(userId, platform, curOrder);
	}

	private void postOrderAction(String action) {
		// Sends only the order number, under the same tag that loadOrder uses.
		Map<String, String> params = new HashMap<>();
		params.put("order_sn", orderInfo.getOrder_sn());
		OrderProcessingApi.newInstance().send("POST",
				action,
				params,
				TAG_ORDER_DETAIL);
	}

	// 联系客服
	private void openCustomerService() {
		// Reuses the intent field, so extras already on it are sent along with cyc_value.
		intent.setClass(this, CustomerServicesCenterActivity.class);
		intent.putExtra("cyc_value", orderSn);
		startActivity(intent);
	}

	private void confirmDelete() {
		ConfirmDialog.show(OrderDetailActivity.this,
				"订单删除后不能恢复，您确定要删除此订单吗？",
				new ConfirmDialog.ConfirmDialogListener() {
					@Override public void onClickYes() {
						// The analytics event is logged before the request is sent, whatever the
						// request's outcome.
						AnalyticsHelper.trackEvent(OrderDetailActivity.this, R.string.eventid_delete_order);
						postOrderAction("c=i&a=delOrder");
					}
				},
				null);
	}

	// 确认收货
	private void confirmReceive() {
		ConfirmDialog.show(OrderDetailActivity.this,
				"是否要进行确认收货操作？",
				new ConfirmDialog.ConfirmDialogListener() {
					@Override public void onClickYes() {
						AnalyticsHelper.trackEvent(OrderDetailActivity.this, R.string.eventid_sure_Receiving);
						postOrderAction("c=i&a=received");
					}
				},
				null);
	}

	// 加载订单
	private void loadOrder() {
		Map<String, String> params = new HashMap<>();
		// Sends the launch extra's number on the first load and the loaded order's number after
		// that.
		params.put("order_sn", orderSn);
		params.put("ver", "20.0");
		orderRequester.send("GET","c=i&a=getOrder", params, TAG_ORDER_DETAIL);
	}


	// 查看物流
	private void openLogistics() {
		intent = new Intent();
		intent.putExtra("order_sn", orderInfo.getOrder_sn());
		intent.setClass(this, OrderLogisticsActivity.class);
		startActivity(intent);
	}

	// 按支付方式请求支付信息
	private void requestPayInfo() {
		String payType = orderInfo.getPay_type_id();
		Map<String, String> params = new HashMap<>();
		params.put("order_sn", orderSn);
		// Only pay types "3" and "101" request payment data; any other type sends no request.
		if (TextUtils.equals(payType, "3")) {
			orderRequester.send("GET",
					"c=buy&a=getAlipaySign",
					params,
					TAG_ORDER_DETAIL);
		} else if (TextUtils.equals(payType, "101")) {
			orderRequester.send("GET",
					"c=buy&a=getWechatPrepayInfo2",
					params,
					TAG_ORDER_DETAIL);
		}
	}

	private void openPayFinish() {
		Intent intent = new Intent(this, PayFinishActivity.class);
		// The finish screen receives the order number under the trade_no key.
		intent.putExtra("trade_no", orderSn);
		this.startActivity(intent);
	}

	// 按需加载预售发货时间视图
	private void ensurePreSellDeliveryTimeView() {
		// ViewStub.inflate works only once, so the view is built on first need and reused by later
		// binds.
		if (preSellDeliveryTimeView == null) {
			preSellDeliveryTimeView = new PreSellDeliveryTimeView(presellDeliveryTimeViewStub.inflate());
		}
	}

	private void ensurePreSellPriceView() {
		if (preSellPriceView == null) {
			preSellPriceView = new PreSellPriceView(presellPriceViewStub.inflate());
		}
	}

	private ClipboardManager copyClipboardManager;

	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.top_right:
			// orderInfo starts as an empty bean, so this check passes even before the order has
			// loaded.
			if (orderInfo != null) {
				intent.setClass(this, ReportSuggestActivity.class);
				intent.putExtra("order_sn", orderInfo.getOrder_sn());
				intent.putExtra("supplier_code", orderInfo.getSupplier_code());
				startActivity(intent);
			}
			break;
		case R.id.btn_detail_cancel: // 删除订单，确认收货
			if (orderInfo != null) {
				if (isDeleteMode) {
					confirmDelete();
				} else {
					confirmReceive();
				}
			}
			break;
		case R.id.btn_detail_pay:
			if (payButtonType == 0) {
				AnalyticsHelper.trackEvent(this, R.string.eventid_order_go_pay, R.string.label_name_order_detail);
				requestPayInfo();
			} else {
				AnalyticsHelper.trackEvent(this, R.string.eventid_goago, statusLabelRes);
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("from", 5);
				startActivity(intent);
			}
			break;
		case R.id.btn_call:   //客服
			AnalyticsHelper.trackEvent(this, R.string.eventid_contact_service);
			openCustomerService();
			break;
		case R.id.btn_buy_again:
			// Opens a customer-service web page through CustomerServicesH5Activity.
			startActivity(CustomerServicesH5Activity.newIntent(this,"https://temp-chat.mstatik.com/widget/standalone.html?eid=YOUR_ENTERPRISE_ID","示例商城客服"));
			break;
		case R.id.copy_tv: // 复制订单号到剪贴板
			// The clipboard service is fetched on the first copy and kept for later ones.
			if (copyClipboardManager == null) {
				copyClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			}
			if (orderInfo != null) {
				copyClipboardManager.setPrimaryClip(ClipData.newPlainText("order_sn", orderInfo.getOrder_sn()));
				Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_waybill_num: // 查看物流
			AnalyticsHelper.trackEvent(this, R.string.eventid_check_logistics, R.string.label_name_order_detail);
			openLogistics();
			break;
		case R.id.btn_request_refund://申请退款
			intent = new Intent(this, OrderRefundActivity.class);
			intent.putExtra("order_sn", orderSn);
			// Request code 11 makes onActivityResult reload the order after a refund is filed.
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_refund_recard://退款记录
			intent = new Intent(this, RefundRecordActivity.class);
			intent.putExtra("order_sn", orderSn);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Without the status and presell extras, the screen takes its status from the loaded order and
	 * never inflates the presell price stub.
	 */
	public static Intent createIntent(Context context, String extraOrderSn) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra(EXTRA_ORDER_SN, extraOrderSn);
		return intent;
	}

	public static Intent createIntentWithStatus(Context context, String extraOrderSn, String extraOrderStatus, boolean isPresell) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra(EXTRA_ORDER_SN, extraOrderSn);
		intent.putExtra(EXTRA_ORDER_STATUS, extraOrderStatus);
		intent.putExtra(EXTRA_ORDER_PRESELL, isPresell);
		return intent;
	}

	/**
	 * The constructor binds these fields through the generated binding on the view inflated from
	 * presellPriceViewStub.
	 */
	static class PreSellPriceView {
		TextView tvFinalPayStatus;
		TextView tvFinalPayTotal;
		TextView tvPrePayStatus;
		TextView tvPrePayTotal;

		public PreSellPriceView(View rootView) {
			ButterKnife.bind(this, rootView);
		}
	}

	/**
	 * Built once by ensurePreSellDeliveryTimeView from the inflated stub, then reused.
	 */
	static class PreSellDeliveryTimeView {
		TextView presellDeliveryTimeTv;

		public PreSellDeliveryTimeView(View rootView) {
			ButterKnife.bind(this, rootView);
		}
	}
}
