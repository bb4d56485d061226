/*
 * Serializable holder for what a seller host receives on creating a live room: live id,
 * description, avatar, source address, likes, cover and bound product ids. All are Strings, set
 * and read through plain accessors.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;

/**
 * 商家主播创建直播间时获取到的信息
 */

public class LiveRoomInfoBean implements Serializable {
    /**
     * Every field, including live_id and likes, is a String, so numeric use needs parsing first.
     */
    private String live_id;
    private String channel_describe;
    private String avatar;
    /**
     * source_address is the only address field here; this class has none of the pull addresses
     * that LiveItemBean carries.
     */
    private String source_address;
    private String likes;
    private String cover_pic;
    private String product_ids;

    public String getAvatar() {
        return avatar;
    }

    public String getChannel_describe() {
        return channel_describe;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getLikes() {
        return likes;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public String getSource_address() {
        return source_address;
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

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public void setSource_address(String source_address) {
        this.source_address = source_address;
    }
}
