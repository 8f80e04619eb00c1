/*
 * Holds fifteen ProtoField-indexed fields about one fan entry, with no methods.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomFansInfo {
	/**
	 * Fields 1 to 8 have explicit defaults, and fields 9 to 15 rely on Java's defaults, which give
	 * the same zero, false and null values.
	 */
	@ProtoField(index = 1)
	public long fansId = 0L;
	@ProtoField(index = 2)
	public long fansUid = 0L;
	@ProtoField(index = 3)
	public String fansName;
	@ProtoField(index = 4)
	public int fansLevel = 0;
	@ProtoField(index = 5)
	public String fansIcon;
	@ProtoField(index = 6)
	public int fansScore = 0;
	@ProtoField(index = 7)
	public int fansRank = 0;
	@ProtoField(index = 8)
	public boolean isFollowing = false;

	@ProtoField(index = 9)
	public String nick;

	@ProtoField(index = 10)
	public int pkScore;

	@ProtoField(index = 11)
	public int anchorLevel;

	@ProtoField(index = 12)
	public long userId;

	@ProtoField(index = 13)
	public boolean vip;

	@ProtoField(index = 14)
	public int status;

	@ProtoField(index = 15)
	public int roomId;
}
