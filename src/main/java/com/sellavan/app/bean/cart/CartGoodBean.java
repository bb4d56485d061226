/*
 * Holds one cart line: identifiers, names, the figure, prices and subtotals as Strings, quantities
 * and several marker values as ints, and two time values as longs. It carries data only; no method
 * computes a subtotal, checks quantities or compares times. Unset ints and longs read as 0 while
 * unset Strings read as null, so callers checking a field must know which kind it is.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartGoodBean implements Serializable {
	private String attribute;
	private String cart_id;
	private String code;
	private String discount;
	/**
	 * expire_time and add_time are longs and nothing here fixes their unit, so compare them only
	 * with values from the same source; both read 0 when never set.
	 */
	private long expire_time;
	private String figure;
	/**
	 * flag and the is_ markers default to 0 when never set, so an absent value reads the same as
	 * an explicit 0.
	 */
	private int flag;
	private int is_adv_payment;
	private int is_hold48;
	private int is_limited_price;
	private int is_select;
	/**
	 * leavings and limit_nums are Strings while nums is an int, so checking nums against either
	 * needs parsing. For example, nums 3 against limit_nums "2" only shows the limit exceeded
	 * after Integer.parseInt turns "2" into 2.
	 */
	private String leavings;
	private String limit_nums;
	private int nums;
	/**
	 * The origin_ prices, unit_price and sub_total are all kept as text and never recomputed here.
	 * sub_total is not derived from unit_price and nums, so calling setNums alone leaves sub_total
	 * unchanged.
	 */
	private String origin_sub_price;
	private String origin_unit_price;
	private String product_id;
	private String product_name;
	private int product_type;
	private String sku_id;
	private String sub_total;
	private long add_time;
	/**
	 * type is a String while product_type is an int; they are separate fields and nothing keeps
	 * them in step.
	 */
	private String type;
	private String unit_price;

	public long getAdd_time() {
		return add_time;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getCart_id() {
		return cart_id;
	}

	public String getCode() {
		return code;
	}

	public String getDiscount() {
		return discount;
	}

	public long getExpire_time() {
		return expire_time;
	}

	public String getFigure() {
		return figure;
	}

	public int getFlag() {
		return flag;
	}

	public int getIs_adv_payment() {
		return is_adv_payment;
	}

	public int getIs_hold48() {
		return is_hold48;
	}

	public int getIs_limited_price() {
		return is_limited_price;
	}

	public int getIs_select() {
		return is_select;
	}

	public String getLeavings() {
		return leavings;
	}

	public String getLimit_nums() {
		return limit_nums;
	}

	public int getNums() {
		return nums;
	}

	public String getOrigin_sub_price() {
		return origin_sub_price;
	}

	public String getOrigin_unit_price() {
		return origin_unit_price;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public int getProduct_type() {
		return product_type;
	}

	public String getSku_id() {
		return sku_id;
	}

	public String getSub_total() {
		return sub_total;
	}

	public String getType() {
		return type;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setExpire_time(long expire_time) {
		this.expire_time = expire_time;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIs_adv_payment(int is_adv_payment) {
		this.is_adv_payment = is_adv_payment;
	}

	public void setIs_hold48(int is_hold48) {
		this.is_hold48 = is_hold48;
	}

	public void setIs_limited_price(int is_limited_price) {
		this.is_limited_price = is_limited_price;
	}

	public void setIs_select(int is_select) {
		this.is_select = is_select;
	}

	public void setLeavings(String leavings) {
		this.leavings = leavings;
	}

	public void setLimit_nums(String limit_nums) {
		this.limit_nums = limit_nums;
	}

	/**
	 * Stores any int, including 0 or negatives, with no bound against leavings or limit_nums.
	 */
	public void setNums(int nums) {
		this.nums = nums;
	}

	public void setOrigin_sub_price(String origin_sub_price) {
		this.origin_sub_price = origin_sub_price;
	}

	public void setOrigin_unit_price(String origin_unit_price) {
		this.origin_unit_price = origin_unit_price;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public void setSub_total(String sub_total) {
		this.sub_total = sub_total;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

}
