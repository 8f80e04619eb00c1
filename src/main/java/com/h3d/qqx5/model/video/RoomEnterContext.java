package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63276 the video module registers; its fields are the ones its callers read and write.
 */
public class RoomEnterContext extends Message2 {
	@Override
	public int getMessageId() {
		return 63276;
	}
}
