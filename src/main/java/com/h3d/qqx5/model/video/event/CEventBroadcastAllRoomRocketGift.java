/*
 * Carries one rocket gift broadcast: the sender's wealth, guard and VIP levels, name, zone, id and
 * invisible flag, the anchor's name, the rocket count and gift id, and the target room's id, nest
 * flag, type and server, under ProtoField indexes 1 to 14 with a fixed message id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventBroadcastAllRoomRocketGift extends Message2 {
    @ProtoField(index = 1)
    public int wealthLevel;
    @ProtoField(index = 2)
    public int guardLevel;
    @ProtoField(index = 3)
    public int vipLevel;
    @ProtoField(index = 4)
    public String playerName;
    @ProtoField(index = 5)
    public String playerZone;
    @ProtoField(index = 6)
    public String anchorName;
    @ProtoField(index = 7)
    public int rocketCount;
    @ProtoField(index = 8)
    public int roomId;
    @ProtoField(index = 9)
    public boolean isNest;
    @ProtoField(index = 10)
    public long playerId;
    @ProtoField(index = 11)
    public boolean invisible;
    @ProtoField(index = 12)
    public int giftId;
    @ProtoField(index = 13)
    public int roomType;
    @ProtoField(index = 14)
    public int serverId;

    @Override
    public int getMessageId() {
        return 61229;
    }

    @Override
    public String toString() {
        // Prints fields 1 to 11, with rocketCount labelled m_rocket_cnt; giftId, roomType and
        // serverId at indexes 12 to 14 are left out.
        return "CEventBroadcastAllRoomRocketGift [m_wealth_level=" + wealthLevel + ", m_guard_level=" + guardLevel + ", m_vip_level=" + vipLevel + ", m_player_name=" + playerName + ", m_player_zone=" + playerZone + ", m_anchor_name=" + anchorName + ", m_rocket_cnt=" + rocketCount + ", m_room_id=" + roomId + ", m_is_nest=" + isNest + "m_player_id=" + playerId + "m_invisible=" + invisible + "]";
    }
}
