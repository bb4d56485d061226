/*
 * Holds a fulltrade_id and supplier_code together with chances, can_trade, select_counts,
 * trade_min, remark and a start/end time pair. Each field sits behind a plain getter and setter,
 * and no logic links them.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 购物车交易信息
 */
public class CartTradeInfoBean implements Serializable{

	/**
	 * can_trade is a string, not a boolean, so it is read by comparing its text. Chances and
	 * select_counts are likewise text and must be parsed before any comparison with numbers.
	 */
	private String fulltrade_id,supplier_code,chances,can_trade,select_counts,trade_min,remark;
	/**
	 * These are the only long fields in the class. They read 0 until set, and nothing here checks
	 * that start_time comes before end_time.
	 */
	private long start_time,end_time;

	public String getCan_trade() {
		return can_trade;
	}

	public String getChances() {
		return chances;
	}

	public long getEnd_time() {
		return end_time;
	}

	public String getFulltrade_id() {
		return fulltrade_id;
	}

	public String getRemark() {
		return remark;
	}

	public String getSelect_counts() {
		return select_counts;
	}

	public long getStart_time() {
		return start_time;
	}

	public String getSupplier_code() {
		return supplier_code;
	}

	public String getTrade_min() {
		return trade_min;
	}

	public void setCan_trade(String can_trade) {
		this.can_trade = can_trade;
	}

	public void setChances(String chances) {
		this.chances = chances;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setFulltrade_id(String fulltrade_id) {
		this.fulltrade_id = fulltrade_id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSelect_counts(String select_counts) {
		this.select_counts = select_counts;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setSupplier_code(String supplier_code) {
		this.supplier_code = supplier_code;
	}

	public void setTrade_min(String trade_min) {
		this.trade_min = trade_min;
	}
}
