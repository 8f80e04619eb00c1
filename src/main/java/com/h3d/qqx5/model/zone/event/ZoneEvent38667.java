package com.h3d.qqx5.model.zone.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 38667; its fields are the ones its callers read and write.
 */
public class ZoneEvent38667 extends Message2 {
	@Override
	public int getMessageId() {
		return 38667;
	}
}
