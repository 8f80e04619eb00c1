/*
 * Message holding only a room id under getMessageId 39998, one below RoomInfoEvent's 39999.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomIdEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @Override
    public int getMessageId() {
        return 39998;
    }

}
