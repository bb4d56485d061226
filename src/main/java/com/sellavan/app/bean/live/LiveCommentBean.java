/*
 * Pairs one page of live comments with a PageBean for paging; the setters store the given
 * references as they are, so either may be null.
 */
package com.sellavan.app.bean.live;

import com.sellavan.app.bean.PageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播评论的bean类
 */

public class LiveCommentBean implements Serializable {
    private List<LiveCommentBase> liveComments;
    private PageBean pageBean;
    public List<LiveCommentBase> getLiveComments() {
        return liveComments;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setLiveComments(List<LiveCommentBase> liveComments) {
        this.liveComments = liveComments;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }
}
