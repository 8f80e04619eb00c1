/*
 * Message carrying a single boolean, enabled, at ProtoField index 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventFlagAck extends Message2 {
	@ProtoField(index = 1)
	public boolean enabled;
	
	@Override
	public int getMessageId() {
		return 62162;
	}
}
