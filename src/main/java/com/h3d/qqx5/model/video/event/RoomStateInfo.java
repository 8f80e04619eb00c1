/*
 * Holds a room's id, server id, player and robot counts and state, plus a serverLoad map from
 * Integer to Integer, at ProtoField indexes 1 to 6.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import java.util.HashMap;

public class RoomStateInfo {
    @ProtoField(index = 1)
    public int roomId;
    @ProtoField(index = 2)
    public int serverId;
    @ProtoField(index = 3)
    public int playerCount;
    @ProtoField(index = 4)
    public int robotCount;
    @ProtoField(index = 5)
    public int state;
    @ProtoField(index = 6)
    public HashMap<Integer, Integer> serverLoad;
}
