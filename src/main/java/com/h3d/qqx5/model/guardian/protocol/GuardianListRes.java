package com.h3d.qqx5.model.guardian.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63008; its fields are the ones its callers read and write.
 */
public class GuardianListRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63008;
	}
}
