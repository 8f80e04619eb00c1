/*
 * Message holding only a room id under getMessageId 62105; RoomAckEvent has the same single field
 * under 62106.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomNoticeEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @Override
    public int getMessageId() {
        return 62105;
    }
}
