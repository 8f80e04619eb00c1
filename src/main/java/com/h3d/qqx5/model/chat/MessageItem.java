/*
 * Holds one chat message's type, size and text content, tagged with ProtoField indexes 1 to 3.
 */
package com.h3d.qqx5.model.chat;

import com.h3d.qqx5.framework.network.ProtoField;

public class MessageItem {
    @ProtoField(index = 1)
    public int type;
    @ProtoField(index = 2)
    public int size;
    @ProtoField(index = 3)
    public String content;
}
