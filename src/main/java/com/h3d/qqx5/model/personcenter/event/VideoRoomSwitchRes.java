/*
 * Response message with id 0xa08e, one above VideoRoomSwitchReq, carrying a success flag, two int
 * codes and an enabled flag.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRoomSwitchRes extends Message2 {

	@Override
	public int getMessageId() {
		return 0xa08e;
	}
	
	@ProtoField(index=1)
	public boolean isSuccess;
	@ProtoField(index=2)
	public int code;

	@ProtoField(index = 3)
	public int result;

	@ProtoField(index = 4)
	public boolean enabled;
}
