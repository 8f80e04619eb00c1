package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.network.Message2;

/**
 * The anchor's information the server sends after the viewer entered the room; the video module
 * keeps the latest one.
 */
public class VideoAnchorInfoAfterEnterRoomRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63280;
	}
}
