/*
 * Message holding a single int flag under getMessageId 39887; this class gives the flag no further
 * meaning.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomFlagEvent extends Message2 {
    @ProtoField(index = 1)
    public int flag;

    @Override
    public int getMessageId() {
        return 39887;
    }

}
