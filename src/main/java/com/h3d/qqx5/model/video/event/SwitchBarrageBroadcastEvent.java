package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63243; its fields are the ones its callers read and write.
 */
public class SwitchBarrageBroadcastEvent extends VideoNoticeEvent {
	@Override
	public int getMessageId() {
		return 63243;
	}

	@ProtoField(index = 1)
	public boolean enabled;

	@ProtoField(index = 2)
	public String name;
}
