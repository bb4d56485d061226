/*
 * Serializable holder for one live entry in a list, carrying ids, user name and avatar,
 * description, cover image, RTMP and FLV pull addresses and an int type. Plain getters and setters
 * store and return values unchanged, and toString builds a readable dump for logging. LiveInfoBean
 * extends it, so any field added here also appears in that class.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;

/**
 * 首页直播单个图片信息的bean类
 */

public class LiveItemBean implements Serializable {
    /**
     *直播ID
     */
    private String live_id;

    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 用户名
     */
    private String username;

    /**
     * 频道描述
     */
    private String channel_describe;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 直播封面缩略图
     */
    private String cover_pic;
    /**
     * rtmp直播拉流地址
     */
    private String rtmp_downstream_address;
    /**
     * flv直播拉流地址
     */
    private String flv_downstream_address;
    /**
     * 类型 0直播 1回放 2录像
     */
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public String getChannel_describe() {
        return channel_describe;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getFlv_downstream_address() {
        return flv_downstream_address;
    }

    /**
     * live_id is a String here, while LiveCommentBase and LiveRecordBase keep it as an int.
     */
    public String getLive_id() {
        return live_id;
    }

    public String getRtmp_downstream_address() {
        return rtmp_downstream_address;
    }

    /**
     * Returns the raw code; nothing here limits it to the documented 0, 1 or 2, so any other value
     * passes through.
     */
    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel_describe(String channel_describe) {
        this.channel_describe = channel_describe;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public void setFlv_downstream_address(String flv_downstream_address) {
        this.flv_downstream_address = flv_downstream_address;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setRtmp_downstream_address(String rtmp_downstream_address) {
        this.rtmp_downstream_address = rtmp_downstream_address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Builds a string like LiveItemBean{live_id='12', user_id='7', ..., type=0}; string fields are
     * wrapped in single quotes, type is not, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "LiveItemBean{" +
                "live_id='" + live_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", username='" + username + '\'' +
                ", channel_describe='" + channel_describe + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cover_pic='" + cover_pic + '\'' +
                ", rtmp_downstream_address='" + rtmp_downstream_address + '\'' +
                ", type=" + type +
                '}';
    }
}
