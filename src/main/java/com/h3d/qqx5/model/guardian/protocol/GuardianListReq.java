package com.h3d.qqx5.model.guardian.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63007; its fields are the ones its callers read and write.
 */
public class GuardianListReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63007;
	}
}
