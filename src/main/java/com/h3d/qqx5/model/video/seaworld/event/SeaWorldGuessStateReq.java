/*
 * Request 41542 with no fields; requestGuessState sends it without a reply handler.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;

public class SeaWorldGuessStateReq extends Message2 {
    @Override
    public int getMessageId() {
        return 41542;
    }

}
