/*
 * Message pairing a room id with a result code under getMessageId 39800.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomPairEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public int result;

    @Override
    public int getMessageId() {
        return 39800;
    }

}
