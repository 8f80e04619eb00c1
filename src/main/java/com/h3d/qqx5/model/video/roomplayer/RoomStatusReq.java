/*
 * Room status request giving a page by pageIndex and pageSize plus a long timestamp, identified by
 * CMD_ROOM_STATUS.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomStatusReq extends Message2 {

    @ProtoField(index = 1)
    public int pageIndex;
    
    @ProtoField(index = 2)
    public int pageSize;

    @ProtoField(index = 3)
    public long timestamp;

    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_ROOM_STATUS;
    }
    
}
