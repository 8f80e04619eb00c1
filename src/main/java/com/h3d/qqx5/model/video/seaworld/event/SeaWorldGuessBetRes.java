/*
 * Reply 41546 to a bet, echoing the number and coin along with a result code and a total coin
 * value. SeaWorldGuessModule hands it to RequestMgr rather than to the listener.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessBetRes extends Message2 {
    @Override
    public int getMessageId() {
        return 41546;
    }

    /**
     * The field order differs from the request: here the number is index 2 and the coin is index
     * 3.
     */
    @ProtoField( index = 1)
    public int betRes;

    @ProtoField( index = 2)
    public int betNumber;

    @ProtoField( index = 3)
    public int betCoin;

    @ProtoField( index = 4)
    public int totalCoin;

    @Override
    public String toString() {
        return "CEventBetSeaWorldGuessInfoRes{" +
                "m_bet_res=" + betRes +
                ", m_bet_number=" + betNumber +
                ", m_bet_coin=" + betCoin +
                ", m_total_coin=" + totalCoin +
                '}';
    }
}
