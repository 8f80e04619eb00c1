/*
 * Reply message for the mobile player list: a from-to range, a player count, the players on that
 * range and a list of VIP seat entries, identified by CMD_MOBILE_PLAYER_LIST.
 */
package com.h3d.qqx5.model.video.roomplayer;

import com.h3d.qqx5.anchor.PlayerListPlayerInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.event.RoomNameInfo;

import java.util.ArrayList;

public class MobilePlayerListRes extends Message2{
    @ProtoField(index = 1)
    public int from;


    @ProtoField(index = 2)
    public int to;

    @ProtoField(index = 3)
    public int playerCount;

    @ProtoField(index = 4)
    public ArrayList<PlayerListPlayerInfo> players;

    @ProtoField(index = 5)
    public ArrayList<RoomNameInfo> vipSeats;

    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_MOBILE_PLAYER_LIST;
    }
    
    /**
     * Prints only from, to and playerCount; neither list appears in the output.
     */
    @Override
    public String toString() {
        return "CEventMobileLoadPlayerListRes [m_from=" + from + ", m_to="
                + to + ", m_player_count=" + playerCount + "]";
    }
}
