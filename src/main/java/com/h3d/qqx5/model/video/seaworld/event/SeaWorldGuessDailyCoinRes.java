/*
 * Reply 41549 to the daily coin request, with a result code, coin total, tail light grade, daily
 * coin and bonus coin. The module passes it to RequestMgr.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessDailyCoinRes extends Message2 {
    @Override
    public int getMessageId() {
        return 41549;
    }

    @ProtoField( index = 1)
    public int betRes;

    @ProtoField( index = 2)
    public int totalCoin;

    @ProtoField( index = 3)
    public int tailLightGrade;

    @ProtoField( index = 4)
    public int dailyCoin;

    @ProtoField( index = 5)
    public int bonusCoin;

    @Override
    public String toString() {
        // Prints betRes under the label m_res and leaves out bonusCoin.
        return "CEventGetSeaWorldGuessDailyCoinRes{" +
                "m_res=" + betRes +
                ", m_total_coin=" + totalCoin +
                ", m_tail_light_grade=" + tailLightGrade +
                ", m_daily_coin=" + dailyCoin +
                '}';
    }
}
