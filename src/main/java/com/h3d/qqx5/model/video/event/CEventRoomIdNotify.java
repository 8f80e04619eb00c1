package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Carries only a room id; the message id sets it apart from similar notifies.
 */
public class CEventRoomIdNotify extends Message2 {
    @ProtoField(index = 1)
    public int roomId;
    
    @Override
    public int getMessageId() {
        return 62107;
    }

	@ProtoField(index = 2)
	public int price;
}
