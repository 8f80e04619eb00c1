/*
 * A Message2 with id 62136 carrying one integer nest id as field 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNestReq extends Message2 {

	
	@Override
	public int getMessageId() {
		return 62136;
	}
	
	@ProtoField(index =1)
	public int nestId;


}
