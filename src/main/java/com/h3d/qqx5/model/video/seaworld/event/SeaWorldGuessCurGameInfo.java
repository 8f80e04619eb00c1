/*
 * Current round data nested in several messages: time left, end time, two country ids, and three
 * values that default to -1.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.ProtoField;

// 当前竞猜局信息
public class SeaWorldGuessCurGameInfo {

    @ProtoField( index = 1)
    public int thisLeftTime;

    @ProtoField( index = 2)
    public int thisEndTime;

    @ProtoField( index = 3)
    public int firstCountryId;

    @ProtoField( index = 4)
    public int secondCountryId;

    /**
     * Starts at -1 rather than 0 on a new instance, as do anchorBetInfos and betId below.
     */
    @ProtoField( index = 5)
    public int winNumber = -1;

    @ProtoField( index = 6)
    public int anchorBetInfos = -1;

    @ProtoField( index = 7)
    public int betId = -1;

    @Override
    public String toString() {
        return "SeaWorldGuessCurGameInfo{" +
                "m_this_left_time=" + thisLeftTime +
                ", m_this_end_time=" + thisEndTime +
                ", m_first_country_id=" + firstCountryId +
                ", m_second_country_id=" + secondCountryId +
                ", m_win_number=" + winNumber +
                ", m_anchor_bet_infos=" + anchorBetInfos +
                ", m_bet_id=" + betId +
                '}';
    }
}
