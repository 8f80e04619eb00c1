/*
 * Holds one page of room players as received, plus a converter. buildPlayerPairs turns each
 * VideoRoomPlayerInfo into an OnlinePlayer and pairs the list with totalPageCount, giving callers
 * the page's players and the page total together. The getters and setters read and write the same
 * public fields.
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
 * 一个页面的用户信息，同时带有总页面数和当前页。
 */
public class VideoRoomPlayerListRes extends Message2 {

    
    /** 总页面数*/
    @ProtoField(index = 1)
    public int totalPageCount;

    /** 本次请求的页面号*/
    @ProtoField(index = 2)
    public int currPage;

    /** 当前页面上的用户信息*/
    @ProtoField(index = 3)
    public ArrayList<VideoRoomPlayerInfo> playerInfos;
    
    
    @Override
    public int getMessageId() {
        return VideoRoomCommands.CMD_ROOM_PLAYER_LIST;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public ArrayList<VideoRoomPlayerInfo> getPlayerInfos() {
        return playerInfos;
    }

    public void setPlayerInfos(ArrayList<VideoRoomPlayerInfo> playerInfos) {
        this.playerInfos = playerInfos;
    }

    /**
     * Unlike MobilePlayerListRes and VideoRoomVipSeatsInfo, prints the full player list, so the
     * output grows with the page.
     */
    @Override
    public String toString() {
        return "CEventVideoRoomLoadPlayerListRes [m_total_page_cnt=" + totalPageCount
                + ", m_curr_page=" + currPage + ", m_playerInfos=" + playerInfos + "]";
    }
    
    public Pair<Integer, List<OnlinePlayer>> buildPlayerPairs() {
        List<OnlinePlayer> onlinePlayers = new ArrayList<OnlinePlayer>();
        // A null list yields an empty OnlinePlayer list, still paired with totalPageCount. For
        // example, totalPageCount 5 with three infos gives (5, three players) in the same order.
        if (playerInfos != null) {
            for (int i = 0; i < playerInfos.size(); i++) {
                VideoRoomPlayerInfo playerInfo = playerInfos.get(i);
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
                // Every player gets the same fixed zone id instead of one read from the info,
                // while zoneName still comes from the info.
                onlinePlayer.setZoneId(111111);
                onlinePlayer.setZoneName(playerInfo.zoneName);
                
                // These three setters take differently named source fields: videoLevel feeds the
                // honor level, wealthLevel the nest level value and anchorLevel the nest rank.
                // VideoRoomVipSeatsInfo sets only the first of them.
                onlinePlayer.setHonorLevel(playerInfo.videoLevel);
                onlinePlayer.setNestLevelValue(playerInfo.wealthLevel);
                onlinePlayer.setNestRank(playerInfo.anchorLevel);
                
                // affinity becomes the total credits, separate from the creditsLevel set above.
                onlinePlayer.setTotalCredits(playerInfo.affinity);
                onlinePlayers.add(onlinePlayer);
            }   
        }
        
        return new Pair<Integer, List<OnlinePlayer>>(totalPageCount, onlinePlayers);
    }

}
