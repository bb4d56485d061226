/*
 * Holds one community article as a plain Serializable value object: author (user_id, username,
 * avatar), channel (channel_id, channel_name), comments and likes counters, saying, figure, and
 * the is_essence, is_hot, is_top and is_like flags. Each getter and setter stores or returns its
 * field unchanged with no validation, so any value, including null, passes through.
 * CommArticleDetailBean extends it with more fields.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

public class CommArticleBean implements Serializable {
	/**
	 * The only non-String field here; as a long it reads 0 when never set, while every String
	 * field reads null.
	 */
	private long add_time;
	private String avatar;
	private String channel_id;
	private String channel_name;
	/**
	 * Counters such as comments and likes are held as strings, so numeric comparison or sorting
	 * needs parsing first.
	 */
	private String comments;
	private String figure;
	private String user_id;
	private String username;
	private String is_essence;

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_essence() {
        return is_essence;
    }

    public void setIs_essence(String is_essence) {
        this.is_essence = is_essence;
    }

    /**
     * These flags are Strings here, while CommPostBean holds is_essence, is_hot and is_top as int,
     * so copying between the two needs conversion.
     */
    private String is_hot;
	private String is_top;
	private String likes;
	private String post_id;
	private String is_like;
	private String saying;

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getFigure() {
		return figure;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public String getIs_like() {
		return is_like;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getSaying() {
		return saying;
	}

	public void setSaying(String saying) {
		this.saying = saying;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
