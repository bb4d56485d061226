package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds one price range as Strings: an id, a start and an end. Range checks need the caller to
 * parse them first.
 */
public class PriceBean implements Serializable{

	private String pid;
	/**
	 * Both bounds are text, so an empty or null end is passed on as it is.
	 */
	private String price_end;
	private String price_start;
	public String getPid() {
		return pid;
	}
	public String getPrice_end() {
		return price_end;
	}
	public String getPrice_start() {
		return price_start;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPrice_end(String price_end) {
		this.price_end = price_end;
	}
	public void setPrice_start(String price_start) {
		this.price_start = price_start;
	}
	
}
