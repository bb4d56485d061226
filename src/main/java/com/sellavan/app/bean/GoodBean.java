package com.sellavan.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one product id, a figure string and a list of SKU id Strings. It is Serializable, so the
 * list is serialized with it.
 */
public class GoodBean implements Serializable{

	private String product_id ;
	private String figure ;
	/**
	 * Kept by reference. Callers that change the list returned by the getter change this bean.
	 */
	private List<String> sku_ids ;
	public String getProduct_id() {
		return product_id;
	}
	public String getFigure() {
		return figure;
	}
	public List<String> getSku_ids() {
		return sku_ids;
	}
	
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setFigure(String figure) {
		this.figure = figure;
	}
	public void setSku_ids(List<String> sku_ids) {
		this.sku_ids = sku_ids;
	}
	
	
}
