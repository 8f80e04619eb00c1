package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63057; its fields are the ones its callers read and write.
 */
public class ItemQueryReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63057;
	}

	@ProtoField(index = 1)
	public int type;
}
