package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 41280; its fields are the ones its callers read and write.
 */
public class NobilityEvent41280 extends Message2 {
	@Override
	public int getMessageId() {
		return 41280;
	}
}
