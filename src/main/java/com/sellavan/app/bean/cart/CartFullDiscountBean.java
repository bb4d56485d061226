/*
 * Holds four String figures, free, min, next_free and next_min, with getters and setters only. No
 * check ties each value to its next_ counterpart, and all are null until set, so callers must
 * parse and guard them.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartFullDiscountBean implements Serializable {

	private String free;
	private String min;
	private String next_free;
	private String next_min;

	public String getFree() {
		return free;
	}

	public String getMin() {
		return min;
	}

	public String getNext_free() {
		return next_free;
	}

	public String getNext_min() {
		return next_min;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setNext_free(String next_free) {
		this.next_free = next_free;
	}

	public void setNext_min(String next_min) {
		this.next_min = next_min;
	}

}
