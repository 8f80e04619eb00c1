/*
 * Holds one room's rank, charm, needed charm, punch-in count and take-seat count;
 * RoomCharmListInfo maps Integer keys to it.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomCharmInfo {
    @ProtoField(index = 1)
    public int rank;
    @ProtoField(index = 2)
    public int charm;
    @ProtoField(index = 3)
    public int needCharm;
    @ProtoField(index = 4)
    public int punchinCount;
    @ProtoField(index = 5)
    public int takeseatCount;
}
