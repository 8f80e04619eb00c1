/*
 * Bet request 41545 built by SeaWorldGuessModule.sendBet. Coin is field 1 and number is field 2,
 * the reverse of sendBet's argument order.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessBetReq extends Message2 {
    @Override
    public int getMessageId() {
        return 41545;
    }

    @ProtoField( index = 1)
    public int betCoin;
    
    @ProtoField( index = 2)
    public int betNumber;

}
