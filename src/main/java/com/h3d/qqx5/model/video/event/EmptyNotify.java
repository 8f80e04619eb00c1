/*
 * Message with no fields, known only by the id 54512 it returns.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EmptyNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 54512;
	}	
}
