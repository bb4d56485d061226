/*
 * Carries one release record as seven String fields with plain getters and setters and no logic.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field makes older serialized instances unreadable.
 */
public class VersionBean implements Serializable {
    /**
     * add_time
     */
    private String add_time;

    /**
     * apk_name
     */
    private String apk_name;

    /**
     * download_url
     */
    private String download_url;

    /**
     * is_force 是否强制更新
     */
    private String is_force;

    /**
     * marks 更新记录
     */
    private String marks;

    /**
     * publish_time 更新时间
     */
    private String publish_time;

    /**
     * version 版本号
     */
    private String version;

	public String getAdd_time() {
		return add_time;
	}

	public String getApk_name() {
		return apk_name;
	}

	public String getDownload_url() {
		return download_url;
	}

	/**
	 * Returns text, not a boolean, so callers must compare the string themselves; it is null if
	 * the field was never set.
	 */
	public String getIs_force() {
		return is_force;
	}

	public String getMarks() {
		return marks;
	}

	public String getPublish_time() {
		return publish_time;
	}

	/**
	 * Kept as a String, so ordering versions needs parsing by the caller; plain string comparison
	 * would rank "10" below "9".
	 */
	public String getVersion() {
		return version;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setApk_name(String apk_name) {
		this.apk_name = apk_name;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
