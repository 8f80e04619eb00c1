/*
 * Warning that the user is about to be brought into a room. It names the zone, the target room id,
 * whether that room is private and how much time has already elapsed.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 提醒客户将要被请入房间
 */
public class CEventServiceRoomCallWarning extends Message2 {
    @ProtoField(index = 1)
    public String zoneName;
    /**
     * CEventServiceRoomCallNotify puts a queue position in wire field 2; this message puts the
     * room id there instead.
     */
    @ProtoField(index = 2)
    public int roomId;
    @ProtoField(index = 3)
    public boolean isPrivateRoom;
    @ProtoField(index = 4)
    public int passTime;        //已通过了多长时间

    @Override
    public int getMessageId() {
        return ServiceMessageIds.CALL_WARNING;
    }

    @Override
    public String toString()
    {
        // Logs Message2's serialId first, then every payload field under an m_-prefixed label.
        return "CEventServiceRoomCallWarning{" +
                "serialID=" + serialId +
                ", m_service_zone_name='" + zoneName + '\'' +
                ", m_room_id=" + roomId +
                ", m_is_private_room=" + isPrivateRoom +
                ", m_pass_time=" + passTime +
                '}';
    }
}
