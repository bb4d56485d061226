/*
 * Holds cart-wide facts beside the line items: a freight area, SKU and selected-SKU counts,
 * presence markers and two time values. It has getters and setters only and no logic.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartInfoBean implements Serializable{
	private String freight_area;
	/**
	 * The has_ markers are split by type: has_adv_pre_sale_product and has_invalid_sku are ints
	 * that default to 0, while has_direct_supplier and has_seckill are Strings that are null until
	 * set.
	 */
	private int has_adv_pre_sale_product;
	private String has_direct_supplier;
	private int has_invalid_sku;
	private String has_seckill;
	/**
	 * Both long fields read 0 when never set, so a comparison such as seckill_expire_time >
	 * now_time is false (0 > 0) when neither was filled in.
	 */
	private long now_time;
	private long seckill_expire_time;
	/**
	 * selected_sku_counts and sku_counts are Strings, so comparing them needs parsing first;
	 * compared as text, "10" sorts before "9".
	 */
	private String selected_sku_counts;
	private String sku_counts;
	public String getFreight_area() {
		return freight_area;
	}
	public int getHas_adv_pre_sale_product() {
		return has_adv_pre_sale_product;
	}
	public String getHas_direct_supplier() {
		return has_direct_supplier;
	}
	public int getHas_invalid_sku() {
		return has_invalid_sku;
	}
	public String getHas_seckill() {
		return has_seckill;
	}
	public long getNow_time() {
		return now_time;
	}
	public long getSeckill_expire_time() {
		return seckill_expire_time;
	}
	public String getSelected_sku_counts() {
		return selected_sku_counts;
	}
	public String getSku_counts() {
		return sku_counts;
	}
	public void setFreight_area(String freight_area) {
		this.freight_area = freight_area;
	}
	public void setHas_adv_pre_sale_product(int has_adv_pre_sale_product) {
		this.has_adv_pre_sale_product = has_adv_pre_sale_product;
	}
	public void setHas_direct_supplier(String has_direct_supplier) {
		this.has_direct_supplier = has_direct_supplier;
	}
	public void setHas_invalid_sku(int has_invalid_sku) {
		this.has_invalid_sku = has_invalid_sku;
	}
	public void setHas_seckill(String has_seckill) {
		this.has_seckill = has_seckill;
	}
	public void setNow_time(long now_time) {
		this.now_time = now_time;
	}
	public void setSeckill_expire_time(long seckill_expire_time) {
		this.seckill_expire_time = seckill_expire_time;
	}
	public void setSelected_sku_counts(String selected_sku_counts) {
		this.selected_sku_counts = selected_sku_counts;
	}
	public void setSku_counts(String sku_counts) {
		this.sku_counts = sku_counts;
	}
}
