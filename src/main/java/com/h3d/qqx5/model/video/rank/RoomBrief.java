/*
 * Plain data record summarising one room for a ranking list: anchor and room identity, gift count,
 * score and skin details, with no logic. Its fields carry ProtoField indexes 1 to 13 in
 * declaration order.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Room simple information
 */
public class RoomBrief {

    /**
     * The anchor ID
     */
    @ProtoField(index = 1)
    public long anchorId;
    /**
     * Room ID
     */
    @ProtoField(index = 2)
    public int roomId;

    /**
     * Room name
     */
    @ProtoField(index = 3)
    public String roomName;
    /**
     * The anchor name
     */
    @ProtoField(index = 4)
    public String anchorName;
    @ProtoField(index = 5)
    public int session;
    /**
     * Gift num
     */
    @ProtoField(index = 6)
    public long giftCount;
    /**
     * Score
     */
    @ProtoField(index = 7)
    public long score;
    /**
     * Online time
     */
    @ProtoField(index = 8)
    public long onboardTime;
    /**
     * recordId is an int here but a long in RoomInfo, so a value passed between the two types
     * needs a cast.
     */
    @ProtoField(index = 9)
    public int recordId;
    @ProtoField(index = 10)
    public String portraitUrl;
    /**
     * Skin ID
     */
    @ProtoField(index = 11)
    public long skinId;
    @ProtoField(index = 12)
    public String skinName;
    @ProtoField(index = 13)
    public String zoneName;

}
