package com.h3d.qqx5.model.punchin.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63145; its fields are the ones its callers read and write.
 */
public class PunchInReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63145;
	}
}
