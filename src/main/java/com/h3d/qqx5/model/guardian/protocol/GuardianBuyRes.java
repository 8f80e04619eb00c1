package com.h3d.qqx5.model.guardian.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63006; its fields are the ones its callers read and write.
 */
public class GuardianBuyRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63006;
	}
}
