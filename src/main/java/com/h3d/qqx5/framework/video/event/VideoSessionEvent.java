/*
 * Message 39925, carrying only a session id, and not spliceable.
 */
package com.h3d.qqx5.framework.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoSessionEvent extends Message2 {
    @ProtoField(index = 1) public long sessionId;
    @Override
    public int getMessageId() {
        return 39925;
    }

    @Override
    public boolean isSpliceable() {
        return false;
    }

}
