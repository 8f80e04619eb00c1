/*
 * A Message2 with id 38660 that declares no fields, only its id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventRoomExitReq extends Message2 {
	@Override
	public int getMessageId() {
		return 38660;
	}
}
