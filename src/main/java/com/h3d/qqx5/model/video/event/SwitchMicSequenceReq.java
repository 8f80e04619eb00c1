package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63105; its fields are the ones its callers read and write.
 */
public class SwitchMicSequenceReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63105;
	}

	@ProtoField(index = 1)
	public boolean open;
}
