package com.h3d.qqx5.engine.media;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63279, registered by the video module; its callers read no fields of it.
 */
public class MediaStreamInfo extends Message2 {
	@Override
	public int getMessageId() {
		return 63279;
	}
}
