/*
 * A Message2 with id 62150 whose single field, numbered 1, is an integer count.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventCountReq extends Message2 {
	@Override
	public int getMessageId() {
		return 62150;
	}
	
    @ProtoField(index = 1)
    public int count;
    
}
