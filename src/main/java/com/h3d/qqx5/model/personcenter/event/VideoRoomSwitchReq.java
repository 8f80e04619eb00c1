/*
 * Request message with id 0xa08d carrying two flags, isOpen and isPublic, both false on a new
 * instance.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRoomSwitchReq extends Message2 {
	@Override
	public int getMessageId() {
		return 0xa08d;
	}
	@ProtoField(index=1)
	public boolean isOpen;
	@ProtoField(index=2)
	public boolean isPublic;

}
