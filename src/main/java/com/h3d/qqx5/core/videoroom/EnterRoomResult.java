/*
 * Extends EnterRoomResponse, passing all eleven constructor arguments straight to it, and adds the
 * room's own fields: display values written directly and boolean flags with setters.
 */
package com.h3d.qqx5.core.videoroom;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;

/**
 * The enter-room result the video module hands to the enterRoom callback: the callback's
 * EnterRoomResponse with the room's flags from the reply.
 */
public class EnterRoomResult extends EnterRoomResponse {
	/**
	 * Sets nothing of its own, so every field declared below starts at Java's default (0, null or
	 * false) until a caller sets it.
	 */
	public EnterRoomResult(VideoRoomErrorCode errorCode, int vipLevel,
			int remainCrowdRoomCount, int nestCount, boolean isSpecialRoom,
			int crowdCount, int seatCount, int waitCount, int rank,
			int limitCount, int rankLevel) {
		super(errorCode, vipLevel, remainCrowdRoomCount, nestCount, isSpecialRoom,
				crowdCount, seatCount, waitCount, rank, limitCount, rankLevel);
	}

	public int frameCount;

	public String extraInfo;

	public String animName;

	public boolean deputyMicOn;

	public boolean serviceRoom;

	public String iconText;

	public int groupId;

	public String groupName;

	private String nickname;


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	private boolean animating;


	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	/**
	 * Only this field carries a ProtoField index (1); the rest of this class's fields are set in
	 * code.
	 */
	@ProtoField(index = 1)
	public boolean visible;


	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * These five room flags each get their own setter below and are also read and written directly
	 * as public fields.
	 */
	public boolean concert;

	public boolean linking;

	public boolean restricted;

	public boolean open;

	public boolean playing;

	public void setConcert(boolean concert)
	{
		this.concert = concert;
	}

	public void setLinking(boolean linking)
	{
		this.linking = linking;
	}

	public void setRestricted(boolean restricted)
	{
		this.restricted = restricted;
	}

	public void setOpen(boolean open)
	{
		this.open = open;
	}

	public void setPlaying(boolean playing)
	{
		this.playing = playing;
	}
}
