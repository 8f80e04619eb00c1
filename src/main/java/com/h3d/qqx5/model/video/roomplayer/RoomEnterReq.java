/*
 * Room entry request carrying a room id, page index, timestamp and enabled flag under
 * CMD_ROOM_PLAYER_ENTER.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomEnterReq extends Message2 {

    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public int pageIndex;
    
    @ProtoField(index = 4)
    public long timestamp;


    /**
     * Defaults to true; declared after timestamp though its ProtoField index is lower.
     */
    @ProtoField(index = 3)
    public boolean enabled = true;

    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_ROOM_PLAYER_ENTER;
    }
    
}
