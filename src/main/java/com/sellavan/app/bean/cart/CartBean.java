/*
 * Wraps a cart in three parts, a CartInfoBean, a list of CartOrdersBean and a CartTotalBean, each
 * reached through its own getter and setter.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;
import java.util.List;

public class CartBean implements Serializable {
	private CartInfoBean cartInfo;
	/**
	 * Null until set, so callers must treat a missing list as a separate state from an empty one.
	 */
	private List<CartOrdersBean> cartOrders;
	private CartTotalBean cartTotal;

	public CartInfoBean getCartInfo() {
		return cartInfo;
	}

	public List<CartOrdersBean> getCartOrders() {
		return cartOrders;
	}

	public CartTotalBean getCartTotal() {
		return cartTotal;
	}

	public void setCartInfo(CartInfoBean cartInfo) {
		this.cartInfo = cartInfo;
	}

	public void setCartOrders(List<CartOrdersBean> cartOrders) {
		this.cartOrders = cartOrders;
	}

	public void setCartTotal(CartTotalBean cartTotal) {
		this.cartTotal = cartTotal;
	}

}
