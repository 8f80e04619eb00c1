/*
 * Message with no fields, known only by the id 62140 it returns.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EmptyResponse extends Message2 {

	@Override
	public int getMessageId() {
		return 62140;
	}	
	
}
