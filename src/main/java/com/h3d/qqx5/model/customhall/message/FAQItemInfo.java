/*
 * One FAQ entry from the wire: a 64-bit id, the display text and a hyperlink for that text, plus
 * toString for logs.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 问答记录
 */
public class FAQItemInfo {
    @ProtoField(index = 1)
    public long id; //FAQ的id
    @ProtoField(index = 2)
    public String text; //文本
    @ProtoField(index = 3)
    public String url; //文本的超链接

    public String toString() {
        return "FAQItemInfo{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
