/*
 * A Message2 with id 41400 carrying one integer room id as field 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomStatusReq extends Message2 {
	@Override
	public int getMessageId() {
		return 41400;
	}

    @ProtoField(index = 1)
    public int roomId;
    
}
