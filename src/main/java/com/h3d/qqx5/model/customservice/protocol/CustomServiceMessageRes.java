package com.h3d.qqx5.model.customservice.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63004; its fields are the ones its callers read and write.
 */
public class CustomServiceMessageRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63004;
	}
}
