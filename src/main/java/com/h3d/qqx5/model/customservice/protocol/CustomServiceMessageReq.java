package com.h3d.qqx5.model.customservice.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63003; its fields are the ones its callers read and write.
 */
public class CustomServiceMessageReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63003;
	}
}
