/*
 * Message with a single boolean, enabled, at index 1, under its own message id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventToggleFlag extends Message2 {

	@ProtoField(index = 1)
	public boolean enabled;
	
	
	@Override
	public int getMessageId() {
		return 39928;
	}
}
