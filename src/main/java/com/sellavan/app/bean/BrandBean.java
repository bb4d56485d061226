/*
 * Holds a brand's numeric id, its name and a picture path or address. All three are set through
 * the constructor, and setters allow later changes.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

public class BrandBean implements Serializable{

	private int brand_id;
	private String name;
	private String mobi_pic;
	
	/**
	 * There is no no-argument constructor, so every instance is built with all three values.
	 */
	public BrandBean(int brand_id, String name, String mobi_pic) {
		this.brand_id = brand_id;
		this.name = name;
		this.mobi_pic = mobi_pic;
	}
	public int getBrand_id() {
		return brand_id;
	}
	public String getMobi_pic() {
		return mobi_pic;
	}
	public String getName() {
		return name;
	}
	
	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}
	public void setMobi_pic(String mobi_pic) {
		this.mobi_pic = mobi_pic;
	}
	public void setName(String name) {
		this.name = name;
	}

	
}
