/*
 * Push notice 41550 with the player's coin total, tail light grade, refresh countdown and end
 * time. It also carries a flag for whether the daily coin was taken, a daily coin count and an
 * extra number. The module forwards it to the listener while the video module is active.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessCycleCoinNotice extends Message2 {
    @Override
    public int getMessageId() {
        return 41550;
    }

    @ProtoField( index = 1)
    public int totalCoin;

    @ProtoField( index = 2)
    public int tailLightGrade;

    @ProtoField( index = 3)
    public int refreshLeftTime;

    @ProtoField( index = 4)
    public int refreshEndTime;

    @ProtoField( index = 5)
    public boolean isGetDailyCoin;

    @ProtoField( index = 6)
    public int dailyGoldCoinCount;

    @ProtoField( index = 7)
    public int extraNumber;

    @Override
    public String toString() {
        // extraNumber is not included in the printed text.
        return "CEventSeaWorldGuessCycleCoinNotice{" +
                "m_total_coin=" + totalCoin +
                ", m_tail_light_grade=" + tailLightGrade +
                ", m_refresh_left_time=" + refreshLeftTime +
                ", m_refresh_end_time=" + refreshEndTime +
                ", m_is_get_daily_coin=" + isGetDailyCoin +
                ", m_daily_gold_coin_count=" + dailyGoldCoinCount +
                '}';
    }
}
