package com.h3d.qqx5.model.chat.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63002; its fields are the ones its callers read and write.
 */
public class ChatChannelRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63002;
	}
}
