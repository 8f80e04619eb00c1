/*
 * A Message2 with id 39923 carrying one long player id as field 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventPlayerReq extends Message2 {

	
	@Override
	public int getMessageId() {
		return 39923;
	}
	
	@ProtoField(index =1)
	public long playerId;


}
