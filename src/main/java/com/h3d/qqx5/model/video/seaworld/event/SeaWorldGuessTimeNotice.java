/*
 * Message 41560 carrying a single integer value as protocol field 1.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessTimeNotice extends Message2 {
    @Override
    public int getMessageId() {
        return 41560;
    }

    @ProtoField( index = 1)
    public int noticeValue;
}
