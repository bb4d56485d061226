/*
 * Serializable holder for the base details of one replay: ids, title, cover, host name, avatar and
 * intro, bound product ids, a share URL, type, total duration and an isOpenDesc flag. The
 * three-argument constructor fills only the id, title and cover; everything else comes through
 * setters.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;

/**
 * 直播回看中的基础信息
 */

public class LiveRecordBase implements Serializable {
    /**
     * 直播ID
     */
    private int live_id;
    /**
     * 直播标题
     */
    private String channel_describe;
    /**
     * 封面缩略图URL
     */
    private String cover_pic;
    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 用户名
     */
    private String username;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 主播简介
     */
    private String intro = "";

    /**
     * 绑定的商品ID 多个商品ID使用逗号【,】分割
     */
    private String product_ids;

    private String share_url;

    /**
     * Starts false and changes only through setOpenDesc; the accessor pair follows the boolean
     * bean form isOpenDesc()/setOpenDesc.
     */
    private boolean isOpenDesc = false;

    /**
     * 直播类型 0直播 1回放 2录像
     */
    private int type;
    /**
     * 总时长,单位为秒
     */
    private int total_duration;

    public String getAvatar() {
        return avatar;
    }

    public String getChannel_describe() {
        return channel_describe;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    /**
     * intro starts non-null, so this returns a String unless setIntro(null) was called.
     */
    public String getIntro() {
        return intro;
    }

    public int getLive_id() {
        return live_id;
    }

    /**
     * Returns the raw comma-joined text; splitting "12,34" on "," gives the ids "12" and "34", and
     * null comes back if it was never set.
     */
    public String getProduct_ids() {
        return product_ids;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public boolean isOpenDesc() {
        return isOpenDesc;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setOpenDesc(boolean openDesc) {
        isOpenDesc = openDesc;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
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
     * Leaves every other field at its default: strings null except intro, type and total_duration
     * 0, isOpenDesc false.
     */
    public LiveRecordBase(int live_id, String channel_describe, String cover_pic) {
        this.live_id = live_id;
        this.channel_describe = channel_describe;
        this.cover_pic = cover_pic;
    }

    /**
     * Leaves all fields at their defaults, so intro is the only non-null string until setters run.
     */
    public LiveRecordBase() {
    }
}
