/*
 * Plain record of 14 public fields tagged with ProtoField indexes 1 to 14; CardDetail holds lists
 * of it in b and members.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Data type its callers pass around.
 */
public class FanRecord {
	@ProtoField(index = 1)
	public String name;

	@ProtoField(index = 2)
	public long roomId;

	@ProtoField(index = 3)
	public int rank;

	@ProtoField(index = 4)
	public String icon;

	@ProtoField(index = 5)
	public int expireTime;

	@ProtoField(index = 6)
	public long startTime;

	/**
	 * A boxed Long, unlike the primitive startTime and lastStartTime: it defaults to null, and
	 * unboxing it then throws NullPointerException.
	 */
	@ProtoField(index = 7)
	public Long endTime;

	@ProtoField(index = 8)
	public boolean opened;

	@ProtoField(index = 9)
	public String roomCover;

	@ProtoField(index = 10)
	public String roomTitle;

	@ProtoField(index = 11)
	public int roomState;

	@ProtoField(index = 12)
	public int viewerCount;

	@ProtoField(index = 13)
	public boolean isLive;

	@ProtoField(index = 14)
	public long lastStartTime;
}
