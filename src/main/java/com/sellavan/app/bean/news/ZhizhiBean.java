/*
 * Plain serializable holder pairing a post identifier with an image address; both fields start
 * null and change only through the setters.
 */
package com.sellavan.app.bean.news;

import java.io.Serializable;

/***
 * 值点sku信息
 */
public class ZhizhiBean implements Serializable {
	
	private String post_id;		// 帖子ID
	private String figure;		// 图片地址
	
	public String getFigure() {
		return figure;
	}
	public String getPost_id() {
		return post_id;
	}
	public void setFigure(String figure) {
		this.figure = figure;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
}
