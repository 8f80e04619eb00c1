/*
 * Request message holding a single long updateTime, identified by CMD_LONG_EVENT.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomLongReq extends Message2 {

    @ProtoField(index = 1)
    public long updateTime;


    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_LONG_EVENT;
    }
    
}
