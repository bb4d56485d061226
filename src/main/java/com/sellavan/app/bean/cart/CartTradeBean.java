/*
 * Describes one cart line: its SKU, quantity, cart entry, attribute, product id, figure and name,
 * supplier code, fulltrade_id, trade price and trade minimum. Every field is a string with a plain
 * accessor. The names fulltrade_id, supplier_code and trade_min also appear on CartTradeInfoBean.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 购物车交易信息
 */
public class CartTradeBean implements Serializable{

	/**
	 * Quantity, price and minimum are strings too, so any counting or totalling needs parsing
	 * first. A missing value stays null rather than 0.
	 */
	private String sku_id,nums,cart_id,attribute,
					product_id,figure,product_name,supplier_code,
					fulltrade_id,trade_price,trade_min;

	public String getAttribute() {
		return attribute;
	}

	public String getCart_id() {
		return cart_id;
	}

	public String getFigure() {
		return figure;
	}

	public String getFulltrade_id() {
		return fulltrade_id;
	}

	public String getNums() {
		return nums;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getSku_id() {
		return sku_id;
	}

	public String getSupplier_code() {
		return supplier_code;
	}

	public String getTrade_min() {
		return trade_min;
	}

	public String getTrade_price() {
		return trade_price;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public void setFulltrade_id(String fulltrade_id) {
		this.fulltrade_id = fulltrade_id;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public void setSupplier_code(String supplier_code) {
		this.supplier_code = supplier_code;
	}

	public void setTrade_min(String trade_min) {
		this.trade_min = trade_min;
	}

	public void setTrade_price(String trade_price) {
		this.trade_price = trade_price;
	}
}
