/*
 * Message 41419 carrying one int value at ProtoField index 1, which is zero until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class IntEvent41419 extends Message2 {

    @Override
    public int getMessageId() {
        return 41419;
    }

    public IntEvent41419() {
    }

    @ProtoField(index = 1)
    public int value;
}
