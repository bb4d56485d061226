/*
 * Holds one gift line in fields of mixed types. leavings and nums are ints that default to 0,
 * limit_nums and unit_price are Strings that are null until set, and isSet is a boolean that
 * starts false.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartGiftInfoBean implements Serializable {

	private String attribute;
	private String figure;
	private String gift4sku_id;
	/**
	 * leavings is an int here but a String in CartGoodBean, so code that moves values between the
	 * two must convert them.
	 */
	private int leavings;
	/**
	 * limit_nums is text while nums is an int, so comparing them needs parsing first, e.g.
	 * Integer.parseInt(limit_nums) before checking nums against it.
	 */
	private String limit_nums;
	private int nums;
	private String product_id;
	private String product_name;
	private String sku_id;
	private String unit_price;
	/**
	 * Exposed as isSet() and setSet(boolean), so bean tools see a property named set rather than
	 * isSet.
	 */
	private boolean isSet = false;

	public String getAttribute() {
		return attribute;
	}

	public String getFigure() {
		return figure;
	}

	public String getGift4sku_id() {
		return gift4sku_id;
	}

	public int getLeavings() {
		return leavings;
	}

	public String getLimit_nums() {
		return limit_nums;
	}

	public int getNums() {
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

	public String getUnit_price() {
		return unit_price;
	}

	public boolean isSet() {
		return isSet;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public void setGift4sku_id(String gift4sku_id) {
		this.gift4sku_id = gift4sku_id;
	}

	public void setLeavings(int leavings) {
		this.leavings = leavings;
	}

	public void setLimit_nums(String limit_nums) {
		this.limit_nums = limit_nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setSet(boolean isSet) {
		this.isSet = isSet;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}
}
