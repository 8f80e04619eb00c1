package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63028; its fields are the ones its callers read and write.
 */
public class BuyGiftPackageRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63028;
	}

	@ProtoField(index = 1)
	public String url;

	@ProtoField(index = 2)
	public int ret;
}
