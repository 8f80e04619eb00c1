package com.h3d.qqx5.model.honor.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63144; its fields are the ones its callers read and write.
 */
public class HonorTitleNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63144;
	}
}
