/*
 * A Message2 with id 41353 whose only field, numbered 1, is a boolean flag.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventBoolRes extends Message2 {
	@Override
	public int getMessageId() {
		return 41353;
	}
	
    @ProtoField(index = 1)
    public boolean flag;
    
    
}
