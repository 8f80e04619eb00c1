/*
 * Data record for one viewer entry in a week-star gift ranking, with ProtoField indexes 1 to 13
 * covering identity, zone, sex, portrait flag, wealth level and scoring.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Video audience star gift list
 */
public class WeekStarPlayerRank {
    @ProtoField(index = 1)
    public int giftId;
    @ProtoField(index = 2)
    public long playerId;
    @ProtoField(index = 3)
    public String playerNick;
    @ProtoField(index = 4)
    public String zoneName;

    @ProtoField(index = 5)
    public int sex;
    /**
     * An int flag kept apart from the portraitUrl string at index 13; neither field is derived
     * from the other.
     */
    @ProtoField(index = 6)
    public int havePortrait;
    /**
     * Rich Level
     */
    @ProtoField(index = 7)
    public int wealthLevel;

    @ProtoField(index = 8)
    public int lastOrder;

    @ProtoField(index = 9)
    public int onboardTime;

    @ProtoField(index = 10)
    public int session;

    @ProtoField(index = 11)
    public int score;

    @ProtoField(index = 12)
    public int recordId;
    @ProtoField(index = 13)
    public String portraitUrl;

    /**
     * Prints every field under an m_ label; for example, zoneName prints as m_zone_str and
     * playerNick as m_player_nick_str.
     */
    @Override
    public String toString() {
        return "WeekStarPlayerRank [m_gift_id=" + giftId + ", m_player_id=" + playerId + ", m_player_nick_str=" + playerNick
                + ", m_zone_str=" + zoneName + ", m_sex=" + sex + ", m_have_portrait=" + havePortrait + ", m_wealth_level=" + wealthLevel
                + ", m_last_order=" + lastOrder + ", m_onboard_time=" + onboardTime + ", m_session=" + session + ", m_score=" + score
                + ", m_record_id=" + recordId + ", m_portrait_url=" + portraitUrl + "]";
    }
}
