package com.h3d.qqx5.engine.media;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63141; its fields are the ones its callers read and write.
 */
public class MediaStreamStateNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63141;
	}
}
