package com.h3d.qqx5.model.video.event;

/**
 * Message 63167; its fields are the ones its callers read and write.
 */
public class EventRocketBoxInfoRes extends RoomInfoRes {
	@Override
	public int getMessageId() {
		return 63167;
	}
}
