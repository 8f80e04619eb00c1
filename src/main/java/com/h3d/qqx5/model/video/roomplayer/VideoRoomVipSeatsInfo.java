/*
 * VIP seat message that converts players for display. buildPlayerPairs reads allPlayers, not
 * vipSeatPlayers, and only when fans is true, turning the leading entries into OnlinePlayer
 * objects paired with a fixed first value of 1. toString reports the size of allPlayers through
 * getVipSeatCount.
 */
package com.h3d.qqx5.model.video.roomplayer;

import android.util.Pair;

import com.h3d.qqx5.anchor.OnlinePlayer;
import com.h3d.qqx5.anchor.VideoRoomPlayerInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP排位信息
 */
public class VideoRoomVipSeatsInfo extends Message2 {

    @ProtoField(index = 1)
    public ArrayList<VideoRoomPlayerInfo> vipSeatPlayers;

    @ProtoField(index = 2)
    public boolean fans;

    @ProtoField(index = 3)
    public ArrayList<VideoRoomPlayerInfo> allPlayers;

    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_ROOM_VIP_SEATS;
    }
    
    /**
     * 把VIP位玩家信息转换为在线玩家列表。
     */
    public Pair<Integer, List<OnlinePlayer>> buildPlayerPairs() {

        List<OnlinePlayer> onlinePlayers = new ArrayList<OnlinePlayer>();
        // A null allPlayers or fans false gives an empty list, still paired with 1; vipSeatPlayers
        // is never read here.
        if (allPlayers != null && fans == true) {

            for (int i = 0; i < allPlayers.size(); i++) {
                VideoRoomPlayerInfo playerInfo = allPlayers.get(i);
                Logger2.debug("CEventVideoRoomLoadPlayer", "transOnlinePlayer:" + playerInfo);
                OnlinePlayer onlinePlayer = new OnlinePlayer();
                onlinePlayer.setCreditsLevel(playerInfo.creditsLevel);
                onlinePlayer.setForbidTalkAllRoom(playerInfo.isBanAllRoom());
                onlinePlayer.setGuardLevel(playerInfo.guardLevel);
                onlinePlayer.setMale(playerInfo.sex == 1); // sex 为 1 表示男性
                onlinePlayer.setNestAssistant(playerInfo.assistant);
                onlinePlayer.setNickName(playerInfo.playerNick);
                onlinePlayer.setOnline(playerInfo.isOnline2);
                onlinePlayer.setPerpetualTalkForbidden(playerInfo.isPerpetualBan());
                onlinePlayer.setPlayerId(playerInfo.pstid);
                onlinePlayer.setPlayerType(playerInfo.playerType);
                onlinePlayer.setTalkForbidden(playerInfo.isNormalBan());
                onlinePlayer.setVipFlag(playerInfo.videoVipLevel);
                onlinePlayer.setWealth(playerInfo.wealth);
                onlinePlayer.setZoneId(111111);
                onlinePlayer.setZoneName(playerInfo.zoneName);
                // Sets the honor level but not the nest level value or nest rank, so those keep
                // whatever a new OnlinePlayer holds.
                onlinePlayer.setHonorLevel(playerInfo.videoLevel);
                onlinePlayer.setTotalCredits(playerInfo.affinity);
                onlinePlayers.add(onlinePlayer);

                // The check follows the add, so the entry at index 10 is kept before the break.
                // With 15 players, indices 0 to 10 give 11 entries, while 4 players give all 4.
                if (i >= 10) {
                    break;  // 最多取前 11 个
                }
            }
        }
        
        // The first value is always 1 however many players were converted, unlike
        // VideoRoomPlayerListRes, which returns its totalPageCount.
        return new Pair<Integer, List<OnlinePlayer>>(1, onlinePlayers);
    }

    /**
     * Counts allPlayers, not vipSeatPlayers, and returns 0 for null; only toString uses it.
     */
    private int getVipSeatCount() {
        return allPlayers == null ? 0 : allPlayers.size();
    }

    @Override
    public String toString() {
        return "CEventVideoRoomVipSeatsInfo [m_is_fans=" + fans
                + ", m_vipseat_player_infos_new size=" + getVipSeatCount() + "]";
    }

}
