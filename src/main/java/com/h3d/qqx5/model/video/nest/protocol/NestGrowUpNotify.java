package com.h3d.qqx5.model.video.nest.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63264; its fields are the ones its callers read and write.
 */
public class NestGrowUpNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63264;
	}
}
