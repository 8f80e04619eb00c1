/*
 * Holds six int time values for a room (start, stop, create, update, last visit and duration) at
 * ProtoField indexes 1 to 6.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomTimeInfo {
    @ProtoField(index = 1)
    public int startTime;
    @ProtoField(index = 2)
    public int stopTime;
    @ProtoField(index = 3)
    public int createTime;
    @ProtoField(index = 4)
    public int updateTime;
    @ProtoField(index = 5)
    public int lastVisitTime;
    @ProtoField(index = 6)
    public int duration;
}
