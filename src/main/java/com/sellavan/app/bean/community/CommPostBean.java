/*
 * Holds one post as a Serializable value object: comments, figure, likes, post_id and saying as
 * strings, and is_essence, is_hot and is_top as ints. Accessors store and return values unchanged;
 * PostMoreBean and CommUserListBean carry lists of it.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

/**
 * 帖子
 */
public class CommPostBean implements Serializable {
	private String comments;
	private String figure;
	/**
	 * Unlike CommArticleBean these flags are ints, reading 0 when unset; the is_top field is
	 * declared further down, after the accessors.
	 */
	private int is_essence;
	private int is_hot;
	public String getComments() {
		return comments;
	}
	public String getFigure() {
		return figure;
	}
	public int getIs_essence() {
		return is_essence;
	}
	public int getIs_hot() {
		return is_hot;
	}
	public int getIs_top() {
		return is_top;
	}
	public String getLikes() {
		return likes;
	}
	public String getPost_id() {
		return post_id;
	}
	public String getSaying() {
		return saying;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setFigure(String figure) {
		this.figure = figure;
	}
	public void setIs_essence(int is_essence) {
		this.is_essence = is_essence;
	}
	public void setIs_hot(int is_hot) {
		this.is_hot = is_hot;
	}
	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}
	public void setLikes(String likes) {
		this.likes = likes;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public void setSaying(String saying) {
		this.saying = saying;
	}
	private int is_top;
	private String likes;
	private String post_id;
	private String saying;

}
