/*
 * Message with no fields, known only by the id 38655 it returns.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class EmptyReq extends Message2 {

	@Override
	public int getMessageId() {
		return 38655;
	}	
	
}
