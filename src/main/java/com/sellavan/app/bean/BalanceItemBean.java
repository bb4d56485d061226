/*
 * Holds one record of balance activity: when it was added, the amount, a record id, a numeric
 * source code with its description, and the user id. It is Serializable, so it can be passed
 * between components whole. It has only plain getters and setters.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

public class BalanceItemBean implements Serializable{

	private long add_time;
	/**
	 * The amount is a String, so any arithmetic on it needs parsing first.
	 */
	private String per_amount;
	private String record_id;
	/**
	 * A numeric code, with source_desc holding the matching text.
	 */
	private int source;
	private String source_desc;
	private String user_id;
	
	public long getAdd_time() {
		return add_time;
	}
	public String getPer_amount() {
		return per_amount;
	}
	public String getRecord_id() {
		return record_id;
	}
	public int getSource() {
		return source;
	}
	public String getSource_desc() {
		return source_desc;
	}
	public String getUser_id() {
		return user_id;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
	public void setPer_amount(String per_amount) {
		this.per_amount = per_amount;
	}
	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setSource_desc(String source_desc) {
		this.source_desc = source_desc;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
	
}
