// Stand-in for the Weibo SDK, old API (not served by any registry): a Weibo share made of text and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
