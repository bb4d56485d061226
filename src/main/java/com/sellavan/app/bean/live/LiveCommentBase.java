/*
 * Serializable data holder for one live-room comment: the author's name, avatar and user id, the
 * message, its live id and a long add time. Plain getters and setters store and return the values
 * without any checks.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;

/**
 * 直播评论的基础数据bean类
 */

public class LiveCommentBase implements Serializable {
    private String username;
    private String avatar;
    private long add_time;
    /**
     * live_id is an int here while LiveItemBean keeps it as a String, so comparing the two needs a
     * conversion.
     */
    private int live_id;
    private String msg;
    private String user_id;

    public long getAdd_time() {
        return add_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getMsg() {
        return msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}
