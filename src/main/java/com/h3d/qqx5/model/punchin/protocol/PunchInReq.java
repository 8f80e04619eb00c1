package com.h3d.qqx5.model.punchin.protocol;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63145; its fields are the ones its callers read and write.
 */
public class PunchInReq extends Message2 {
	/** A punch-in retrieved for a missed day rather than today's; PunchInRes.retrieved echoes it. */
	@ProtoField(index = 1)
	public boolean retrieve;

	@Override
	public int getMessageId() {
		return 63145;
	}
}
