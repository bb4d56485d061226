/*
 * Parses order-confirmation and order-submission responses into EventBus messages. handleResult
 * first treats a literal "false" result as event 1815 whatever the code, then branches on the
 * server code and, for 200, on the query text in the request URL. Confirmation and coupon
 * responses pass through parseCart, which builds an AcountBean with address, orders, totals,
 * payment and carrier lists.
 */
package com.sellavan.app.data.cart;

import com.sellavan.app.bean.address.AddressBean;
import com.sellavan.app.bean.cart.AcountBean;
import com.sellavan.app.bean.cart.AcountOrdersBean;
import com.sellavan.app.bean.cart.AcountPayBean;
import com.sellavan.app.data.NetRequest;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitOrderHandler extends NetRequest {
	public static CommitOrderHandler create() {
		return new CommitOrderHandler();
	}

	/**
	 * All six keys must be present, and orders must be JSON array text, since it is parsed with no
	 * empty check; a consignee_info of "false" becomes a placeholder address.
	 */
	private AcountBean parseCart(final String data) throws JSONException {
		AcountBean acountBean = new AcountBean();
		JSONObject object = new JSONObject(data);
		String cartInfo = object.getString("cart_info");
		String orders = object.getString("orders");
		String total = object.getString("total");
		String pay_type_list = object.getString("pay_type_list");
		String consignee_info = object.getString("consignee_info");
		String carrier_info = object.getString("carrier_info");
		//用户地址为空
		if ("false".equals(consignee_info)) {
			acountBean.setAddressBean(new AddressBean("", "", "请填写", "请填写", "", ""));
		} else {
			acountBean.setAddressBean(JsonUtil.parseAddress(consignee_info));
		}
		JSONArray jsonArray = new JSONArray(orders);
		List<AcountOrdersBean> acountOrdersBeans = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object1 = jsonArray.getJSONObject(i);
			String data_ = object1.getString("order_data");
			String goods = object1.getString("order_goods");
			String supplier_info = object1.getString("supplier_info");
			AcountOrdersBean acountOrdersBean = new AcountOrdersBean();
			acountOrdersBean.setOrder_data(JsonUtil.parseCartOrderData(data_));
			acountOrdersBean.setGoods(JsonUtil.parseCartGoods(goods));
			acountOrdersBean.setSupplier_info(JsonUtil.parseCartSupplierInfo(supplier_info));
			acountOrdersBeans.add(acountOrdersBean);
		}

		acountBean.setCartInfoBean(JsonUtil.parseCartInfo(cartInfo));
		acountBean.setAcountOrdersBeens(acountOrdersBeans);
		acountBean.setTotalBean(JsonUtil.parseTotal(total));
		//去除id为101的支付方式
		List<AcountPayBean> payTypeLists = JsonUtil.parseAcountPays(pay_type_list);
		// Removes only the first entry whose id is "101". The break is required: continuing a
		// for-each after removing from its list would throw ConcurrentModificationException on the
		// next step.
		for (AcountPayBean bean : payTypeLists) {
			if (bean.getPay_type_id().equals("101")) {
				payTypeLists.remove(bean);
				break;
			}
		}
		acountBean.setAcountPayBeans(payTypeLists);
		acountBean.setAcountCarrierInfoBeans(JsonUtil.parseAcountCarrierInfos(carrier_info));
		return acountBean;
	}

	@Override
	protected int getErrorCode(String action) {
		return 1817;
	}

	@Override
	public void handleResult(String action, JSONObject obj) throws JSONException {

		int code = obj.getInt("code");
		String result = obj.getString("result");
		LogUtil.log("commit order result======", result);
		// Checked before the switch, so a "false" result wins over every code, including 6001.
		if ("false".equals(result)) {
			EventBusHelper.getInstance().sendMessage(1815);
			return;
		}
		switch (code) {
			case 6001://登录超时
				EventBusHelper.getInstance().sendMessage(12);
				break;
			case 200://成功
				// Submission actions forward the raw result text as 1820 without parsing; a 200
				// for any other action sends nothing.
				if (action.contains("c=buy&a=checkOrder5") || action.contains("c=buy&a=getBuyNow")) {
					AcountBean commitOrder = parseCart(result);
					EventBusHelper.getInstance().sendMessage(1816, commitOrder);
				} else if (action.contains("c=buy&a=useCoupon3")) {//优惠劵
					AcountBean newBean = parseCart(result);
					EventBusHelper.getInstance().sendMessage(1821, newBean);
				} else if (action.contains("c=buy&a=checkoutSelected2")
						|| action.contains("c=buy&a=checkoutBuyNow2")) {//提交订单
					EventBusHelper.getInstance().sendMessage(1820, result);
				}
				break;
			// Codes 2006 and 10001 forward the result text, code 0 sends 11 with no payload, and
			// unlisted codes send the result as 1817, the same number getErrorCode returns.
			case 2006:
				EventBusHelper.getInstance().sendMessage(1822, result);
				break;
			case 0:
				EventBusHelper.getInstance().sendMessage(11);
				break;
			case 10001:
				EventBusHelper.getInstance().sendMessage(13, result);
				break;
			default:
				EventBusHelper.getInstance().sendMessage(1817, result);
				break;
		}
	}
}
