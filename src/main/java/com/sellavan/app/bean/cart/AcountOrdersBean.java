/*
 * Describes one order group for AcountBean: order data, supplier info, a trade info object, and
 * lists of trade entries and goods, all stored by reference through setters.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;
import java.util.List;

public class AcountOrdersBean implements Serializable{
	private CartOrderDatabean order_data;
	private CartSupplierInfoBean supplier_info;
	/**
	 * Starts as an empty string, unlike the other fields, so getMsg returns "" rather than null
	 * when no message was set; setMsg(null) can still make it null.
	 */
	private String msg = "";
	private List<CartTradeBean> cartTradeBeen;
	private CartTradeInfoBean tradeInfoBean;
	private List<CartGoodBean> goods;

	/**
	 * This getter and setTradeInfoBean sit apart in the file but both work on the tradeInfoBean
	 * field.
	 */
	public CartTradeInfoBean getTradeInfoBean() {
		return tradeInfoBean;
	}

	public CartOrderDatabean getOrder_data() {
		return order_data;
	}

	public void setOrder_data(CartOrderDatabean order_data) {
		this.order_data = order_data;
	}

	public CartSupplierInfoBean getSupplier_info() {
		return supplier_info;
	}

	public void setSupplier_info(CartSupplierInfoBean supplier_info) {
		this.supplier_info = supplier_info;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<CartTradeBean> getCartTradeBeen() {
		return cartTradeBeen;
	}

	public void setCartTradeBeen(List<CartTradeBean> cartTradeBeen) {
		this.cartTradeBeen = cartTradeBeen;
	}

	public void setTradeInfoBean(CartTradeInfoBean tradeInfoBean) {
		this.tradeInfoBean = tradeInfoBean;
	}

	public List<CartGoodBean> getGoods() {
		return goods;
	}

	public void setGoods(List<CartGoodBean> goods) {
		this.goods = goods;
	}
}
