/*
 * Notice 41561 with no fields; SeaWorldGuessModule marks a game as begun and keeps the notice for
 * replay.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;

public class SeaWorldGuessBeginNotice extends Message2 {
    @Override
    public int getMessageId() {
        return 41561;
    }

}
