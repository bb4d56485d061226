/*
 * Extends the product list item with crowdfunding progress: units left, total units, a
 * whole-number percentage, a started flag and a day gap. All of them are plain fields with getters
 * and setters on top of the inherited product data.
 */
package com.sellavan.app.bean;

import com.sellavan.app.bean.product.ProductListItemBean;

public class CrowdfundingBean extends ProductListItemBean{

	/**
	 * leavings and total_nums are Strings, while percent is an int, so a caller that works out
	 * progress from the first two must parse them.
	 */
	private String leavings;
	private String total_nums;
	private int percent;
	/**
	 * An int flag, not a boolean, so callers compare it with numbers.
	 */
	private int is_start;
	private int day_gap;
	
	public int getDay_gap() {
		return day_gap;
	}
	public int getIs_start() {
		return is_start;
	}
	public String getLeavings() {
		return leavings;
	}
	public int getPercent() {
		return percent;
	}
	public String getTotal_nums() {
		return total_nums;
	}
	
	public void setDay_gap(int day_gap) {
		this.day_gap = day_gap;
	}
	public void setIs_start(int is_start) {
		this.is_start = is_start;
	}
	public void setLeavings(String leavings) {
		this.leavings = leavings;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public void setTotal_nums(String total_nums) {
		this.total_nums = total_nums;
	}
	
}
