package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds one hot search key with its id, type, time and name. It has two constructors, one taking
 * all four values and one taking none.
 */
public class HotkeyBean implements Serializable{


	private static final long serialVersionUID = 1L;
	private int key_id;
	/**
	 * The initializer gives 2, but it only lasts with the no-argument constructor, because the
	 * four-argument constructor overwrites it with its own value.
	 */
	private int key_type = 2;
	/**
	 * A long whose unit this class does not fix.
	 */
	private long key_time;
	private String key_name;
	
	
	public HotkeyBean(int key_id, int key_type, long key_time, String key_name) {
		super();
		this.key_id = key_id;
		this.key_type = key_type;
		this.key_time = key_time;
		this.key_name = key_name;
	}


	public int getKey_id() {
		return key_id;
	}


	public String getKey_name() {
		return key_name;
	}


	public long getKey_time() {
		return key_time;
	}


	public int getKey_type() {
		return key_type;
	}


	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}


	public void setKey_name(String key_name) {
		this.key_name = key_name;
	}


	public void setKey_time(long key_time) {
		this.key_time = key_time;
	}


	public void setKey_type(int key_type) {
		this.key_type = key_type;
	}
	
	/**
	 * Leaves key_id 0, key_time 0, key_name null and key_type 2 until setters run.
	 */
	public HotkeyBean() {
		super();
	}
		

}
