package com.sellavan.app.bean;

/**
 * Holds two flags for a list footer, loading and shown. Both start false, and the no-argument
 * constructor keeps them that way.
 */
public class FooterBean {

	private boolean isLoading = false;
	private boolean isShow = false;

	public FooterBean() {
	}

	public boolean isLoading() {
		return isLoading;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * Sets both flags at once, and it is the only way to create a footer that is already loading
	 * or visible.
	 */
	public FooterBean(boolean isLoading, boolean isShow) {
		this.isLoading = isLoading;
		this.isShow = isShow;
	}

}
