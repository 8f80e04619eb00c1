package com.h3d.qqx5.model.community.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 39719; its fields are the ones its callers read and write.
 */
public class CommunityEvent39719 extends Message2 {
	@Override
	public int getMessageId() {
		return 39719;
	}
}
