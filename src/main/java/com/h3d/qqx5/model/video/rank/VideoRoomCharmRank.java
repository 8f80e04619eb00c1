/*
 * Data record for one row of a room charm ranking, at ProtoField indexes 1 to 11: anchor and room
 * ids, room name, score, last order, and skin and portrait details.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Video anchor charm list
 */
public class VideoRoomCharmRank {
    @ProtoField(index = 1)
    public long anchorId;
    @ProtoField(index = 2)
    public int roomId;
    @ProtoField(index = 3)
    public String roomName;

    @ProtoField(index = 4)
    public int session;
    @ProtoField(index = 5)
    public long score;
    @ProtoField(index = 6)
    public int lastOrder;

    @ProtoField(index = 7)
    public int skinLevel;
    @ProtoField(index = 8)
    public int onboardTime;
    @ProtoField(index = 9)
    public int recordId;
    @ProtoField(index = 10)
    public String portraitUrl;

    @ProtoField(index = 11)
    public int skinId;

    /**
     * Prints all eleven fields under m_ labels; a field added to the class appears here only if it
     * is also added to this string.
     */
    @Override
    public String toString() {
        return "VideoRoomCharmRank [m_anchor_id=" + anchorId + ", m_room_id=" + roomId + ", m_room_name=" + roomName + ", m_session=" + session
                + ", m_score=" + score + ", m_last_order=" + lastOrder + ", m_skin_level=" + skinLevel + ", m_onboard_time=" + onboardTime
                + ", m_record_id=" + recordId + ", m_portrait_url=" + portraitUrl + ", m_skin_id=" + skinId + "]";
    }

}
