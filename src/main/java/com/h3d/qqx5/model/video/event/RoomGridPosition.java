/*
 * Column and row pair under indexes 1 and 2, both zero by default.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomGridPosition {
	@ProtoField(index = 1)
	public int gridColumn = 0;
	@ProtoField(index = 2)
	public int gridRow = 0;
}
