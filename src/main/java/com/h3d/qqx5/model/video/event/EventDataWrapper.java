/*
 * Message holding two SplitScreenInfo values: data at index 1 and splitScreenInfo at index 2,
 * declared on either side of getMessageId.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventDataWrapper extends Message2{
	@ProtoField(index = 1)
	public SplitScreenInfo data;
	
	@Override
	public int getMessageId() {
		return 60656;
	}

	@ProtoField(index = 2)
	public SplitScreenInfo splitScreenInfo;
}
