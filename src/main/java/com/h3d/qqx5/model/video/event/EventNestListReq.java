/*
 * A Message2 with id 41363 and no fields; only its id is set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventNestListReq extends Message2 {
	@Override
	public int getMessageId() {
		return 41363;
	}
}
