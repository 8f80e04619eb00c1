/*
 * Data record describing one anchor's room in a ranking, with ProtoField indexes 1 to 21 in order.
 * It holds anchor and player ids and nicks, status, ranking position, level and experience, skin
 * details and onboard time.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Room information
 */
public class RoomInfo {
    @ProtoField(index = 1)
    public long anchorId;
    @ProtoField(index = 2)
    public long playerId;
    @ProtoField(index = 3)
    public String anchorNick;
    @ProtoField(index = 4)
    public String playerNick;
    @ProtoField(index = 5)
    public long starlight;
    @ProtoField(index = 6)
    public int anchorStatus;
    /**
     * roomId is a long here, while RoomBrief and VideoRoomCharmRank hold it as an int.
     */
    @ProtoField(index = 7)
    public long roomId;
    /**
     * Room name
     */
    @ProtoField(index = 8)
    public String roomName;
    @ProtoField(index = 9)
    public long recordId;
    @ProtoField(index = 10)
    public int session;
    @ProtoField(index = 11)
    public int score;
    @ProtoField(index = 12)
    public int level;
    /**
     * Anchor EXP
     */
    @ProtoField(index = 13)
    public int exp;
    /**
     * Current ranking
     */
    @ProtoField(index = 14)
    public int order;

    @ProtoField(index = 15)
    public int gender;
    @ProtoField(index = 16)
    public String portraitUrl;

    @ProtoField(index = 17)
    public String zoneName;
    /**
     * skinId is an int here but a long in RoomBrief.
     */
    @ProtoField(index = 18)
    public int skinId;
    @ProtoField(index = 19)
    public int skinLevel;

    @ProtoField(index = 20)
    public int onboardTime;
    /**
     * Rich Level
     */
    @ProtoField(index = 21)
    public int wealthLevel;

}
