/*
 * Message2 with id 0xA105 whose only indexed field is one boolean flag.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class BoolNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 0xA105;
	}

	@ProtoField(index = 1)
	public boolean flag;
}
