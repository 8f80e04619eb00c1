package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.VideoRoomView;

/**
 * levelName starts as null; the three int fields start at 0.
 */
public class RoomLevelInfo {
	@ProtoField(index = 1)
	public int levelId = 0;
	@ProtoField(index = 2)
	public int levelValue = 0;
	@ProtoField(index = 3)
	public String levelName;
	@ProtoField(index = 4)
	public int levelExp = 0;

	@ProtoField(index = 5)
	public int channel;

	@ProtoField(index = 6)
	public int para1;

	@ProtoField(index = 7)
	public int para2;

	@ProtoField(index = 8)
	public int para3;

	@ProtoField(index = 9)
	public int type;

	/**
	 * The reward id the stick's reward is known by: para2 when char info exists with ranking 0,
	 * otherwise para1 (as RewardBasicItem.getEffectiveCount picks it).
	 */
	public int getRewardId() {
		VideoCharInfo info = ModuleManager.getInstance().getModule(VideoRoomView.class).getVideoCharInfo();
		return info != null && info.ranking == 0 ? para2 : para1;
	}
}
