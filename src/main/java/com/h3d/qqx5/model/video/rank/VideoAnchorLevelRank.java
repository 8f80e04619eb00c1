/*
 * Data record for one row of an anchor level ranking, with identity, level, experience, starlight,
 * room and scoring fields at ProtoField indexes 1 to 14.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Video anchor level list
 */
public class VideoAnchorLevelRank {

    @ProtoField(index = 1)
    public long anchorId;
    @ProtoField(index = 2)
    public String anchorNick;
    @ProtoField(index = 3)
    public int level;
    @ProtoField(index = 4)
    public int exp;
    @ProtoField(index = 5)
    public long starlight;
    @ProtoField(index = 6)
    public int anchorStatus;

    @ProtoField(index = 7)
    public int roomId;
    @ProtoField(index = 8)
    public String anchorUrl;
    @ProtoField(index = 9)
    public int anchorGender;
    @ProtoField(index = 10)
    public int recordId;
    @ProtoField(index = 11)
    public int dateTime;
    @ProtoField(index = 12)
    public int session;
    @ProtoField(index = 13)
    public int score;
    /**
     * enabled is the only field left out of toString, so its value never shows in that text.
     */
    @ProtoField(index = 14)
    public boolean enabled;

    /**
     * The output labels follow m_ names rather than field names; for example, anchorNick prints as
     * m_anchor_nick_str.
     */
    @Override
    public String toString() {
        return "VideoAnchorLevelRank [m_anchor_id=" + anchorId + ", m_anchor_nick_str=" + anchorNick + ", m_level=" + level + ", m_exp=" + exp
                + ", m_starlight=" + starlight + ", m_anchor_status=" + anchorStatus + ", m_room_id=" + roomId + ", m_anchor_url=" + anchorUrl
                + ", m_anchor_gender=" + anchorGender + ", m_record_id=" + recordId + ", m_date_time=" + dateTime + ", m_session=" + session
                + ", m_score=" + score + "]";
    }

}
