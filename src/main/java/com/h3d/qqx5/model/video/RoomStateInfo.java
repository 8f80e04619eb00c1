package com.h3d.qqx5.model.video;

import com.h3d.qqx5.model.common.IdHolder;
import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.RoomLiveStatusDetail;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class RoomStateInfo
{

	public int roomId;
	public boolean concert;
	public boolean open;
	public boolean restricted;
	public int score;
	public String anchorName;
	public int levelCap;
	public int banFlags;
	public String nickname;
	public long ownerId;
	public String ownerName;
	public int roomType;
	public int roomLevel;
	public int createTime;
	public int audienceCount;
	public int maxAudience;
	public int fansCount;
	public int popularity;
	public int roomTag;
	public int guardCount;
	public String announcement;
	public String welcomeText;
	public RoomLiveStatusDetail liveDetail = new RoomLiveStatusDetail();
	public Object iconIds;

	/** Copies the live session of liveDetail into the snapshot (as VideoStateBase.copyInfoTo). */
	public void fillLiveState(RoomLiveStatus liveState)
	{
		if (liveDetail == null) {
			return;
		}
		liveState.anchorPstid = liveDetail.anchorPstid;
		liveState.startTime = liveDetail.startTime;
		liveState.vid = liveDetail.vid;
		liveState.anchorUrlMap = liveDetail.anchorUrlMap;
	}

	/** Hands out the room id of liveDetail through the holder (as VideoStateBase.fillStatus). */
	public void fillMicStatus(IdHolder idHolder)
	{
		if (liveDetail != null) {
			idHolder.value = liveDetail.roomId;
		}
	}

	public void setOpen(boolean flag)
	{
		this.open = flag;
	}

	public void setRestricted(boolean flag)
	{
		this.restricted = flag;
	}
}
