/*
 * Serializable holder for seven properties, one long and six Strings, each stored in a private
 * field and exposed through a getter and setter that copy the value straight in or out. Because
 * every field is a primitive or a String, an instance can go through Java serialization as it is.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductPostBean implements Serializable {
    /**
     * add_time is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long add_time;
    private String avatar;
    private String figure;
    private String post_id;
    private String saying;
    private String user_id;
    private String username;

    public long getAdd_time() {
        return this.add_time;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getFigure() {
        return this.figure;
    }

    public String getPost_id() {
        return this.post_id;
    }

    public String getSaying() {
        return this.saying;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setSaying(String saying) {
        this.saying = saying;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
