/*
 * Message with no fields, so all it carries is the id 41479 from getMessageId.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class ActivityStatusRequest extends Message2 {

	@Override
	public int getMessageId() {
		return 41479;
	}	
	
}
