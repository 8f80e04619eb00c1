/*
 * A Message2 with id 41354 pairing an integer value, field 1, with a boolean flag, field 2.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventIntBoolRes extends Message2 {
	@Override
	public int getMessageId() {
		return 41354;
	}
	
    @ProtoField(index = 1)
    public int value;
    
    @ProtoField(index = 2)
    public boolean flag;
    
    
}
