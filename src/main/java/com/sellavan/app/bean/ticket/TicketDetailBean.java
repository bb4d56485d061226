/*
 * Extends the base ticket record with product and SKU IDs and two QR-code fields, all plain
 * strings with direct getters and setters; it inherits every base field and Serializable, adding
 * no logic.
 */
package com.sellavan.app.bean.ticket;

public class TicketDetailBean extends TicketBaseBean {
	private String product_id;
	private String qrcode;
	private String qrcode_url;
	private String sku_id;

	public String getProduct_id() {
		return product_id;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getQrcode_url() {
		return qrcode_url;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setQrcode_url(String qrcode_url) {
		this.qrcode_url = qrcode_url;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
}
