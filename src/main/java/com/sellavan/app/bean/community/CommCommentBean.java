/*
 * Comment entry that adds an id, text and time to the user fields inherited from CommUserBean.
 * Unlike the read-only beans, every field it adds has a setter, so callers can build or edit
 * comments locally.
 */
package com.sellavan.app.bean.community;

public class CommCommentBean extends CommUserBean {
    private String comment_id;
    private String content;
    private long add_time;

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }
}
