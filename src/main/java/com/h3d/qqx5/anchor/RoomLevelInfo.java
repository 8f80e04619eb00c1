/*
 * Holds a room's level data in @ProtoField slots 1 to 8. resolveLevel chooses between roomLevel
 * and defaultLevel using the character info from the VideoRoomView module.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoRoomView;

public class RoomLevelInfo {
	@ProtoField(index = 1)
	public int type;
	@ProtoField(index = 2)
	public int status;
	@ProtoField(index = 3)
	public int roomLevel;
	@ProtoField(index = 4)
	public int defaultLevel;
	@ProtoField(index = 5)
	public int count;
	@ProtoField(index = 6)
	public int score;
	@ProtoField(index = 7)
	public boolean enabled;
	@ProtoField(index = 8)
	public int flags;

	public int cachedLevel;

	public int resolveLevel() {
		int retLevel = roomLevel;
		VideoCharInfo info = ModuleManager.getInstance()
				.getModule(VideoRoomView.class).getCharInfo();
		// Falls back to defaultLevel only when info exists and ranking is 0. For example, with
		// roomLevel 5 and defaultLevel 1: ranking 0 gives 1, while ranking 3 or null info gives 5.
		if (null != info && info.ranking == 0) {
			retLevel = defaultLevel;
		}

		return retLevel;
	}
}
