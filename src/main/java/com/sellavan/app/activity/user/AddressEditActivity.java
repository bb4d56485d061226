/*
 * Provides the screen for adding a new delivery address or editing an existing one, and returns
 * the result to the screen that opened it. The intent extras choose the mode and the caller type,
 * and when a consignee id is given they start a fetch that fills the form. Server replies arrive
 * as Message objects in onEventMainThread, which routes each what code to a handler that fills the
 * form, feeds the region popup or finishes the screen. The Save click validates the fields, then
 * posts either an add or an edit request built from the shared addressInfo, the isDefault flag and
 * the field text.
 */
package com.sellavan.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.bean.address.AddressAreaBean;
import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.bean.address.AddressInfoBean;
import com.sellavan.app.bean.address.AddressItemBean;
import com.sellavan.app.net.AddressInfoHandler;
import com.sellavan.app.net.AreaHandler;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.popup.AddressPopupWindow;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.app.util.window.WindowUtils;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressEditActivity extends BasicActivity implements AddressPopupWindow.AddressCallback{
	TextView mTitleTv;
	ImageView checkView;
	TextView btn_go_select;  //选择地区按钮
	EditText et_add_consignee; // 收件人
	EditText et_contact_way;   // 联系电话
	EditText et_detail_address;  //具体地址
	
	/**
	 * Flipped by the default-address row and sent as "1" or "0" in is_default.
	 */
	private boolean isDefault = false;
	/**
	 * "1" selects edit mode; any other value, including this default, saves as a new address.
	 */
	private String actionType = "2"; //默认增加地址
	private AddressInfoHandler apiRequester;           //地址网络请求
	/**
	 * Built just before the save request is posted, and read by the success handlers to return the
	 * saved address to the caller.
	 */
	private AddressBean addressBean;                  //地址对象
	/**
	 * Shared by the consignee fetch and both save requests; each of them clears it before filling
	 * it.
	 */
	private Map<String, String> requestParams;      //网络请求参数
	/**
	 * Holds the selected region: area_id, sup_address and the code_info chain. It comes either
	 * from the fetched consignee or from the popup selection.
	 */
	private AddressInfoBean addressInfo;             //引导省市区对象
	private AddressPopupWindow addressPopup;        //地址选择弹窗
	private AreaHandler addressListRequester;       //地区网络请求接口
	/**
	 * 1 and 3 make the success handlers return the saved AddressBean; other values show a toast
	 * and return an intent without it.
	 */
	private int fromWhere = 1;                      //来源标识
	private InputMethodManager inputManager;
	private String consigneeName;  //收货人
	private String consigneePhone;  //电话号码
	private String detailAddress;   //详细地址
	private ToastHelper<AddressEditActivity> toastHelper;
	
	private void updateCheckView(boolean checked) {
		if (checked) {
			checkView.setImageResource(R.drawable.checkbox_selected);
		}else {
			checkView.setImageResource(R.drawable.checkbox_unselected);
		}
	}
	
	private void showLoading(Message message) {
		if (addressPopup == null) return;
		addressPopup.showErrorView();
	}
	
	private void hideLoading(Message message) {
		if (addressPopup == null) return;
		addressPopup.showEmptyView();
	}

	/*
	 *展示地址列表
	 */
	private void showAddressList(Message message) {
		if (addressPopup == null) return;
		@SuppressWarnings("unchecked")
		List<AddressItemBean> addressItemBeans = (List<AddressItemBean>) message.obj;
		addressPopup.showItemList(addressItemBeans);
	}

	private void handleFinishMessage(Message message) {
		Object obj = message.obj;
		if (obj != null) {
			String hint = (String) obj;
			Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
		}
		/*
		 * 该界面finish
		 */
		finish();
	}

	private void showToastMessage(Message message) {
		toastHelper.showToast((String) message.obj);
	}

	private void loadAddressInfo(Message message) {
		addressInfo = (AddressInfoBean) message.obj;
		if (addressInfo != null) {
			et_add_consignee.setText(addressInfo.getName());
			et_contact_way.setText(addressInfo.getPhone());
			et_detail_address.setText(addressInfo.getSub_address());
			// Only the exact string "1" marks the address as default; null or any other value
			// leaves it unchecked.
			isDefault = "1".equals(addressInfo.getIs_default());
			updateCheckView(isDefault);
			String supAddress = addressInfo.getSup_address();

            btn_go_select.setText(supAddress); // 收货区域

		}
	}

	/*
	 *保存新增收货地址
	 */
	private void saveNewAddress() {
		// addressInfo is non-null here because validateInput rejects a missing area before this is
		// called.
		String areaId = addressInfo.getArea_id();
		String defaultAddress = isDefault ? "1" : "0";
		if (requestParams==null) {
			requestParams = new HashMap<>();
		}
		if(!requestParams.isEmpty()){
			requestParams.clear();
		}
		//请求参数拼接
		requestParams.put("area_id", areaId); // 收货区域ID
		requestParams.put("name", consigneeName);   //收货人
		requestParams.put("address", detailAddress); //详细地址
		requestParams.put("phone", consigneePhone); // 收货电话
		requestParams.put("is_default", defaultAddress); //是否设为默认地址
		
		// The bean keeps the region name joined to the detail text, while the request sends only
		// the detail text under "address"; its consignee id stays null until handleAddSuccess
		// fills it from the reply.
		addressBean = new AddressBean(null, areaId, consigneeName,
				addressInfo.getSup_address() + detailAddress, consigneePhone, defaultAddress);
		
		postRequest("c=i&a=addConsigneeInfo",requestParams);
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// Both keys must be present; if either is missing, the defaults stay (add mode, fromWhere
		// 1).
		if ((extras != null) && extras.containsKey("type") && extras.containsKey("fromWhere")) {
			actionType = extras.getString("type");
			fromWhere = extras.getInt("fromWhere");
		}
		if ((extras != null)&& extras.containsKey("consignee_id")) {
			if (requestParams==null) {
				requestParams = new HashMap<>();
			}
			if(!requestParams.isEmpty()){
				requestParams.clear();
			}
			requestParams.put("consignee_id", extras.getString("consignee_id"));
			// The consignee reply comes back as message 3 and fills the form through
			// loadAddressInfo.
			requestParams.put("is_get_each_code", "1");
			loadConsigneeInfo();
		}
	}

	private void finishWithEditResult() {
		Intent intent = new Intent(this, AddressListActivity.class);
		// For callers 1 and 3 the edited bean goes back under "address"; other callers get
		// RESULT_OK with only a toast.
		if (fromWhere == 1 
				|| fromWhere == 3) {
			intent.putExtra("address", addressBean);
			setResult(RESULT_OK, intent);
			finish();
		}else {
			ToastUtils.showToast(this,"地址修改成功");
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void goToLogin() {
		toastHelper.showToast(R.string.error_login_exp);
		Intent intent  = new Intent(this,LoginActivity.class);
		intent.putExtra("from", 1);
		// Request code 110 is matched in onActivityResult to report whether the login worked.
		startActivityForResult(intent, 110);
	}

	private void showNetworkError() {
		toastHelper.showToast("连接服务器失败，请检查网络！");
	}

	private void updateAddress() {
		String consigneeId = addressInfo.getConsignee_id();
		String defaultAddress = isDefault ? "1" : "0";
		// Built the same way as in saveNewAddress: the region name followed by the detail text.
		String address = addressInfo.getSup_address()+ detailAddress ;
		if (requestParams==null) {
			requestParams = new HashMap<>();
		}
		if(!requestParams.isEmpty()){
			requestParams.clear();
		}
		String areaId = addressInfo.getArea_id();
		//请求参数拼接
		requestParams.put("area_id", areaId);
		requestParams.put("name", consigneeName);
		requestParams.put("address", detailAddress);
		requestParams.put("phone", consigneePhone);
		requestParams.put("is_default", defaultAddress);
		// consignee_id is what separates this edit request from the add request.
		requestParams.put("consignee_id", consigneeId);
		addressBean = new AddressBean(consigneeId, areaId, consigneeName, address
				, consigneePhone, defaultAddress);
		
		postRequest("c=i&a=editConsigneeInfo",requestParams);
	}

	/**
	 * Checks name, phone, region, then detail text, in that order; the first failure shows its
	 * toast and returns false. TextUtils.isEmpty only rejects zero-length text, so input made only
	 * of spaces passes. As a side effect, the three text fields are copied into the consignee
	 * fields that the save methods read.
	 */
	private boolean validateInput() {
		consigneeName = et_add_consignee.getText().toString();
		detailAddress = et_detail_address.getText().toString();
		consigneePhone = et_contact_way.getText().toString();
		
		if (TextUtils.isEmpty(consigneeName)) {
			ToastUtils.showToast(this,"收件人必填！");
			return false;
		}else if (TextUtils.isEmpty(consigneePhone)) {
			ToastUtils.showToast(this,"收件人电话必填！");
			return false;
		}else if (addressInfo ==null || addressInfo.getArea_id()==null 
				|| TextUtils.isEmpty(addressInfo.getArea_id())) {
			ToastUtils.showToast(this,"请选择所在地区");
			return false;
		}else if (TextUtils.isEmpty(detailAddress)) {
			ToastUtils.showToast(this,"收件详细地址必填！");
			return false;
		}
		return true;
	}

	public void OnClick(View view){
		switch (view.getId()) {
		case R.id.btn_address_save:
			if (validateInput()) {
				if ("1".equals(actionType)) {
					updateAddress();
					//否则是增加地址
				}else {
					saveNewAddress();
				}
			}
			break;
		case R.id.btn_go_select:
			/*
			 *显示地址选择弹窗
			 */
			showAddressPicker(view);
			break;
		case R.id.lay_set_default_address:
			// Only the local flag and icon change here; the server sees the value on the next
			// save.
			isDefault = !isDefault;
			updateCheckView(isDefault);
			break;
		default:
			break;
		}
	}

	@Override
	public void back(View v){
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void initParams() {
		toastHelper = new ToastHelper<>(this);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		apiRequester = AddressInfoHandler.getInstance();
		readIntentExtras();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 110:
				if (resultCode == RESULT_OK) {
					LogUtil.log("appdev", getResources().getString(R.string.login_success));
				}else{
					toastHelper.showToast(R.string.error_reLogin);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		AppInitializer.logEvent("AddressEditActivity");
		super.onDestroy();
	}

	/*
	 *当消息存在时，接受消息 的处理
	 */
	public void onEventMainThread(Message message) {
		switch (message.what) {
		case 1:
			handleAddSuccess(message);
			break;
		case 2:
			finishWithEditResult();
			break;
		case 9:
			showNetworkError();
			break;
		case 1722:
			showLoading(message);
			break;
		case 1720:
			hideLoading(message);
			break;
		case 1721:
			showAddressList(message);
			break;
		case 0:
			handleFinishMessage(message);
			break;
		case 10:
			showToastMessage(message);
			break;
		case 12:
			goToLogin();
			break;
		case 3:
			loadAddressInfo(message);
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_address_activity;
	}

	@Override
	protected void initViews() {
		// Reads actionType, which readIntentExtras fills from the extras; if the extras gave no
		// type, the default "2" shows the add title.
		if(actionType.equals("1")){
			mTitleTv.setText("修改地址");
		} else {
			mTitleTv.setText("添加地址");
		}
		updateCheckView(isDefault);
	}

	public void loadConsigneeInfo(){
		apiRequester.send("GET","c=i&a=getConsigneeInfo", requestParams, "AddressEditActivity");

	}

	private void loadAddressList(String currentCode) {
		if( addressListRequester == null ) {
			addressListRequester = AreaHandler.getInstance();
		}
		Map<String, String> params = null;
		// An empty code sends no parameters at all (params stays null), which asks for the
		// top-level list.
		if (!"".equals(currentCode)) {
			params = new HashMap<>();
			params.put("parent_code", currentCode);
		}
		addressListRequester.send("GET","c=address&a=getAddressListByParentCode", params, "AddressEditActivity");
	}

	private void showAddressPicker(View view) {
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
		// With no saved chain, the picker starts from the top level with nothing preselected.
		if(addressInfo == null || addressInfo.getCode_info() == null || addressInfo.getCode_info().size() == 0){
			loadAddressList(""); //默认从空开始
			showAddressPopup(null, null);
		}else{
			int size = addressInfo.getCode_info().size();
			// The list loaded is the siblings of the last chosen item, so the parent's code
			// (second from the end) is used. Example: a chain of 3 items gives index 1, loading
			// the children of item 1 and preselecting the code of item 2. A chain of 1 item gives
			// -1, so the empty code loads the top level.
			int selPosition = size - 2;
			String currentCode = "";
			if (selPosition >= 0) {
				currentCode = addressInfo.getCode_info().get(selPosition).getCode();
			}
			loadAddressList(currentCode);
			showAddressPopup(addressInfo.getCode_info(), addressInfo.getCode_info().get(size - 1).getCode());
		}
	}

	@Override
	public void onItemsSelected(List<AddressItemBean> addressItems) {
		if(addressItems != null && addressItems.size() != 0){
			// The last item in the chain is the most specific choice, and its code becomes
			// area_id.
			int index = addressItems.size() - 1;
			String tempCode = addressItems.get(index).getCode();
			if(addressInfo == null) addressInfo = new AddressInfoBean();
			// When the same area is picked again, the stored region and label stay as they are.
			if(addressInfo.getArea_id() == null ||!addressInfo.getArea_id().equals(tempCode)){
				addressInfo.setArea_id(tempCode);
				addressInfo.setSup_address(addressItems.get(index).getFull_name());
				btn_go_select.setText(addressInfo.getSup_address());
				addressInfo.setCode_info(addressItems);
			}
		}
	}

	@Override
	public void onAreasSelected(List<AddressAreaBean> areas) {

	}

	public void postRequest(String action,Map<String, String> map){
		apiRequester.send("POST",action, map, "AddressEditActivity");
	}

	private void handleAddSuccess(Message message) {
		Intent intent = new Intent(this, AddressListActivity.class);
		if (fromWhere == 1 
				|| fromWhere == 3) {
			addressBean.setConsignee_id((String) message.obj);
			intent.putExtra("address", addressBean);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			ToastUtils.showToast(this,"新增地址成功");
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void showAddressPopup(List<AddressItemBean> addressItems, String lastItemValue) {
		if (addressPopup == null) {
			// The popup takes three fifths of the screen height; for example, a 1920-pixel screen
			// gives 1152.
			int height = getResources().getDisplayMetrics().heightPixels * 3 / 5;
			// Created once and reused; later calls only reset the item list and show it again.
			addressPopup = new AddressPopupWindow(AddressEditActivity.this,
					this, height, 4);
			addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					LogUtil.log("popupwindow","消失");
					// Undoes the 0.5 dimming applied when the popup is shown.
					WindowUtils.setWindowAlpha(AddressEditActivity.this, 1.0f);
				}
			});
		}
		addressPopup.setItemList(addressItems, lastItemValue);
		WindowUtils.setWindowAlpha(AddressEditActivity.this, 0.5f);
		addressPopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	public void loadChildren(String currentCode) {
		// Called by the popup when it needs the next level below an item; the reply comes back as
		// message 1721.
		loadAddressList(currentCode);
	}

}
