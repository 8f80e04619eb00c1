/*
 * Request message with id 0xa21d that declares no payload fields.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;

public class VideoRoomEnterReq extends Message2 {
	@Override
	public int getMessageId() {
		return 0xa21d;
	}
}
