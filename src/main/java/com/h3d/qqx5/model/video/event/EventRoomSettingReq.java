/*
 * A Message2 with id 41417 carrying an integer room id and an integer setting as fields 1 and 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomSettingReq extends Message2 {
	@Override
	public int getMessageId() {
		return 41417;
	}

    @ProtoField(index = 1)
    public int roomId;
    
    @ProtoField(index = 2)
    public int setting;
    
}
