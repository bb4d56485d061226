/*
 * Pairs a PageBean with a list of CommPostBean in one Serializable object; both are stored and
 * returned by reference, with no check that they match.
 */
package com.sellavan.app.bean.community;

import com.sellavan.app.bean.PageBean;

import java.io.Serializable;
import java.util.List;

public class PostMoreBean implements Serializable {
    private PageBean pageBean;
    private List<CommPostBean> postbeans;

    public PageBean getPageBean() {
        return pageBean;
    }

    public List<CommPostBean> getPostbeans() {
        return postbeans;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public void setPostbeans(List<CommPostBean> postbeans) {
        this.postbeans = postbeans;
    }
}
