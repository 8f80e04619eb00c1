package com.h3d.qqx5.model.video.mic.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63123; its fields are the ones its callers read and write.
 */
public class MicLinkReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63123;
	}
}
