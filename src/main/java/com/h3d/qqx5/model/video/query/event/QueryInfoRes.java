package com.h3d.qqx5.model.video.query.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63128; its fields are the ones its callers read and write.
 */
public class QueryInfoRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63128;
	}
}
