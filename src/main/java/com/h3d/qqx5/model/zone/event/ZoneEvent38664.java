package com.h3d.qqx5.model.zone.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 38664; its fields are the ones its callers read and write.
 */
public class ZoneEvent38664 extends Message2 {
	@Override
	public int getMessageId() {
		return 38664;
	}
}
