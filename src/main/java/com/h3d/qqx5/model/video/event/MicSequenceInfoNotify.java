package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63187; its fields are the ones its callers read and write.
 */
public class MicSequenceInfoNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63187;
	}

	@ProtoField(index = 1)
	public int startTime;

	@ProtoField(index = 2)
	public int duration;

	@ProtoField(index = 3)
	public int serverTime;
}
