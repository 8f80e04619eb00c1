/*
 * Push notice 41555 with no fields; only its arrival is forwarded to the listener.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;

public class SeaWorldGuessRefreshNotice extends Message2{
    @Override
    public int getMessageId() {
        return 41555;
    }
}
