/*
 * A plain record of seven ProtoField values at indices 1 to 7: four long fields and three int
 * fields, with no behaviour.
 */
package com.h3d.qqx5.video.setting;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomStatsInfo {
	@ProtoField(index = 1)
	public long startTime;

	@ProtoField(index = 2)
	public long endTime;

	@ProtoField(index = 3)
	public long lastUpdateTime;

	@ProtoField(index = 4)
	public long totalTime;

	@ProtoField(index = 5)
	public int type;

	@ProtoField(index = 6)
	public int state;

	@ProtoField(index = 7)
	public int flags;
}
