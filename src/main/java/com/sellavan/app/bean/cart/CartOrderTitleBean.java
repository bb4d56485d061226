/*
 * Groups one order's supplier info, trade info, order amounts and full-discount data with a string
 * of SKU ids and a selection flag. It holds only references: setters store the given objects as
 * they are, so a change made through one holder shows in every other holder that shares the same
 * object.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 订单属性
 */
public class CartOrderTitleBean implements Serializable{

	private CartSupplierInfoBean cartSupplierInfoBean;
	private CartTradeInfoBean cartTradeInfoBean;
	private CartOrderDatabean cartOrderDatabean;
	private CartFullDiscountBean cartFullDiscountBean;
	/**
	 * The SKU ids are kept as one string rather than a list, and nothing here fixes or checks
	 * their format.
	 */
	private String sku_ids;
	/**
	 * Starts as true, so a new instance counts as having nothing selected until
	 * setNoSelected(false) is called.
	 */
	private boolean isNoSelected = true;

	public CartFullDiscountBean getCartFullDiscountBean() {
		return cartFullDiscountBean;
	}

	public CartOrderDatabean getCartOrderDatabean() {
		return cartOrderDatabean;
	}

	public CartSupplierInfoBean getCartSupplierInfoBean() {
		return cartSupplierInfoBean;
	}

	public CartTradeInfoBean getCartTradeInfoBean() {
		return cartTradeInfoBean;
	}

	public String getSku_ids() {
		return sku_ids;
	}

	public boolean isNoSelected() {
		return isNoSelected;
	}

	public void setCartFullDiscountBean(CartFullDiscountBean cartFullDiscountBean) {
		this.cartFullDiscountBean = cartFullDiscountBean;
	}

	public void setCartOrderDatabean(CartOrderDatabean cartOrderDatabean) {
		this.cartOrderDatabean = cartOrderDatabean;
	}

	public void setCartSupplierInfoBean(CartSupplierInfoBean cartSupplierInfoBean) {
		this.cartSupplierInfoBean = cartSupplierInfoBean;
	}

	public void setCartTradeInfoBean(CartTradeInfoBean cartTradeInfoBean) {
		this.cartTradeInfoBean = cartTradeInfoBean;
	}

	public void setNoSelected(boolean isNoSelected) {
		this.isNoSelected = isNoSelected;
	}

	public void setSku_ids(String sku_ids) {
		this.sku_ids = sku_ids;
	}
}
