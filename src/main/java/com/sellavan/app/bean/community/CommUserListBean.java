/*
 * Gathers a CommUserBean together with a list of CommPostBean and a list of LiveItemBean, each
 * list paired with its own PageBean, in one Serializable object.
 */
package com.sellavan.app.bean.community;

import com.sellavan.app.bean.PageBean;
import com.sellavan.app.bean.live.LiveItemBean;

import java.io.Serializable;
import java.util.List;

public class CommUserListBean implements Serializable{

	private List<CommPostBean> commPostBeanList;
	private CommUserBean commUserBean;

	/**
	 * Posts and live items keep separate PageBean fields, so setting one list's paging leaves the
	 * other's untouched.
	 */
	private PageBean postPage;

	public PageBean getPostPage() {
		return postPage;
	}

	public void setPostPage(PageBean postPage) {
		this.postPage = postPage;
	}

	public PageBean getLivePage() {
		return livePage;
	}

	public void setLivePage(PageBean livePage) {
		this.livePage = livePage;
	}

	private PageBean livePage;

	/**
	 * Lists are stored and returned by reference; a caller changing a returned list changes the
	 * bean's content.
	 */
	private List<LiveItemBean> liveItemBeenList;

	public List<LiveItemBean> getLiveItemBeenList() {
		return liveItemBeenList;
	}

	public void setLiveItemBeenList(List<LiveItemBean> liveItemBeenList) {
		this.liveItemBeenList = liveItemBeenList;
	}

	public List<CommPostBean> getCommPostBeanList() {
		return commPostBeanList;
	}

	public CommUserBean getCommUserBean() {
		return commUserBean;
	}

	public void setCommPostBeanList(List<CommPostBean> commPostBeanList) {
		this.commPostBeanList = commPostBeanList;
	}

	public void setCommUserBean(CommUserBean commUserBean) {
		this.commUserBean = commUserBean;
	}
}
