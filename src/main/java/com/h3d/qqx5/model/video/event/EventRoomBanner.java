/*
 * Message describing a room banner with title, cover URL, description and link strings plus int
 * width and height.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomBanner extends Message2 {
	@ProtoField(index = 1)
	public String title;
	
	@ProtoField(index = 2)
	public String coverUrl;
	
	@ProtoField(index = 3)
	public String description;
	
	@ProtoField(index = 4)
	public String link;
	
	@ProtoField(index = 5)
	public int width;
	
	@ProtoField(index = 6)
	public int height;
	
	@Override
	public int getMessageId() {
		return 62141;
	}
}
