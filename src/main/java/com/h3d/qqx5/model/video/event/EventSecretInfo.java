/*
 * Message carrying a long id, an int count, a boolean flag, and name and description strings at
 * indexes 1 to 5.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventSecretInfo extends Message2 {
	@ProtoField(index = 1)
	public long id;

	@ProtoField(index = 2)
	public int count;

	@ProtoField(index = 3)
	public boolean flag;

	@ProtoField(index = 4)
	public String name;

	@ProtoField(index = 5)
	public String description;
	
	

	@Override
	public int getMessageId() {
		return 41511;
	}
	
}
