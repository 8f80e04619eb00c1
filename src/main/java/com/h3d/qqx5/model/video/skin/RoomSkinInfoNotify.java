package com.h3d.qqx5.model.video.skin;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63278 the video module registers; its fields are the ones its callers read and write.
 */
public class RoomSkinInfoNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63278;
	}
}
