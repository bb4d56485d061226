/*
 * Filter panel for a goods list. It shows either a fixed set of price ranges (type 0) or BrandBean
 * items fetched through BrandListHandler (type 1), and it writes the user's choice into a shared
 * ScreenInfoBean. The caller first calls setCriteria with the type and the bean. showTypeData then
 * builds the price list or calls requestBrandList, and the reply arrives in onEventMainThread as
 * message 1421. Touching the custom price inputs sets the price id to "-2", and the OK button then
 * joins the two inputs into the price name. OK posts message 1402 with the bean, and back posts it
 * with null.
 */
package com.sellavan.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavan.app.adapter.filter.BrandFilterAdapter;
import com.sellavan.app.bean.BrandBean;
import com.sellavan.app.bean.filter.ScreenInfoBean;
import com.sellavan.app.net.shop.BrandListHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表筛选条件选中
 * 
 */
public class ChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private final String tag = ChooseFragment.class.getSimpleName();
	private AppCompatActivity activity;

	/**
	 * Stays -1 until setCriteria runs. initView and showTypeData fill the panel only for type 0 or
	 * 1.
	 */
	private int type = -1;
	/**
	 * showTypeData gives entry 0 the id -1 and every other entry its index as id; for example
	 * "15-30" gets id 2.
	 */
	private String[]			priceRanges    = { "不限", "0-15", "15-30", "30-50", "50-70", "70-100", "100以上" };
	private BrandFilterAdapter<BrandBean> adapter;
	private List<BrandBean>		brandList		= new ArrayList<>();
	private List<BrandBean>		priceList		= new ArrayList<>();
	/**
	 * setCriteria replaces this with the caller's bean, so selections made here are written
	 * straight into the caller's object.
	 */
	private ScreenInfoBean		screenInfo = new ScreenInfoBean();
	private ToastHelper<AppCompatActivity> toast2;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AppCompatActivity) activity;
	}

	ListView mChooseLv;
	TextView   mChooseTitleTv;
	EditText   mStartPriceEt;
	EditText   mEndPriceEt;
	RelativeLayout mCustomPriceLayout;
	ImageView  mCustomPriceCheckIv;
	@Override
	protected int getLayoutId() {
		return R.layout.goodslist_choose;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toast2 = new ToastHelper<>(activity);
	}
	
	private void showToast(Message msg){
		Object data = msg.obj;
		if (null != data) {
			toast2.showToast((String) data);
		}
	}
	
	@Override
	public void onDestroy() {
		AppInitializer.logEvent(tag);
		super.onDestroy();
	}

	@Override
	protected void initView(View rootView) {
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {	// 不加本设置, 显示过程依然可点背景
				return true;
			}
		});

		// The adapter starts with no items. The blocks below fill it only if setCriteria ran
		// before the view was created; otherwise showTypeData fills it later.
		adapter = new BrandFilterAdapter<>(activity,null, type);
		mChooseLv.setAdapter(adapter);
		mChooseLv.setOnItemClickListener(this);

		mStartPriceEt.setOnTouchListener(customPriceTouchListener);
		mEndPriceEt.setOnTouchListener(customPriceTouchListener);
		mCustomPriceLayout.setOnTouchListener(customPriceTouchListener);

		if (type == 0) {
			mChooseTitleTv.setText("价格");
			mCustomPriceLayout.setVisibility(View.VISIBLE);
			// A saved custom range such as "20-40" is split back into the two inputs, "20" and
			// "40".
			if(screenInfo.getCriteriaPriceId().equals("-2") && screenInfo.getCriteriaPriceName().contains("-")){
				String[] priceName = screenInfo.getCriteriaPriceName().split("-");
				mStartPriceEt.setText(priceName[0]);
				mEndPriceEt.setText(priceName[1]);
			}
			adapter.setFilter(type,screenInfo);
			adapter.setItems(priceList);
		}

		if (type == 1) {
			mChooseTitleTv.setText("作品");
			mCustomPriceLayout.setVisibility(View.GONE);
			adapter.setFilter(type,screenInfo);
			adapter.setItems(brandList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes priceList or brandList directly, so each list must match what the
		// adapter shows. An out-of-range index is caught and only printed.
		try {
			if (type == 0) {
				// Picking a listed range hides the custom-price check mark and replaces the "-2"
				// id, so OK then sends the list item's name.
				mCustomPriceCheckIv.setVisibility(View.GONE);
				// Prefixing "" turns the numeric id into a string; for example, the first entry
				// gives "-1".
				String criteria_price_id = "" + priceList.get(position).getBrand_id();
				String criteria_price_name = priceList.get(position).getName();
				screenInfo.setCriteriaPriceId(criteria_price_id);
				screenInfo.setCriteriaPriceName(criteria_price_name);

			}
			if (type == 1) {
				String criteria_brand_id = "" + brandList.get(position).getBrand_id();
				String criteria_brand_name = brandList.get(position).getName();
				screenInfo.setCriteriaBrandId(criteria_brand_id);
				screenInfo.setCriteriabrandName(criteria_brand_name);

			}
			adapter.setFilter(type,screenInfo);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Runs on any touch of the inputs or their row. It switches the price choice to custom only
	 * once, and returns false so the EditText still gets the event for focus and typing.
	 */
	View.OnTouchListener customPriceTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(!screenInfo.getCriteriaPriceId().equals("-2")){
				screenInfo.setCriteriaPriceId("-2");
				mCustomPriceCheckIv.setVisibility(View.VISIBLE);
				// Passes 0 rather than type because the custom-price row is visible only for type
				// 0.
				adapter.setFilter(0,screenInfo);
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	};

	public void onEventMainThread(Message msg) {
		// Messages are ignored while the fragment is not marked visible to the user.
		if (!getUserVisibleHint()) {
			return;
		}
		switch (msg.what) {
		case 1421:
			onBrandListLoaded(msg);
			break;
		case 1420:
			onNoBrandData();
			break;
		case 1422:
		case 1423:
			showToast(msg);
			break;
		}
	}
	
	private void onBrandListLoaded(Message msg ){
		// The list is rebuilt on every load and starts with a placeholder entry of id -1, so a
		// repeated load never duplicates items.
		brandList.clear();
		BrandBean brand = new BrandBean(-1, "全部","");
		brandList.add(0,brand);
		Object data = msg.obj;
		// Any other payload leaves only the placeholder in brandList and does not refresh the
		// adapter.
		if (data instanceof ArrayList<?>) {
			brandList.addAll((Collection<? extends BrandBean>) data);
			if (null != adapter) {
				mChooseTitleTv.setText("作品");
				mCustomPriceLayout.setVisibility(View.GONE);
				adapter.setFilter(type,screenInfo);
				adapter.setItems(brandList);
			}
		}		
	}
	
	private void onNoBrandData(){
		LogUtil.log(tag,"作品数据没有");
	}
	
	public void OnClick(View v){
		switch (v.getId()) {
		case R.id.btn_choose_ok:
			// Only a custom price is checked. If either field is empty, a toast is shown and
			// nothing is sent; otherwise, for example, "15" and "40" become the name "15-40".
			if(type == 0 && screenInfo.getCriteriaPriceId().equals("-2")){
				String stprice = mStartPriceEt.getText().toString();
				String endprice = mEndPriceEt.getText().toString();
				if(TextUtils.isEmpty(stprice) || TextUtils.isEmpty(endprice)){
					toast2.showToast("请输入正确的价格!");
					return;
				}
				String price_name = stprice + "-" + endprice;
				screenInfo.setCriteriaPriceName(price_name);
			}
			EventBusHelper.getInstance().sendMessage(1402, screenInfo, type, 0);
			break;
		case R.id.btn_choose_back:
			// Back posts the same message code as OK, so the two differ only in whether obj is
			// null.
			EventBusHelper.getInstance().sendMessage(1402, null, type, 0);
			break;
		default:
			break;
		}
	}	
	
	private void requestBrandList() {
		Map<String, String> params = new HashMap<String, String>();
		// Asks for 30 entries starting at 0. This class requests no further pages.
		params.put("start", "" + 0);
		params.put("nums", "" + 30);
		params.put("ver", "20.0");
		BrandListHandler.newInstance().send("GET", "c=shop&a=getBrandList", params, tag);
	}

	/**
	 * May be called before or after initView. showTypeData checks adapter, so views are touched
	 * only once they are bound.
	 */
	public void setCriteria(int type, ScreenInfoBean criteria_info) {
		this.type = type;
		this.screenInfo = criteria_info;
		showTypeData();
	}

	private void showTypeData() {
		switch (type) {
		case 0:

			// The price list is built only once; later calls reuse the same seven entries.
			if( null != priceList && priceList.isEmpty()){
				for (int i = 0; i < priceRanges.length; i++) {
					BrandBean priceBean;
					if(i == 0){
						priceBean = new BrandBean(-1, priceRanges[i],"");
					}else{
						priceBean = new BrandBean(i, priceRanges[i],"");
					}
					priceList.add(priceBean);
				}
			}
						
			if (null != adapter) {
				mChooseTitleTv.setText("价格");
				mCustomPriceLayout.setVisibility(View.VISIBLE);
				if(screenInfo.getCriteriaPriceId().equals("-2") && screenInfo.getCriteriaPriceName().contains("-")){
					String[] price_name = screenInfo.getCriteriaPriceName().split("-");
					mStartPriceEt.setText(price_name[0]);
					mEndPriceEt.setText(price_name[1]);
				}
				adapter.setFilter(type,screenInfo);
				adapter.setItems(priceList);
			}
			break;
		case 1:
			// A request is sent only while the list is empty. After a failed load (message 1420)
			// the list stays empty, so the next call asks again; until a reply arrives, the
			// adapter shows the empty list.
			if (null != brandList && brandList.isEmpty()) {
				requestBrandList();
			}
			if (null != adapter) {
				mChooseTitleTv.setText("作品");
				mCustomPriceLayout.setVisibility(View.GONE);
				adapter.setFilter(type,screenInfo);
				adapter.setItems(brandList);
			}
			break;
		default:
			break;
		}

	}

}
