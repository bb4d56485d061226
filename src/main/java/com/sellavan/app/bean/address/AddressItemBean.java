/*
 * Holds one entry as code, name, parent_code and full_name Strings.
 */
package com.sellavan.app.bean.address;

import java.io.Serializable;

public class AddressItemBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String parent_code;
	private String full_name;
	/**
	 * The two-argument form leaves full_name null, and neither constructor sets parent_code. There
	 * is no no-argument constructor, so every instance starts from a code and a name.
	 */
	public AddressItemBean(String code,String name){
		this.code = code;
		this.name = name;
	}
	public AddressItemBean(String code,String name,String full_name){
		this.code = code;
		this.name = name;
		this.full_name = full_name;
	}
	public String getCode() {
		return code;
	}
	public String getFull_name() {
		return full_name;
	}
	public String getName() {
		return name;
	}
	public String getParent_code() {
		return parent_code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParent_code(String parent_code) {
		this.parent_code = parent_code;
	}

}
