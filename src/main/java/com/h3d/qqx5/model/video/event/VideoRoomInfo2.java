/*
 * Summary of one video room under indexes 1 to 7: id, title, cover, state, viewer count, start
 * time and a live flag, each defaulting to zero, false or null.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoRoomInfo2 {
	@ProtoField(index = 1)
	public long roomId = 0L;
	@ProtoField(index = 2)
	public String roomTitle;
	@ProtoField(index = 3)
	public String roomCover;
	@ProtoField(index = 4)
	public int roomState = 0;
	@ProtoField(index = 5)
	public int viewerCount = 0;
	@ProtoField(index = 6)
	public long startTime = 0;
	@ProtoField(index = 7)
	public boolean isLive = false;
}
