package com.h3d.qqx5.model.relation.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 62196; its fields are the ones its callers read and write.
 */
public class RelationEvent62196 extends Message2 {
	@Override
	public int getMessageId() {
		return 62196;
	}
}
