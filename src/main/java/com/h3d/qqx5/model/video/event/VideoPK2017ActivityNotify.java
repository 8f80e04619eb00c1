package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63255; its fields are the ones its callers read and write.
 */
public class VideoPK2017ActivityNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63255;
	}

	@ProtoField(index = 1)
	public int activityId;

	@ProtoField(index = 2)
	public int rank;
}
