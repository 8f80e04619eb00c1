package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63019; its fields are the ones its callers read and write.
 */
public class BlacklistAddReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63019;
	}
}
