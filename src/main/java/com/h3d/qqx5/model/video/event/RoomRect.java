package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Rectangle stored as origin plus size, so the right edge is left + width; for example, left 10
 * and width 50 give 60.
 */
public class RoomRect {
	@ProtoField(index = 1)
	public int left = 0;
	@ProtoField(index = 2)
	public int top = 0;
	@ProtoField(index = 3)
	public int width = 0;
	@ProtoField(index = 4)
	public int height = 0;
}
