/*
 * Holds a community user's profile: user_id, username and avatar, the counts followers, watches
 * and beRewardedNums, and is_followed, all as strings with accessors that pass values through
 * unchanged. CommUserListBean pairs it with that user's posts and live items.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

/**
 * 社区用户
 */
public class CommUserBean implements Serializable {

	private String avatar;

	/**
	 * Counts are strings, so a caller doing arithmetic or formatting must parse them and handle
	 * null or non-numeric values.
	 */
	private String beRewardedNums;

	private String followers;

	private String user_id;

	private String username;

	private String watches;

	private String is_followed;

	public String getAvatar() {
		return avatar;
	}

	public String getBeRewardedNums() {
		return beRewardedNums;
	}

	public String getFollowers() {
		return followers;
	}

	public String getIs_followed() {
		return is_followed;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public String getWatches() {
		return watches;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBeRewardedNums(String beRewardedNums) {
		this.beRewardedNums = beRewardedNums;
	}

	public void setFollowers(String followers) {
		this.followers = followers;
	}

	public void setIs_followed(String is_followed) {
		this.is_followed = is_followed;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWatches(String watches) {
		this.watches = watches;
	}
}
