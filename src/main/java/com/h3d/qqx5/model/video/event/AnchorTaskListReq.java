package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63013, asks for the anchor task of the room the player is in (the server knows the room).
 */
public class AnchorTaskListReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63013;
	}
}
