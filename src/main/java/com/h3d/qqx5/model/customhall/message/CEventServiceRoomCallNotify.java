/*
 * Call message naming the zone and the queue position being called, whether a private room is
 * involved, and how much time has already passed.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventServiceRoomCallNotify extends Message2 {
    @ProtoField(index = 1)
    public String zoneName;
    @ProtoField(index = 2)
    public int pos;
    @ProtoField(index = 3)
    public boolean isPrivateRoom;
    @ProtoField(index = 4)
    public int passTime;        //已通过了多长时间

    @Override
    public int getMessageId() {
        return ServiceMessageIds.CALL_NOTIFY;
    }
}
