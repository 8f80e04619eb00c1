/*
 * Holds a room id with three separate int counts for players, audience and robots, at ProtoField
 * indexes 1 to 4.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomCountInfo {
    @ProtoField(index = 1)
    public int roomId;
    @ProtoField(index = 2)
    public int playerCount;
    @ProtoField(index = 3)
    public int audienceCount;
    @ProtoField(index = 4)
    public int robotCount;
}
