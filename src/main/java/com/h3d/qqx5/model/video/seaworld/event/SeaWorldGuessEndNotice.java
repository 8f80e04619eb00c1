/*
 * Notice 41562 with no fields; the module clears its begun flag and keeps the notice for replay.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;

public class SeaWorldGuessEndNotice extends Message2 {
    @Override
    public int getMessageId() {
        return 41562;
    }
}
