package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63158; its fields are the ones its callers read and write.
 */
public class BarrageSwitchEvent extends Message2 {
	@Override
	public int getMessageId() {
		return 63158;
	}

	@ProtoField(index = 1)
	public int roomId;

	@ProtoField(index = 2)
	public boolean isOpen;
}
