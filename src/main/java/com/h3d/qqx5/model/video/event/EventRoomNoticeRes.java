/*
 * A Message2 with id 39964 carrying a long room id, the notice text and a result code as fields 1
 * to 3.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomNoticeRes extends Message2 {
	@Override
	public int getMessageId() {
		return 39964;
	}

    @ProtoField(index = 1)
    public long roomId;
    
    @ProtoField(index = 2)
    public String notice;
    
    @ProtoField(index = 3)
    public int result;
    
}
