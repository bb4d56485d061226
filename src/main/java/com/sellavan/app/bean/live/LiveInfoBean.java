/*
 * Extends LiveItemBean with the details of one opened live: follower count, points, an HLS
 * address, bound product ids and a follow flag. As a subclass it inherits every list-item field
 * and the parent's toString, which prints none of the fields added here.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;

/**
 * 直播点进去获取到的直播信息
 */

public class LiveInfoBean extends LiveItemBean implements Serializable {

    /**
     * 关注人数
     */
    private String likes;
    /**
     * 积分
     */
    private String points;
    /**
     * hls直播url
     */
    private String hls_downstream_address;
    /**
     * 绑定的商品ID
     */
    private String product_ids;
    /**
     * is_followed is an int flag; likes and points are kept as Strings, so callers parse them
     * before any arithmetic.
     */
    private int is_followed;

    public String getHls_downstream_address() {
        return hls_downstream_address;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public String getLikes() {
        return likes;
    }

    public String getPoints() {
        return points;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setHls_downstream_address(String hls_downstream_address) {
        this.hls_downstream_address = hls_downstream_address;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }
}
