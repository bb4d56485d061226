/*
 * Extends AcountOrdersBean with a coupon, a full-discount object and gift lists keyed by string,
 * each behind a plain getter and setter.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 购物车 账户订单集合
 */
public class CartOrdersBean extends AcountOrdersBean implements Serializable{

	private CartCouponBean coupon;
	private CartFullDiscountBean full_discount;
	private Map<String ,List<CartGiftInfoBean>> cartGiftInfoBean;//赠品列表

	/**
	 * The map and its lists are returned as the same instances that were stored, so edits made
	 * through this getter change this object's data.
	 */
	public Map<String, List<CartGiftInfoBean>> getCartGiftInfoBean() {
		return cartGiftInfoBean;
	}

	public CartCouponBean getCoupon() {
		return coupon;
	}

	public CartFullDiscountBean getFull_discount() {
		return full_discount;
	}

	public void setCartGiftInfoBean(Map<String, List<CartGiftInfoBean>> cartGiftInfoBean) {
		this.cartGiftInfoBean = cartGiftInfoBean;
	}

	public void setCoupon(CartCouponBean coupon) {
		this.coupon = coupon;
	}

	public void setFull_discount(CartFullDiscountBean full_discount) {
		this.full_discount = full_discount;
	}
}
