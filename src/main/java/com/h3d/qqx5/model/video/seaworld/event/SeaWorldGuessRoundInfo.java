/*
 * Push notice 41553 with round, configuration and player guess info: the same nested types as the
 * info reply, but without bet counts or a result code.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessRoundInfo extends Message2 {
    @Override
    public int getMessageId() {
        return 41553;
    }

    @ProtoField( index = 1)
    public SeaWorldGuessCurGameInfo curGameInfo;

    @ProtoField( index = 2)
    public SeaWorldGuessConfigInfo configInfo;

    @ProtoField( index = 3)
    public SeaWorldGuessPlayerInfo playerGuessInfo;
}
