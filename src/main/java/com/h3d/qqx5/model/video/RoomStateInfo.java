package com.h3d.qqx5.model.video;

import com.h3d.qqx5.c.t.base.IdHolder;
import com.h3d.qqx5.core.videoroom.LiveState;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class RoomStateInfo
{

	public int roomId;
	public boolean concert;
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
	public Object maxAudience;
	public int fansCount;
	public int popularity;
	public int roomTag;
	public int guardCount;
	public String announcement;
	public String welcomeText;
	public Object liveDetail;
	public Object iconIds;

	public void fillLiveState(LiveState liveState)
	{
	}

	public void fillMicStatus(IdHolder idHolder)
	{
	}

	public void setOpen(boolean flag)
	{
	}

	public void setRestricted(boolean flag)
	{
	}
}
