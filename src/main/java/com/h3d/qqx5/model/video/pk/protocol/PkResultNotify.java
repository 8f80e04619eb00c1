package com.h3d.qqx5.model.video.pk.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63267; its fields are the ones its callers read and write.
 */
public class PkResultNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63267;
	}
}
