/*
 * Stand-in for the WeChat SDK's emoji object (com.tencent.mm.sdk.modelmsg.WXEmojiObject): the path
 * of an animated image file.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public String emojiPath;

    public WXEmojiObject(String path) {
        emojiPath = path;
    }
}
