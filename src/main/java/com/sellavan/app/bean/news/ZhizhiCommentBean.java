/*
 * Extends the post-and-image holder with four comment fields, so one object carries the parent's
 * post identifier and figure plus the comment's content, time, nickname and avatar. Every value is
 * a string, the comment time included, so nothing here parses, formats or checks them.
 */
package com.sellavan.app.bean.news;

import java.io.Serializable;

/***
 * 值点评论信息
 */
public class ZhizhiCommentBean extends ZhizhiBean implements Serializable {
	
	private String comment_content;		// 评论内容
	private String comment_time;		// 评论时间
	private String comment_username;	// 评论用户昵称
	private String comment_avator;		// 评论用户头像
	
	public String getComment_avator() {
		return comment_avator;
	}
	public String getComment_content() {
		return comment_content;
	}
	public String getComment_time() {
		return comment_time;
	}
	public String getComment_username() {
		return comment_username;
	}
	public void setComment_avator(String comment_avator) {
		this.comment_avator = comment_avator;
	}
	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}
	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}
	public void setComment_username(String comment_username) {
		this.comment_username = comment_username;
	}
}
