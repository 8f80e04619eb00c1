package com.h3d.qqx5.model.video.event.activity;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63117; its fields are the ones its callers read and write.
 */
public class ActivityInfoReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63117;
	}
}
