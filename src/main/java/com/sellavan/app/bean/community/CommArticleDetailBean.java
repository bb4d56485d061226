/*
 * Extends CommArticleBean with content and is_follow strings; it inherits Serializable and can be
 * used wherever a CommArticleBean is expected.
 */
package com.sellavan.app.bean.community;

public class CommArticleDetailBean extends CommArticleBean{

	private String content;
	private String is_follow;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIs_follow() {
		return is_follow;
	}
	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}
}
