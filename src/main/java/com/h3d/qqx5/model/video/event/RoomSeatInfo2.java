/*
 * Holds seat data for one room: the seat count and its maximum, level, exp, state, flag, start and
 * end times, type, an id and a name, and the seat ids as an IntVector, under ProtoField indexes 1
 * to 13.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.swignew.IntVector;

public class RoomSeatInfo2 {
    @ProtoField(index = 1)
    public int roomId;
    @ProtoField(index = 2)
    public int seatCount;
    @ProtoField(index = 3)
    public int maxSeatCount;
    @ProtoField(index = 4)
    public int level;
    @ProtoField(index = 5)
    public int exp;
    @ProtoField(index = 6)
    public int state;
    @ProtoField(index = 7)
    public int flag;
    @ProtoField(index = 8)
    public IntVector seatIds;
    @ProtoField(index = 9)
    public int startTime;
    @ProtoField(index = 10)
    public int endTime;
    @ProtoField(index = 11)
    public int type;

	@ProtoField(index = 12)
	public int id;

	@ProtoField(index = 13)
	public String name;
}
