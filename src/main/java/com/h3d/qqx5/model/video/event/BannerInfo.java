package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63156; its fields are the ones its callers read and write.
 */
public class BannerInfo extends Message2 {
	@Override
	public int getMessageId() {
		return 63156;
	}
}
