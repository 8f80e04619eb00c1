/*
 * A Message2 with id 54098 carrying a single integer id as field 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventIdReq extends Message2 {

	
	@Override
	public int getMessageId() {
		return 54098;
	}
	
	@ProtoField(index =1)
	public int id;


}
