package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Carries one value, roomId, that VideoModule.handleBarragePrice and the room's chat input take as the barrage price;
 * the message id sets it apart from similar notifies.
 */
public class CEventRoomIdNotify extends Message2 {
    @ProtoField(index = 1)
    public int roomId;
    
    @Override
    public int getMessageId() {
        return 62107;
    }
}
