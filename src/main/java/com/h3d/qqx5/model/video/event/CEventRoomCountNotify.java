/*
 * Carries only roomId at ProtoField index 1, and is told apart from similar one-field messages by
 * its fixed id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventRoomCountNotify extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @Override
    public int getMessageId() {
        return 62138;
    }
}
