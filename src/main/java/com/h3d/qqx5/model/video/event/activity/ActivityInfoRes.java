package com.h3d.qqx5.model.video.event.activity;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63118; its fields are the ones its callers read and write.
 */
public class ActivityInfoRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63118;
	}
}
