package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63059; its fields are the ones its callers read and write.
 */
public class LuckyStickInfoReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63059;
	}
}
