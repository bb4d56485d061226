package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds one splash image entry: a version number, start and end times, the image address, a link,
 * jump data and an optional local copy path. Two constructors exist. The six-argument one leaves
 * localUrl null, and the seven-argument one chains to it and then sets localUrl.
 */
public class SplashImage implements Serializable{

	/**
	 * A fixed serialVersionUID keeps stored copies readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * An int version, so entries can be compared by number.
	 */
	private int imageVersion;
	/**
	 * imageStartTime and imageEndTime are longs whose unit this class does not fix, so any window
	 * check must use the same unit as the source.
	 */
	private long imageStartTime;
	private long imageEndTime;
	private String imageUrl;
	private String hrefUrl;
	private String jumpData;
	/**
	 * Not among the six core values. It is null until setLocalUrl or the seven-argument
	 * constructor sets it.
	 */
	private String localUrl;
	
	/**
	 * Sets all fields except localUrl.
	 */
	public SplashImage(int imageVersion, long imageStartTime,
			long imageEndTime, String imageUrl, String hrefUrl,
			String jumpData) {
		this.imageVersion = imageVersion;
		this.imageStartTime = imageStartTime;
		this.imageEndTime = imageEndTime;
		this.imageUrl = imageUrl;
		this.hrefUrl =	hrefUrl;
		this.jumpData = jumpData;
	}
	
	public String getHrefUrl() {
		return hrefUrl;
	}
	public long getImageEndTime() {
		return imageEndTime;
	}
	public long getImageStartTime() {
		return imageStartTime;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public int getImageVersion() {
		return imageVersion;
	}
	public String getJumpData() {
		return jumpData;
	}
	public String getLocalUrl() {
		return localUrl;
	}

	public void setHrefUrl(String hrefUrl) {
		this.hrefUrl = hrefUrl;
	}
	public void setImageEndTime(long imageEndTime) {
		this.imageEndTime = imageEndTime;
	}
	public void setImageStartTime(long imageStartTime) {
		this.imageStartTime = imageStartTime;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setImageVersion(int imageVersion) {
		this.imageVersion = imageVersion;
	}
	public void setJumpData(String jumpData) {
		this.jumpData = jumpData;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	
	/**
	 * Chains to the six-argument constructor so that the core assignments live in one place, then
	 * adds the local path.
	 */
	public SplashImage(int imageVersion, long imageStartTime,
			long imageEndTime, String imageUrl, String hrefUrl,
			String jumpData, String localUrl) {
		this(imageVersion, imageStartTime, imageEndTime, imageUrl, hrefUrl, jumpData);
		this.localUrl = localUrl;
	}
	
	
}
