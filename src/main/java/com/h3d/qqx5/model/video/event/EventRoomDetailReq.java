/*
 * A Message2 with id 41401 carrying a room id, an anchor id and anchor name, and integer type and
 * flag values as fields 1 to 5.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomDetailReq extends Message2 {
	@Override
	public int getMessageId() {
		return 41401;
	}

    @ProtoField(index = 1)
    public int roomId;
    
    @ProtoField(index = 2)
    public long anchorId;
    
    @ProtoField(index = 3)
    public String anchorName;
    
    @ProtoField(index = 4)
    public int type;
    
    @ProtoField(index = 5)
    public int flag;
    
}
