/*
 * Message describing a room by its id, name, anchor name and id, player count, capacity, tag, and
 * cover and live URLs, under getMessageId 39999.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomInfoEvent extends Message2 {
    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public String roomName;
    
    @ProtoField(index = 3)
    public String anchorName;

    @ProtoField(index = 4)
    public int playerCount;


    @ProtoField(index = 5)
    public int capacity;

    /**
     * Indexes jump from 5 to 7, and no field here uses index 6.
     */
    @ProtoField(index = 7)
    public int tag;

    
    @ProtoField(index = 8)
    public long anchorId;
    
    @ProtoField(index = 9)
    public String coverUrl;
    
    @ProtoField(index = 10)
    public String liveUrl;
    
    @Override
    public int getMessageId() {
        return 39999;
    }

}
