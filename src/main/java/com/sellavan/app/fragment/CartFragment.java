/*
 * Shows the shopping cart as a two-column RecyclerView and keeps it in step with replies that
 * arrive as event-bus Messages. Requests go out through CartRequest and AreaHandler, tagged
 * "CartFragment". Replies come back to onEventMainThread, which hands each one to a handler chosen
 * by its what code. Those handlers rebuild or edit the shared items list, call
 * notifyDataSetChanged on the adapter, and then update the bottom bars. editMode picks between
 * checkout mode (1) and edit mode (2), and it changes how buildItemList resets selection and which
 * bottom bar is shown. Bus registration follows visibility: the fragment registers in onResume and
 * when unhidden, and unregisters in onPause and when hidden.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellavan.app.activity.cart.CartAcountActivity;
import com.sellavan.app.activity.good.GoodChangeActivity;
import com.sellavan.app.activity.good.GoodsDetailsActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.adapters.cart.CartAdapter;
import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.app.bean.cart.CartBean;
import com.sellavan.app.bean.cart.CartGoodBean;
import com.sellavan.app.bean.cart.CartInfoBean;
import com.sellavan.app.bean.cart.CartOrderTitleBean;
import com.sellavan.app.bean.cart.CartOrderTotalBean;
import com.sellavan.app.bean.cart.CartOrdersBean;
import com.sellavan.app.bean.cart.CartTotalBean;
import com.sellavan.app.bean.product.ProductInfo;
import com.sellavan.app.bean.product.ProductListItemBean;
import com.sellavan.app.net.AreaHandler;
import com.sellavan.app.net.cart.CartRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.ui.popup.AddressPopupWindow;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.DensityUtil;
import com.sellavan.app.util.EmotionSpanUtils;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.util.window.ConfirmDialog;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartFragment extends BaseFragment implements OnItemClickListener,
		 AddressPopupWindow.AddressCallback {
	/**
	 * The Handler given to CartAdapter, holding the fragment through a WeakReference so a queued
	 * message does not keep the fragment reachable. It answers only what 1473, which renotifies
	 * the adapter.
	 */
	static class CartHandler extends Handler {

		WeakReference<CartFragment> fragmentRef;

		CartHandler( CartFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			CartFragment fragment = fragmentRef.get();
			// The fragment may already have been collected; the message is then dropped.
			if (null == fragment) {
				return;
			}
			switch (msg.what) {
			case 1473:
				fragment.refreshAdapter();
				break;
			}
		}
	}

	ImageView btn_cart_back;
	Button btn_cart_edit;
	Button btn_cart_pay;
	CheckBox cb_cart_select;
	CheckBox cb_collect_select;
	FrameLayout flBottomview;
	RelativeLayout ll_menu_bottom;
	ProgressBar progress;
	RecyclerView rcv_cart;
	SwipeRefreshLayout refreshLayout;
	RelativeLayout rl_edit_bottom;
	TextView tvCartAddress;
	TextView tv_cart_total;
	TextView tv_collect;
	TextView tv_collect_all;
	TextView tv_delete;
	TextView tv_freight_total;
	TextView tv_main_title;
	TextView tv_select_all;
	private AppCompatActivity activity;
	private CartHandler handler;
	private CartRequest cartRequest;
	/**
	 * Built in initView over items; every handler that changes items must notify it afterwards.
	 */
	private CartAdapter<Object> adapter;
	private GridLayoutManager layoutManager;
	/**
	 * Backing rows of mixed types: CartInfoBean, CartOrderTitleBean, CartGoodBean, gift and trade
	 * entries, CartOrderTotalBean, and a trailing Boolean true, all from buildItemList. After
	 * onCartLoaded it holds instead whatever list that message carried.
	 */
	private List<Object> items = new ArrayList<>();
    /**
     * 1 when logged in, 2 otherwise, as set by updateLoginState; passed to the adapter constructor
     * and to adapter.onIndexChanged.
     */
    private int userType;
	private CartBean cartBean;
	/**
	 * Pixel width of one column cell, computed in onCreate and handed to the adapter in
	 * onCartLoaded.
	 */
	private int itemWidth;
	private AddressPopupWindow addressPopup;
	/**
	 * One request map shared by every sender, so each sender clears it before filling it; stale
	 * keys from an earlier request would otherwise go out again.
	 */
	private Map<String, String> params = new HashMap<>();
	private String from = "";
	/**
	 * Reused by onLoginExpired; the pay button replaces it with a fresh Intent before use.
	 */
	private Intent intent = new Intent();

    /*
     * 是否登录
     */
    private boolean loggedIn;
	public CartFragment () {
		/* 按资源 id 加载图片 */
		new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable d = getResources().getDrawable(id);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};
	}

	/**
	 * The "from" argument is read back in onCreate; a value of "1" hides the back button in
	 * initView.
	 */
	public static CartFragment newInstance(String fromWhere) {
		CartFragment cartFragment = new CartFragment();
		Bundle args = new Bundle();
		args.putString("from", fromWhere);
		cartFragment.setArguments(args);
		return cartFragment;
	}

	public void OnClick(View v) {
		int key_cart_num;
		switch (v.getId()) {
		case R.id.btn_cart_back:
			// Sends the number of good rows in items under code 1405.
			key_cart_num = countSelectedGoods();
			EventBusHelper.getInstance().sendMessage(1405,
					key_cart_num);
			break;

		case R.id.btn_cart_pay:
			AnalyticsHelper.trackEvent(activity, R.string.eventid_go_checkout);
			intent = new Intent();
			// Logged-in users go straight to CartAcountActivity. Others go to LoginActivity with
			// request code 110, whose result makes onActivityResult reload the cart.
			if (PreferenceHelper.isLogin()) {
				intent.setClass(activity, CartAcountActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("goHome", true);
				startActivityForResult(intent, 110);
				AnalyticsHelper.trackEvent(activity,R.string.eventid_login_origin, R.string.label_name_shopping_cart);
				AnalyticsHelper.trackEvent(activity, R.string.eventid_register_origin, R.string.label_name_shopping_cart);
			}
			
			break;

		case R.id.btn_cart_edit:
			toggleEditMode();
			break;
		case R.id.cb_cart_select:
		case R.id.tv_select_all:
			toggleSelectAll();
			break;
		case R.id.cb_collect_select:
		case R.id.tv_collect_all:
			toggleCollectSelectAll();
			break;

		case R.id.tv_cart_address:
			showAddressPopup();
			break;
		case R.id.tv_collect:
			addFavorites();
			break;
		case R.id.tv_delete:
			showDeleteConfirm();
			break;

		}
	}

	/**
	 * Puts the fragment back in checkout mode and re-enables pull-to-refresh; unlike
	 * toggleEditMode it leaves the adapter, the bottom bars and the cart data as they are.
	 */
	public void resetEditMode() {
		editMode = 1;
		btn_cart_edit.setText("");
		refreshLayout.setEnabled(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1, 2 and 110 all reload the cart from the server; any other code goes to
		// the superclass.
		switch (requestCode) {
		case 1:
		case 2:
		case 110:
			reloadCart();
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AppCompatActivity, or this cast throws ClassCastException.
		this.activity = (AppCompatActivity) activity;
	}

	/**
	 * 1 is checkout mode and 2 is edit mode; only toggleEditMode and resetEditMode change it.
	 */
	private int editMode = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cartBean = new CartBean();
		handler = new CartHandler(CartFragment.this);
        cartRequest = CartRequest.getInstance();
		// Two columns with three 12dp gaps. Example: a 1080px screen where 12dp is 36px gives
		// (1080 - 108) / 2 = 486px.
		itemWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtil
				.dpToPx(activity, 12f) * 3) / 2;
		if (getArguments() != null) {
			from = getArguments().getString("from");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/*
	 * 订阅消息
	 */
	public void onEventMainThread(Message message) {
		// Routes each bus message to its handler by what code; codes not listed are ignored.
		switch (message.what) {
		case 1460:
			onCartLoaded(message);
			break;
		case 1469:
			onCheckChanged(message);
			break;
		case 1461:
			onCartDataReceived(message);
			break;
		case 1465:
			showProgress();
			break;
		case 1470:
			onCollectResult(message);
			break;
		case 12:
			onLoginExpired();
			break;
		case 1467:
			openGoodsDetail(message);
			break;
		case 1463:
			onGoodsError(message);
			break;
		case 1462:
			onCartError(message);
			break;
		case 1806:
			onPopupDataReceived(message);
			break;
		// Address popup
		case 1808:
			showAddressPopupEmpty();
			break;
		case 1807:
			showAddressPopupError();
			break;
		case 1468:
			onSupplierSelectChanged(message);
			break;
		// arg1 carries a number and obj a SKU string; both go to GoodChangeActivity, started
		// through the host activity with request code 2.
		case 20:
			int num = message.arg1;
			String sku = (String) message.obj;
			Intent intent = GoodChangeActivity.createIntent(activity,
					2, "" + num, sku);
			activity.startActivityForResult(intent, 2);
			break;
		case 1474:
			clearInvalidSku();
			break;

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Hiding the fragment stops its bus delivery and showing it restarts it, the same as pause
		// and resume.
		if (hidden) {
			EventBusHelper.getInstance().unregister(this);
		} else {
			EventBusHelper.getInstance().register(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here pairs with the register in onResume; the adapter is switched to
		// non-checkable while paused.
		EventBusHelper.getInstance().unregister(this);
        TCAgent.onPageEnd(activity, "CartFragment");
		if (adapter != null) {
			adapter.setCheckable(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBusHelper.getInstance().register(this);
        TCAgent.onPageStart(activity, "CartFragment");
		// Another screen can set this flag to ask for a refetch. It is cleared after the request
		// so the refetch runs once per request.
		if (PreferenceHelper.isCartRefresh()) {
			if (progress.getVisibility() != View.VISIBLE) {
				progress.setVisibility(View.VISIBLE);
			}
            refreshCart();
			PreferenceHelper.setCartRefresh(false);
		}

		if (adapter != null) {
			adapter.setCheckable(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemsSelected(List<AddressItemBean> paramsList) {

	}

	/**
	 * An empty areaId sends no parameters, which asks for the top level of the area list; any
	 * other id is sent as parent_id.
	 */
	private void requestCityList(String areaId) {
		Map<String, String> params = null;
		if (!"".equals(areaId)) {
			params = new HashMap<>();
			params.put("parent_id", areaId);
		}
		AreaHandler.getInstance().send("GET", "c=address&a=getCityList", params,
                "CartFragment");
	}

	/**
	 * The popup is created once, at three fifths of the screen height, and reused. The window is
	 * dimmed to 0.5 while it shows and the dismiss listener restores 1.0. The area list requested
	 * first comes back as code 1806.
	 */
	private void showAddressPopup() {
		requestCityList("");
		if (addressPopup == null) {
			int heightPixels = getResources().getDisplayMetrics().heightPixels;
			addressPopup = new AddressPopupWindow(activity, CartFragment.this,
					heightPixels * 3 / 5, 2);
			addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					LogUtil.debug("popupwindow", "");
					WindowUtils.setWindowAlpha(activity, 1.0f);
				}
			});
		}
		addressPopup.setAreaList(null, null);
		WindowUtils.setWindowAlpha(activity, 0.5f);
		addressPopup.showAtLocation(
				(View) rootView.findViewById(R.id.rl_cart_content), Gravity.BOTTOM, 0,
				0);
	}

	private void onPopupDataReceived(Message message) {
		// Area replies can arrive before the popup has ever been created; they are ignored then.
		if (addressPopup == null) {
			return;
		}
		List areas = (List) message.obj;
		addressPopup.showAreaList(areas);
	}

	private void showAddressPopupError() {
		if (addressPopup == null) {
			return;
		}
		addressPopup.showErrorView();
	}

	private void showAddressPopupEmpty() {
		if (addressPopup == null) {
			return;
		}
		addressPopup.showEmptyView();
	}

	/**
	 * Replaces cartBean with the reply and rebuilds items before binding. bindCartData reads the
	 * rebuilt items through isAllSelected, so this order matters.
	 */
	private void onCartDataReceived(Message message) {
		if (adapter != null) {
			adapter.onIndexChanged(userType);
		}
		cartBean = (CartBean) message.obj;
		buildItemList();
		adapter.notifyDataSetChanged();
		bindCartData();
		hideProgress();
	}

	/**
	 * Hides the progress bar and resets the adapter to the current userType; a toast appears only
	 * when the message carries a string.
	 */
	private void onGoodsError(Message message) {
		hideProgress();
		if (adapter != null) {
			adapter.onIndexChanged(userType);
		}
		String errormessage = (String) message.obj;
		if (message.obj != null) {
			ToastUtils.showToast(activity, errormessage);
		}
		
	}
    /**
     * Handles its code exactly as onGoodsError does.
     */
    private void onCartError(Message message) {
        hideProgress();
        if (adapter != null) {
            adapter.onIndexChanged(userType);
        }
        String errormessage = (String) message.obj;
        if (message.obj != null) {
            ToastUtils.showToast(activity, errormessage);
        }

    }
	
	
	/**
	 * 清除失效商品
	 */
	private void clearInvalidSku() {
		ConfirmDialog.show(activity, "",
				new ConfirmDialog.ConfirmDialogListener() {

					@Override
					public void onClickYes() {
						if (!params.isEmpty()) {
							params.clear();
						}
						params.put("", "20.0");
						params.put("city_code", PreferenceHelper.getLocationCode());
						cartRequest.send("POST","c=buy&a=clearInvalidSku", params,
								"CartFragment");
					}
				}, null);

	}

	/**
	 * Rows are laid out per supplier order as title, then each good followed by its gift entry if
	 * any, then trade entries, then the order total. Example: one order with goods A and B and a
	 * gift for B gives [title, A, B, giftB, total]. In checkout mode the cart info row comes first
	 * when has_seckill is "1". A trailing Boolean true is added when invalid SKUs exist.
	 */
	private void buildItemList() {
		if (!items.isEmpty()) {
			items.clear();
		}

		if (editMode == 1) {
			if("1".equals(cartBean.getCartInfo().getHas_seckill())){
				items.add(cartBean.getCartInfo());
			}
			
		}

		List<CartOrdersBean> cartOrders = cartBean.getCartOrders();

		for (int i = 0; i < cartOrders.size(); i++) {
			CartOrdersBean cartOrdersBean2 = cartOrders.get(i);
			CartOrderTitleBean cartOrderTitleBean = new CartOrderTitleBean();
			if (editMode == 2) {
				// Edit mode starts with nothing selected, so the supplier's select-all flag is
				// cleared here and each good's selection is cleared below.
				cartOrdersBean2.getOrder_data().setIs_select_all("0");
			}
			cartOrderTitleBean.setCartOrderDatabean(cartOrdersBean2
					.getOrder_data());
			cartOrderTitleBean.setCartSupplierInfoBean(cartOrdersBean2
					.getSupplier_info());
			cartOrderTitleBean.setCartFullDiscountBean(cartOrdersBean2.getFull_discount());
			if (cartOrdersBean2.getTradeInfoBean() != null) {
				cartOrderTitleBean.setCartTradeInfoBean(cartOrdersBean2.getTradeInfoBean());
			}
			/** 订单标题 **/
			String sku_string = "";
			List<CartGoodBean> goods = cartOrders.get(i).getGoods();
			for (int j = 0; j < goods.size(); j++) {
				// Builds the "|"-joined SKU list for the title; the trailing "|" is cut below, so
				// goods 11 and 12 give "11|12".
				sku_string = sku_string
						+ goods.get(j).getSku_id() + "|";
				// 提供订金标记
				if (cartOrderTitleBean.getCartOrderDatabean()
						.getIs_adv_payment() == 1) {
					goods.get(j).setIs_adv_payment(1);
				} else {
					goods.get(j).setIs_adv_payment(0);   
				}
				// Any selected good marks the title as having a selection.
				if(goods.get(j).getIs_select() == 1){
					cartOrderTitleBean.setNoSelected(false);
				}
			}
			cartOrderTitleBean.setSku_ids(sku_string.substring(0,
					sku_string.length() - 1));
			items.add(cartOrderTitleBean);
			/* 商品信息 */
			String code = cartOrdersBean2.getSupplier_info().getCode();
			for (int j = 0; j < goods.size(); j++) {

				CartGoodBean cartGoodBean = goods.get(j);
				// Tags each good with its supplier code; the selection handlers match goods to
				// their title row by this code.
				cartGoodBean.setCode(code);

				if (editMode == 2) {
					cartGoodBean.setIs_select(0);
				}
				items.add(cartGoodBean);
				/* 礼包信息 */
				String sku_id = cartGoodBean.getSku_id();
				if(cartOrdersBean2.getCartGiftInfoBean() != null && cartOrdersBean2.getCartGiftInfoBean().get(sku_id)!= null){
					items.add(cartOrdersBean2.getCartGiftInfoBean().get(sku_id));
				}
			}
			List cartTradeBeen = cartOrdersBean2.getCartTradeBeen();
			/* 活动信息 */
			if (cartTradeBeen != null) {
				for (int j = 0; j < cartTradeBeen.size(); j++) {
					items.add(cartTradeBeen.get(j));
				}
			}
			/* 订单总计 */
			CartOrderTotalBean cartOrderTotalBean = new CartOrderTotalBean();
			cartOrderTotalBean.setCartOrderDatabean(cartOrdersBean2
					.getOrder_data());
			cartOrderTotalBean.setCartFullDiscountBean(cartOrdersBean2.getFull_discount());
			cartOrderTotalBean.setCartCouponBean(cartOrdersBean2.getCoupon());
			items.add(cartOrderTotalBean);
		}
		// The Boolean true row marks that invalid SKUs exist.
		if (cartBean.getCartInfo().getHas_invalid_sku() == 1) {
			items.add(true);
		}

	}

	private void bindCartData() {
		
		// With no freight area the address label is hidden; otherwise the area text gets the
		// select icon appended.
		if (cartBean.getCartInfo().getFreight_area() != null) {
			tvCartAddress.setVisibility(View.VISIBLE);
			String str_content = cartBean.getCartInfo().getFreight_area() + " [icon]";
			tvCartAddress.setText(EmotionSpanUtils.buildEmotionSpan(activity,
					str_content, R.drawable.cart_address_select_icon));
		} else {
			tvCartAddress.setVisibility(View.GONE);
		}
		refreshLayout.setVisibility(View.VISIBLE);
		flBottomview.setVisibility(View.VISIBLE);
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);

		}
		btn_cart_edit.setVisibility(View.VISIBLE);
        switch (this.editMode) {
            case 1:
                ll_menu_bottom.setVisibility(View.VISIBLE);
                rl_edit_bottom.setVisibility(View.GONE);
                // isAllSelected(false) is true when no good is selected, or when there are no
                // goods, so checkout is then greyed out and disabled.
                if(isAllSelected(false)){
					btn_cart_pay.setBackgroundResource(R.color.tv_color_gray);
					btn_cart_pay.setEnabled(false);
				}else{
					btn_cart_pay.setBackgroundResource(R.color.red_theme);
					btn_cart_pay.setEnabled(true);
				}
                CartInfoBean cartInfoBean = cartBean.getCartInfo();
                // Checked only when every good row is selected.
                cb_cart_select.setChecked(isAllSelected(true));
                CartTotalBean cartTotalBean = cartBean.getCartTotal();
                tv_cart_total.setText(""
                        + cartTotalBean.getGoods_total());
                double freight_total = StringUtils.parseDouble(cartTotalBean
                        .getFreight_total());
                // Freight is shown only when it parses to a positive number.
                if (freight_total > 0) {
                    tv_freight_total.setText(""
                            + String.valueOf(freight_total));
                } else {
                    tv_freight_total.setText("");
                }
                btn_cart_pay.setText(""
                        + cartInfoBean.getSelected_sku_counts() + ")");
                break;
            // Edit mode shows the edit bar and starts with its collect checkbox cleared.
            case 2:
                cb_collect_select.setChecked(false);
                ll_menu_bottom.setVisibility(View.GONE);
                rl_edit_bottom.setVisibility(View.VISIBLE);
                break;
        }
	}



	@Override
	protected void initView(View rootView) {
		// Returning true consumes every touch on the root view, so touches stop here.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Cleared at view creation so that onResume refetches only after the flag is set again.
		PreferenceHelper.setCartRefresh(false);

		initView();

	}

	private void initView() {
        updateLoginState();
		tv_main_title.setText("");
		progress.setVisibility(View.GONE);
		// A "from" value of "1" hides the back button; any other value, including the default "",
		// shows it.
		if ("1".equals(from)) {
			btn_cart_back.setVisibility(View.GONE);
		} else {
			btn_cart_back.setVisibility(View.VISIBLE);
		}

		refreshLayout.setColorSchemeResources(R.color.holo_red_light);
		refreshLayout
				.setProgressBackgroundColorSchemeResource(android.R.color.white);
		refreshLayout.setOnRefreshListener(refreshListener);

		layoutManager = new GridLayoutManager(activity, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				// View type 7 takes one of the two columns, so such rows sit two per row; every
				// other type spans the full width.
				if (adapter.getItemViewType(position) != 7) {
					return 2;
				}
				return 1;
			}
		});
		rcv_cart.setLayoutManager(layoutManager);

		final int spaceM = getResources().getDimensionPixelSize(
				R.dimen.common_space_m);
		final int spaceS = getResources().getDimensionPixelSize(
				R.dimen.common_space_s);

		rcv_cart.addItemDecoration(new RecyclerView.ItemDecoration() {

			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				// Only type-7 cells get offsets. productPosition is the layout position minus one,
				// so position 1 is the first cell. Even values form the left column (spaceM left,
				// spaceS right) and odd values the right column (spaceS left, spaceM right). Every
				// row after the first also gets spaceM on top; for example position 3 gives
				// productPosition 2, a left cell with a top gap.
				int viewLayoutPosition = ((RecyclerView.LayoutParams) view
						.getLayoutParams()).getViewLayoutPosition();
				if (adapter.getItemViewType(viewLayoutPosition) != 7) {
					outRect.set(0, 0, 0, 0);
				} else {
					int productPosition = viewLayoutPosition - 1;
					int left = 0;
					if (productPosition % 2 == 0) {
						if (productPosition == 0) {
							left = spaceM;
							outRect.set(left, 0, spaceS, 0);
						} else {
							left = spaceM;
							int top = spaceM;
							outRect.set(left, top, spaceS, 0);
						}
					} else {
						if (productPosition == 1) {
							left = spaceS;
							outRect.set(left, 0, spaceM, 0);
						} else {
							left = spaceS;
							int top = spaceM;
							outRect.set(left, top, spaceM, 0);
						}
					}
				}
			}

		});

		// The span lookup and the decoration above only call the adapter at layout time, so
		// creating it after them works.
		adapter = new CartAdapter<>(activity, handler, items,userType);
		rcv_cart.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			refreshCart();
		}
	};

	/**
	 * Refetches the cart with the saved city code. The progress bar is skipped during a
	 * pull-to-refresh, because the swipe indicator is already showing.
	 */
	private void refreshCart() {
		if (!params.isEmpty()) {
			params.clear();
		}
		params.put("", "20.0");
		params.put("city_code", PreferenceHelper.getLocationCode());
		if (refreshLayout == null || !refreshLayout.isRefreshing()) {
			showProgress();
		}
		cartRequest.send("POST","c=buy&a=getCart4", params,
				"CartFragment");
	}

	/**
	 * The bundle carries the SKU, its new state and its supplier code. The good is updated first,
	 * then its supplier's title row, then the collect checkbox.
	 */
	private void onCheckChanged(Message message) {
		Bundle bundle = message.getData();
		String sku_id = bundle.getString("");
		int isCheck = bundle.getInt("isCheck");
		String code = bundle.getString("code");
		updateGoodSelect(sku_id, isCheck);
		updateOrderSelect(code, isCheck);
		cb_collect_select.setChecked(isAllSelected(true));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Whatever the reply, every title and good is marked unselected and the collect checkbox is
	 * cleared.
	 */
	private void onCollectResult(Message message) {
		String errormessage = (String) message.obj;
		if (errormessage != null) {
			ToastUtils.showToast(activity, errormessage);
		}
		setAllSelect(0);
		adapter.notifyDataSetChanged();
		cb_collect_select.setChecked(false);
	}

	/**
	 * Replaces every row with the list carried in the message, and hides the bottom bar, the
	 * address label and the edit button. The adapter gets the cell width and this fragment as
	 * click listener, which onItemClick serves.
	 */
	private void onCartLoaded(Message message) {
		flBottomview.setVisibility(View.GONE);
		tvCartAddress.setVisibility(View.GONE);
		hideProgress();
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);

		}
		refreshLayout.setEnabled(true);
		btn_cart_edit.setVisibility(View.GONE);
		if (!items.isEmpty()) {
			items.clear();
		}

		List<Object> itemNoGood = (List<Object>) message.obj;
		adapter.setRecommendImageSize(itemWidth);
		adapter.setListener(this);
		items.addAll(itemNoGood);
		adapter.notifyDataSetChanged();
	}

	/**
	 * obj is a supplier code and arg1 the new state. The supplier's title row and all of its goods
	 * take that state; a null code matches nothing.
	 */
	private void onSupplierSelectChanged(Message message) {
		String code = (String) message.obj;
		int isCheck = message.arg1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CartOrderTitleBean) {
				CartOrderTitleBean omBean = (CartOrderTitleBean) items.get(i);
				if (code != null && code.equals(omBean.getCartSupplierInfoBean().getCode())) {
					((CartOrderTitleBean) items.get(i)).getCartOrderDatabean().setIs_select_all("" + isCheck);
				}
			}
			if (items.get(i) instanceof CartGoodBean) {
				CartGoodBean gbBean = (CartGoodBean) items.get(i);
				if (code != null && code.equals(gbBean.getCode())) {
					((CartGoodBean) items.get(i)).setIs_select(isCheck);
				}
			}
		}
		cb_collect_select.setChecked(isAllSelected(true));
		adapter.notifyDataSetChanged();
	}

	private void showDeleteConfirm() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				activity);
		builder.setMessage("确定要删除选中商品吗？").setNegativeButton("",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (!params.isEmpty()) {
							params.clear();
						}
						// Only selected goods are sent. With none selected the user gets a toast
						// and no request is made.
						String sku_ids = getSelectedSkuIds(1);
						if ("".equals(sku_ids)) {
							showToast("请选择要删除的商品!", activity);
							return;
						}
						params.put("", sku_ids);
						params.put("city_code", PreferenceHelper.getLocationCode());
						params.put("", "20.0");
						cartRequest.send("POST", "c=buy&a=deleteCartBatch",
								params, "CartFragment");
						AnalyticsHelper.trackEvent(activity, R.string.eventid_delete_good);
					}

				}).create().show();
	}

	/**
	 * Sends the selected goods as favourites; with none selected the user gets a toast and no
	 * request is sent.
	 */
	private void addFavorites() {
		if (!params.isEmpty()) {
			params.clear();
		}
		String sku_id = getSelectedSkuIds(1);
		if ("".equals(sku_id)) {
			showToast("请选择要收藏的商品!", activity);
			return;
		}
		params.put("", sku_id);
		params.put("", "20.0");
		cartRequest.send("POST", "c=i&a=addMulitFavProduct", params,
				"CartFragment");
	}

	/**
	 * 拼接商品的 sku_id，flag 为 0 时取全部商品，为 1 时只取选中的商品
	 * 
	 * @return
	 */
	private String getSelectedSkuIds(int flag) {
		String sku_ids = "";
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CartGoodBean) {
				CartGoodBean cg = (CartGoodBean) items.get(i);
				if (flag == 0) {
					sku_ids = sku_ids + cg.getSku_id() + "|";
				} else if (flag == 1) {
					if (cg.getIs_select() == 1) {
						sku_ids = sku_ids + cg.getSku_id() + "|";
					}
				}
			}
		}
		if (!"".equals(sku_ids)) {

			sku_ids = sku_ids.substring(0, sku_ids.length() - 1);
		}
		return sku_ids;
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/*
	 * 购物车的编辑模式和结算模式之间的切换
	 */
	private void toggleEditMode() {
		flBottomview.setVisibility(View.VISIBLE);
		if (editMode == 1) {
			editMode = 2;

			btn_cart_edit.setText("");
			refreshLayout.setEnabled(false);
			adapter.setEditMode(true);
			ll_menu_bottom.setVisibility(View.GONE);
			rl_edit_bottom.setVisibility(View.VISIBLE);
			refreshCart();
			AnalyticsHelper.trackEvent(activity, R.string.eventid_cart_collect);
		} else if (editMode == 2) {
			editMode = 1;
			btn_cart_edit.setText("");
			refreshLayout.setEnabled(true);
			adapter.setEditMode(false);
			ll_menu_bottom.setVisibility(View.VISIBLE);
			rl_edit_bottom.setVisibility(View.GONE);
			refreshCart();
		}
	}
	
	

	/**
	 * The checkbox has already changed when the click arrives, so its state becomes is_select.
	 * Code 1465 shows the progress bar, and the server applies the selection for every good rather
	 * than this fragment.
	 */
	private void toggleSelectAll() {
		if (!params.isEmpty()) {
			params.clear();
		}
		if (cb_cart_select.isChecked()) {
			params.put("is_select", "1");
		} else {
			params.put("is_select", "0");
		}
		params.put("is_select_all", "1");
		params.put("city_code", PreferenceHelper.getLocationCode());
		params.put("", "20.0");
		EventBusHelper.getInstance().sendMessage(
				1465);
		cartRequest.send("POST", "c=buy&a=toggleSelectCart", params,
				"CartFragment");
	}
	/**
	 * Edit-mode select-all changes only the local rows; nothing is sent.
	 */
	private void toggleCollectSelectAll(){
		if (cb_collect_select.isChecked()) {
			setAllSelect(1);
		} else {
			setAllSelect(0);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every good row whose SKU matches takes the new state.
	 */
	private void updateGoodSelect(String sku_id, int isCheck) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CartGoodBean) {
				if (sku_id.equals(((CartGoodBean) items.get(i)).getSku_id())) {
					((CartGoodBean) items.get(i)).setIs_select(isCheck);
				}
			}
		}
	}
	
	/**
	 * Sets every title's select-all flag and every good's selection to isCheck.
	 */
	private void setAllSelect(int isCheck){
		for(int i = 0;i<items.size();i++){
			if(items.get(i) instanceof CartOrderTitleBean){
				((CartOrderTitleBean)items.get(i)).getCartOrderDatabean().setIs_select_all(""+isCheck);
			}else if(items.get(i) instanceof CartGoodBean){
				((CartGoodBean)items.get(i)).setIs_select(isCheck);
			}
		}
	}

	/**
	 * With isCheck 0 this always returns true. With 1 it returns true only when no good of that
	 * supplier is still unselected.
	 */
	private boolean isSupplierAllSelected(String code, int isCheck) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CartGoodBean) {
				CartGoodBean cg = (CartGoodBean) items.get(i);
				if (code.equals(cg.getCode())) {
					if (isCheck == 1 && cg.getIs_select() == 0) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * check true asks whether no good is 0; check false asks whether no good is 1. Both return
	 * true for a list with no goods.
	 */
	private boolean isAllSelected(boolean check) {
		boolean b = true;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CartGoodBean) {
				CartGoodBean cg = (CartGoodBean) items.get(i);
				if (check) {
					if (cg.getIs_select() == 0) {
						b = false;
						break;
					}
				} else {
					if (cg.getIs_select() == 1) {
						b = false;
						break;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Unchecking any good clears its supplier's select-all. Checking one sets it only once all of
	 * that supplier's goods are checked. Example: A checked and B unchecked; checking B makes the
	 * title "1".
	 */
	private void updateOrderSelect(String code, int isCheck) {
		boolean b = isSupplierAllSelected(code, isCheck);
		if (b) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof CartOrderTitleBean) {
					if (code.equals(((CartOrderTitleBean) items.get(i))
							.getCartSupplierInfoBean().getCode())) {
						((CartOrderTitleBean) items.get(i))
								.getCartOrderDatabean().setIs_select_all(
										"" + isCheck);
					}
				}
			}
		}
	}

	/**
	 * Counts every good row, selected or not.
	 */
	public int countSelectedGoods() {
		int cnt = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof CartGoodBean) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * obj must be the product id String, used both for the analytics event and the detail screen.
	 */
	private void openGoodsDetail(Message message) {
		AnalyticsHelper.trackEvent(activity, R.string.eventid_cart_check_good);
		Map<String, Object> values = new HashMap<>();
		values.put(activity.getString(R.string.key_name_good_productId),
				message.obj);
		AnalyticsHelper.trackEvent(activity, R.string.eventid_good_detail,R.string.label_name_shopping_cart,values);
		Intent intent = new Intent(activity, GoodsDetailsActivity.class);
		intent.putExtra("product_id", (String) message.obj);
		startActivity(intent);

	}

	/**
	 * Login state is refreshed first so userType is current. Before onAttach there is no activity
	 * and nothing happens. The adapter's edit flag is synced with editMode before the cart is
	 * fetched.
	 */
	public void reloadCart() {
        updateLoginState();
		if (activity == null) {
			return;
		}
		if (editMode == 1) {

			adapter.setEditMode(false);
		} else {
			adapter.setEditMode(true);
		}
		showProgress();
		if (progress != null && progress.getVisibility() != View.VISIBLE) {
			progress.setVisibility(View.VISIBLE);
		}
		if (!params.isEmpty()) {
			params.clear();
		}
		params.put("city_code", PreferenceHelper.getLocationCode());
		params.put("", "20.0");
		cartRequest.send("POST", "c=buy&a=getCart4", params,
				"CartFragment");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cart_view;
	}

	@Override
	protected void loadData() {
		reloadCart();
	}

	/**
	 * Joins the area names, each followed by a space, so ["A", "B"] gives "A B [icon]". The last
	 * area's city code is saved before refreshCart, which reads the saved code.
	 */
	@Override
	public void onAreasSelected(List<AddressAreaBean> paramsList) {
		if (paramsList == null || paramsList.size() == 0) {
			return;
		}
		String newArea = "";
		for (int i = 0; i < paramsList.size(); i++) {
			newArea += paramsList.get(i).getName();
			newArea += " ";
		}
		tvCartAddress.setText(EmotionSpanUtils.buildEmotionSpan(activity,
				newArea + "[icon]",
				R.drawable.cart_address_select_icon));
		PreferenceHelper.saveLocationCode(2,
				paramsList.get(paramsList.size() - 1).getCity_code());
		refreshCart();
	}

	@Override
	public void loadChildren(String parentId) {
		requestCityList(parentId);
	}

	private void showProgress() {
		if (progress != null && progress.getVisibility() != View.VISIBLE) {
			progress.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideProgress() {
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}

    private void updateLoginState() {
        loggedIn = PreferenceHelper.isLogin();
        if (loggedIn) {
            userType = 1;
        } else {
            userType = 2;
        }
    }
    /* 登录信息过期，跳转到登录页 */
    private void onLoginExpired() {
        // The login screen opens with request code 110, so coming back reloads the cart.
        hideProgress();
        if (adapter != null){
            adapter.onIndexChanged(userType);
        }
        ToastUtils.showToast(activity, "登录信息已过期，请重新登录！");
        intent.putExtra("from", 1);
        intent.putExtra("goHome", true);
        intent.setClass(activity, LoginActivity.class);
        AnalyticsHelper.trackEvent(activity,R.string.eventid_login_origin,R.string.label_name_nav_cart);
		AnalyticsHelper.trackEvent(activity, R.string.eventid_register_origin, R.string.label_name_nav_cart);
		startActivityForResult(intent, 110);
    }


    /**
     * The clicked position must hold a ProductListItemBean row from the onCartLoaded list. Its
     * product id feeds two analytics events and then opens the detail screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            Intent intent = new Intent();
            ProductInfo productInfo = (ProductListItemBean) items.get(position);
            intent.setClass(activity, GoodsDetailsActivity.class);
            intent.putExtra("product_id", productInfo.getProduct_id());
            Map<String, Object> values = new HashMap<>();
			values.put(getString(R.string.key_name_good_productId),
					productInfo.getProduct_id());
            AnalyticsHelper.trackEvent(activity, R.string.eventid_good_detail,R.string.label_name_list,values);
			// Cleared and refilled so the second event carries only the product id.
			if (!values.isEmpty()) {
				values.clear();
			}
			values.put(
					getResources().getString(
							R.string.key_name_good_productId),
					productInfo.getProduct_id());
			AnalyticsHelper.trackEvent(activity,
					R.string.eventid_select_list_good,
					R.string.label_name_empty,
					values);
            startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException e) {
        	e.printStackTrace();
        }
    }
}
