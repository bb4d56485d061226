/*
 * Bundles the order amounts, full-discount data and coupon data into one serializable object with
 * getters and setters. It stores references as given and holds no logic, so each of the three
 * reads null until its setter is called.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 订单结算对象
 */
public class CartOrderTotalBean implements Serializable {

	private CartOrderDatabean cartOrderDatabean;
	private CartFullDiscountBean cartFullDiscountBean;
	private CartCouponBean cartCouponBean;

	public CartCouponBean getCartCouponBean() {
		return cartCouponBean;
	}

	public CartFullDiscountBean getCartFullDiscountBean() {
		return cartFullDiscountBean;
	}

	public CartOrderDatabean getCartOrderDatabean() {
		return cartOrderDatabean;
	}

	public void setCartCouponBean(CartCouponBean cartCouponBean) {
		this.cartCouponBean = cartCouponBean;
	}

	public void setCartFullDiscountBean(CartFullDiscountBean cartFullDiscountBean) {
		this.cartFullDiscountBean = cartFullDiscountBean;
	}

	public void setCartOrderDatabean(CartOrderDatabean cartOrderDatabean) {
		this.cartOrderDatabean = cartOrderDatabean;
	}
}
