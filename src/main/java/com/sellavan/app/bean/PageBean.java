package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds paging data from a list response: current page, total rows, total pages and page size. All
 * four are ints that default to 0, so a missing value reads as zero.
 */
public class PageBean implements Serializable{

	private int current_page;
	/**
	 * total_page is stored as sent and is not worked out from total_rows and page_size. For
	 * example, 45 rows with a page size of 20 would give 3 only if the source sends 3.
	 */
	private int total_rows;
	private int total_page;
	private int page_size;
	
	public int getCurrent_page() {
		return current_page;
	}

	public int getPage_size() {
		return page_size;
	}

	public int getTotal_page() {
		return total_page;
	}

	public int getTotal_rows() {
		return total_rows;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public void setTotal_rows(int total_rows) {
		this.total_rows = total_rows;
	}
	
	
	
}
