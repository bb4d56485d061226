package com.sellavan.app.bean;

import android.graphics.Bitmap;

/**
 * Holds what one share action needs: a type, title, text, link, image address and an optional
 * bitmap. Its fields are public and can be read and written directly.
 */
public class ShareBean {

    public int type; //分享类型
    public String shareTitle; //分享标题
    public String shareContext; //分享内容
    public String shareUrl; //分享链接
    public String shareBitmapUrl; //分享图片地址
    /**
     * Starts null and is not set by the constructor, so it stays empty until a caller loads and
     * assigns the image.
     */
    public Bitmap shareBitmap = null; //分享图片

    /**
     * Sets everything except the bitmap.
     */
    public ShareBean(int type, String shareTitle, String shareContext, String shareUrl, String shareBitmapUrl) {
        this.type = type;
        this.shareTitle = shareTitle;
        this.shareContext = shareContext;
        this.shareUrl = shareUrl;
        this.shareBitmapUrl = shareBitmapUrl;
    }

    /**
     * Leaves out the bitmap, so logging a bean prints only the text fields.
     */
    @Override
    public String toString() {
        return "ShareBean{" +
            "type=" + type +
            ", shareTitle='" + shareTitle + '\'' +
            ", shareContext='" + shareContext + '\'' +
            ", shareUrl='" + shareUrl + '\'' +
            ", shareBitmapUrl='" + shareBitmapUrl + '\'' +
            '}';
    }
}
