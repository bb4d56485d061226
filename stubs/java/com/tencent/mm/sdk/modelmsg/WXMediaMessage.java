// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (not served by any registry): the shared message: a media object, title, description and thumbnail.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    private Bitmap thumb;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }

    public interface IMediaObject {
    }
}
