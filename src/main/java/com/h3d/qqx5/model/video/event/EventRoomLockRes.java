/*
 * A Message2 with id 54613 pairing an integer room id with a locked flag as fields 1 and 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomLockRes extends Message2 {
	@Override
	public int getMessageId() {
		return 54613;
	}

    @ProtoField(index = 1)
    public int roomId;
    
    @ProtoField(index = 2)
    public boolean locked;
    
}
