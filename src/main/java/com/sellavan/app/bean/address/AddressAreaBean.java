/*
 * Holds one area entry as three Strings, id, city_code and name, with getters and setters and no
 * checks; every field is null until set.
 */
package com.sellavan.app.bean.address;

import java.io.Serializable;

public class AddressAreaBean implements Serializable{
	
	private String id;
	
	private String city_code;
	
	private String name;

	public String getCity_code() {
		return city_code;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
