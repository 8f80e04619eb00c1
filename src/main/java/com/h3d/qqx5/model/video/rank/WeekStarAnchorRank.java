/*
 * Data record for one anchor entry in a week-star gift ranking, with ProtoField indexes 1 to 16,
 * plus a nested enum of anchor presence states.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Video anchor star gift list
 */
public class WeekStarAnchorRank {


    @ProtoField(index = 1)
    public int giftId;
    @ProtoField(index = 2)
    public long anchorId;

    @ProtoField(index = 3)
    public String anchorNick;

    @ProtoField(index = 4)
    public int anchorLevel;

    @ProtoField(index = 5)
    public int lastOrder;

    @ProtoField(index = 6)
    public int onboardTime;

    @ProtoField(index = 7)
    public int session;

    @ProtoField(index = 8)
    public int score;

    @ProtoField(index = 9)
    public int recordId;

    @ProtoField(index = 10)
    public String portraitUrl;

    /**
     * anchorStatus is a plain int; nothing here converts it to or from the AnchorStatus enum.
     */
    @ProtoField(index = 11)
    public int anchorStatus;
    @ProtoField(index = 12)
    public int roomId;

    @ProtoField(index = 13)
    public long tradeTime;
    @ProtoField(index = 14)
    public String zoneName;

    @ProtoField(index = 15)
    public int rankLevel;

    @ProtoField(index = 16)
    public boolean visible;

    /**
     * The output stops at roomId, so tradeTime, zoneName, rankLevel and visible never appear in
     * it.
     */
    @Override
    public String toString() {
        return "WeekStarAnchorRank [m_gift_id=" + giftId + ", m_anchor_id=" + anchorId + ", m_anchor_nick_str=" + anchorNick
                + ", m_anchor_level=" + anchorLevel + ", m_last_order=" + lastOrder + ", m_onboard_time=" + onboardTime + ", m_session=" + session
                + ", m_score=" + score + ", m_record_id=" + recordId + ", m_portrait_url=" + portraitUrl + ", m_anchor_status=" + anchorStatus
                + ", m_room_id=" + roomId + "]";
    }

    /**
     * The constants are declared in the order offline, online, live, giving ordinals 0, 1 and 2;
     * reordering them changes those ordinals.
     */
    public static enum AnchorStatus {
        /**
         * Off line status
         */
        VAS_Offline,
        /**
         * Online state
         */
        VAS_Online,
        /**
         * Live state
         */
        VAS_Live
    }
}
