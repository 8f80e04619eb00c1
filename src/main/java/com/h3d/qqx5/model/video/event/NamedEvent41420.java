/*
 * Message 41420 with two int fields, code and count, and a String name at ProtoField indices 1 to
 * 3; name starts as null.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class NamedEvent41420 extends Message2 {

    @Override
    public int getMessageId() {
        return 41420;
    }

    public NamedEvent41420() {
    }

    @ProtoField(index = 1)
    public int code;
    @ProtoField(index = 2)
    public int count;
    @ProtoField(index = 3)
    public String name;
}
