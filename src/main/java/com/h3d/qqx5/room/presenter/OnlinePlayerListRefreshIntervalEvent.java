/*
 * Network message with message id 62131 carrying a single int, interval, as proto field 1;
 * toString prints it under an m_interval label.
 */
package com.h3d.qqx5.room.presenter;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class OnlinePlayerListRefreshIntervalEvent extends Message2 {

    @ProtoField(index = 1)
    public int interval;

    @Override
    public int getMessageId() {
        return 62131;
    }

    @Override
    public String toString() {
        return "CEventGetOnlinePlayerListRefreshInterval [m_interval=" + interval + "]";
    }
}
