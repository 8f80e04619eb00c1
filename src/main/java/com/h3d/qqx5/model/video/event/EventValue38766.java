/*
 * Message 38766 carrying one int value at ProtoField index 1, which is zero until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventValue38766 extends Message2 {

    @Override
    public int getMessageId() {
        return 38766;
    }

    public EventValue38766() {
    }

    @ProtoField(index = 1)
    public int value;
}
