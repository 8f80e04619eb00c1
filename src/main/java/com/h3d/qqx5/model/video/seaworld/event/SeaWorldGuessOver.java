/*
 * Result message 41554 with coins won, new coin total, tail light grade, bound anchor name, streak
 * count, bet-over time, winning number, a daily-coin flag and a reward level. The module forwards
 * it to the listener while the video module is active. Unlike end notice 41562, it does not touch
 * the replay state.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessOver extends Message2 {
    @Override
    public int getMessageId() {
        return 41554;
    }

    @ProtoField( index = 1)
    public int winCoin;

    @ProtoField( index = 2)
    public int totalCoin;

    @ProtoField( index = 3)
    public int tailLightGrade;

    @ProtoField( index = 4)
    public String bindAnchorName;

    @ProtoField( index = 5)
    public int keepWinCount;

    @ProtoField( index = 6)
    public int betOverTime;

    @ProtoField( index = 7)
    public int winNumber;

    @ProtoField( index = 8)
    public boolean isGetDailyCoin;

    @ProtoField( index = 9)
    public int rewardLevel;

    @Override
    public String toString() {
        // rewardLevel is not included in the printed text.
        return "CEventBetSeaWorldGuessOver{" +
                "m_win_coin=" + winCoin +
                ", m_total_coin=" + totalCoin +
                ", m_tail_light_grade=" + tailLightGrade +
                ", m_bind_anchor_name='" + bindAnchorName + '\'' +
                ", m_keep_win_count=" + keepWinCount +
                ", m_bet_over_time=" + betOverTime +
                ", m_win_number=" + winNumber +
                ", m_is_get_daily_coin=" + isGetDailyCoin +
                '}';
    }
}
