/*
 * Holds one gift giver row: pstid, name, count, charm and an online flag, at ProtoField indexes 1
 * to 5.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomGiftInfo {
    @ProtoField(index = 1)
    public long pstid;
    @ProtoField(index = 2)
    public String name;
    @ProtoField(index = 3)
    public int count;
    @ProtoField(index = 4)
    public int charm;
    @ProtoField(index = 5)
    public boolean isOnline;
}
