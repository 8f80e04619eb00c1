/*
 * Message wrapping one RoomLiveStatusDetail object as its only field, under getMessageId 39790; it
 * declares no toString of its own.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class LiveDetailEvent extends Message2 {
    @ProtoField(index = 1)
    public RoomLiveStatusDetail detail;

    @Override
    public int getMessageId() {
        return 39790;
    }
}
