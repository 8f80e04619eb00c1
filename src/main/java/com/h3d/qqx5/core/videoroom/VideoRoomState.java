package com.h3d.qqx5.core.videoroom;

import com.h3d.qqx5.model.video.VideoRenderState;

/**
 * A room's state as the video module reads it when it fills the room's RoomInfoBean: ids, render
 * state, flags, picture, counters and the live session.
 */
public class VideoRoomState
{
	public int roomId;
	public VideoRenderState renderState;
	public int typeFlags;
	public int roomMode;
	public LiveInfo liveInfo;
	public String name;
	public int picId;
	public int playerCount;
	public int roomLevel;
	public int flags;

	/** The live session: its start (server seconds) and its anchor. */
	public static class LiveInfo
	{
		public int startTime;
		public long anchorId;
		public String anchorName;
	}
}
