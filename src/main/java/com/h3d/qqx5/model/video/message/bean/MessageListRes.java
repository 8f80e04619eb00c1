package com.h3d.qqx5.model.video.message.bean;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63263; its fields are the ones its callers read and write.
 */
public class MessageListRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63263;
	}
}
