package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds one points history entry: the points as a String, a type, a brief text and an add time.
 * Every instance is built through the four-argument constructor.
 */
public class ScoreBean implements Serializable{

	/**
	 * A String here, unlike the int points in ScoreDataBean, so a total over entries needs
	 * parsing.
	 */
	private String points;
	private String type;
	private String brief;
	/**
	 * A long whose unit this class does not fix.
	 */
	private long add_time;
	
	
	public ScoreBean(String points, String type, String brief, long add_time) {
		super();
		this.points = points;
		this.type = type;
		this.brief = brief;
		this.add_time = add_time;
	}

	public long getAdd_time() {
		return add_time;
	}
	public String getBrief() {
		return brief;
	}
	public String getPoints() {
		return points;
	}
	public String getType() {
		return type;
	}
	
	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
