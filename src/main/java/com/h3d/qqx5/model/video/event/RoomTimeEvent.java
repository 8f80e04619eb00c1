/*
 * Message giving a room id, a type, start and end times as longs, and a remark, under getMessageId
 * 39799; it declares no toString.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomTimeEvent extends Message2 {
    @ProtoField(index = 1)
    public long roomId;

    @ProtoField(index = 2)
    public int type;

    @ProtoField(index = 3)
    public long startTime;

    @ProtoField(index = 4)
    public long endTime;

    @ProtoField(index = 5)
    public String remark;

    @Override
    public int getMessageId() {
        return 39799;
    }
}
