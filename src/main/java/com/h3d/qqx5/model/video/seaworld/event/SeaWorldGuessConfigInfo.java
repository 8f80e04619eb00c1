/*
 * Configuration block for a guess game, nested in the info reply and in round info messages. It
 * holds special-rate entries keyed by integer, the config id, the allowed bet coin amounts, and
 * refresh, daily-coin and phase interval values. It also carries a more-info URL and an extra
 * rate.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

// 竞猜配置结构
public class SeaWorldGuessConfigInfo {

    @ProtoField( index = 1)
    public HashMap<Integer, SeaWorldGuessSpecialRateInfo> specialInfo;

    @ProtoField( index = 2)
    public int configId;

    /**
     * Bet coin amounts, kept in list order as received.
     */
    @ProtoField( index = 3)
    public ArrayList<Integer> betCoinItems;

    @ProtoField( index = 4)
    public int refreshTimeInternal;

    @ProtoField( index = 5)
    public int refreshCoin;

    @ProtoField( index = 6)
    public String moreInfoUrl;

    @ProtoField( index = 7)
    public int dailyCoin;

    @ProtoField( index = 8)
    public int betTimeInternal;

    @ProtoField( index = 9)
    public int matchTimeInternal;

    @ProtoField( index = 10)
    public int calResultInternal;

    @ProtoField( index = 11)
    public int extraRate;

    /**
     * configId and extraRate are not included in the printed text.
     */
    @Override
    public String toString() {
        return "SeaWorldGuessConfigInfo{" +
                "m_special_info=" + specialInfo +
                ", m_bet_coin_item=" + betCoinItems +
                ", m_refresh_time_internal=" + refreshTimeInternal +
                ", m_refresh_coin=" + refreshCoin +
                ", m_more_info_url='" + moreInfoUrl + '\'' +
                ", m_daily_coin=" + dailyCoin +
                ", m_bet_time_internal=" + betTimeInternal +
                ", m_match_time_internal=" + matchTimeInternal +
                ", m_cal_result_internal=" + calResultInternal +
                '}';
    }
}
