/*
 * Holds roomId at index 1; only its message id sets it apart from CEventRoomCountNotify.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventRoomStateNotify extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @Override
    public int getMessageId() {
        return 62139;
    }
}
