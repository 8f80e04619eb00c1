/*
 * Stand-in for the Weibo SDK's post (com.sina.weibo.sdk.api.WeiboMultiMessage): a text, an image
 * and a media object, each optional.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
