/*
 * Holds a post channel's name and post_channel_id plus a selection flag that starts false;
 * setSelect writes the flag and isSelect reads it, with nothing tying one channel's selection to
 * another's.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

public class PostChannelBean implements Serializable {
    private String name;

    private String post_channel_id;

    private boolean isSelect=false;

    public String getName() {
        return name;
    }

    public String getPost_channel_id() {
        return post_channel_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost_channel_id(String post_channel_id) {
        this.post_channel_id = post_channel_id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
