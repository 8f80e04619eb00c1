/*
 * Keeps a room's split-screen state: an int status, an id and name, and video states for the
 * anchor and the invited anchor. refreshSplitScreenInfo stores the status, id and name, and sets
 * the invited video state from the status. setVideoGood, setVideoLiveBad and
 * updateVideoStateByRoomStatus change the two video states, and hasGoodVideo is true when either
 * is SSVS_GOOD. convertCurrentAnchorVideoState maps the anchor state to a RoomView.VideoPlayState
 * by ordinal. reset restores the defaults of all fields except pstId.
 */
package com.h3d.qqx5.video.splitscreen;

import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.Logger2;

public class SplitScreenInfoManager {
	private static final String TAG = "SplitScreenInfoManager";
	public SplitScreenVideoState anchorVideoState = SplitScreenVideoState.SSVS_NONE;
	public SplitScreenVideoState invitedAnchorVideoState = SplitScreenVideoState.SSVS_NONE;
	/**
	 * Holds a SplitScreenStatus ordinal: 0 close, 1 open, 2 living. isNotClosed and isLiving
	 * compare against these values.
	 */
	public int Status = 0;
	public long Id;
	public String name = "";

	public enum SplitScreenStatus {
		SSS_Close, SSS_Open, SSS_Living
	}

	public int getStatus() {
		return Status;
	}

	public enum SplitScreenVideoState {
		SSVS_NONE, SSVS_JUSTENTER_ROOM, SSVS_GOOD, SSVS_LIVE_BAD, SSVS_NOLIVESHOW
	}

	public void reset() {
		anchorVideoState = SplitScreenVideoState.SSVS_NONE;
		invitedAnchorVideoState = SplitScreenVideoState.SSVS_NONE;
		Status = 0;
		Id = 0;
		name = "";
	}

	private void clearIdAndName() {
		Id = 0;
		name = "";
	}

	public boolean hasGoodVideo() {
		return invitedAnchorVideoState == SplitScreenVideoState.SSVS_GOOD
				|| anchorVideoState == SplitScreenVideoState.SSVS_GOOD;
	}

	public boolean isNotClosed() {
		return Status != SplitScreenStatus.SSS_Close.ordinal();
	}

	public boolean isLiving() {
		return Status == SplitScreenStatus.SSS_Living.ordinal();
	}

	public void setVideoGood(boolean Invited) {
		if (Invited) {
			Logger2.debug(TAG, "(OnLiveStartPlay) : set invitedAnchorVideoState to SSVS_GOOD!");
			invitedAnchorVideoState = SplitScreenVideoState.SSVS_GOOD;
		} else {
			anchorVideoState = SplitScreenVideoState.SSVS_GOOD;
		}
	}

	public void setVideoLiveBad(boolean Invited) {
		if (Invited) {
			invitedAnchorVideoState = SplitScreenVideoState.SSVS_LIVE_BAD;
		} else {
			anchorVideoState = SplitScreenVideoState.SSVS_LIVE_BAD;
		}
	}

	public void updateVideoStateByRoomStatus(RoomStatus status) {
		// Any status other than VRS_Playing marks the anchor's video as SSVS_NOLIVESHOW.
		// VRS_Playing leaves it unchanged.
		if (status != RoomStatus.VRS_Playing)
			anchorVideoState = SplitScreenVideoState.SSVS_NOLIVESHOW;
	}

	public void refreshSplitScreenInfo(int status, long id, String name) {
		Logger2.debug(TAG, "(RefreshSplitScreenInfo) : " + "status:" + status);
		// For example, status 1 sets the invited state to SSVS_NOLIVESHOW. A value outside 0 to 2
		// leaves that state alone but is still stored, along with the id and name.
		if (status == SplitScreenStatus.SSS_Close.ordinal()) {
			invitedAnchorVideoState = SplitScreenVideoState.SSVS_NONE;
			clearIdAndName();
		} else if (status == SplitScreenStatus.SSS_Open.ordinal()) {
			invitedAnchorVideoState = SplitScreenVideoState.SSVS_NOLIVESHOW;
		} else if (status == SplitScreenStatus.SSS_Living.ordinal()) {
			invitedAnchorVideoState = SplitScreenVideoState.SSVS_JUSTENTER_ROOM;
		}
		this.Status = status;
		this.Id = id;
		this.name = name;
	}

	// Maps the anchor video state to the play state with the same ordinal.
	public RoomView.VideoPlayState convertCurrentAnchorVideoState() {
		RoomView.VideoPlayState state = RoomView.VideoPlayState.VPS_NONE;
		int index = anchorVideoState.ordinal();
		RoomView.VideoPlayState[] vps_states = RoomView.VideoPlayState.class
				.getEnumConstants();
		// Ordinals are never negative, so only the upper bound can fail. SSVS_NOLIVESHOW, ordinal
		// 4, needs at least five VideoPlayState constants; otherwise VPS_NONE is returned.
		if (index < vps_states.length && index >= 0) {
			state = vps_states[index];
		} else {
			Logger2.debug(TAG,
					"convertCurrentAnchorVideoState: error  状态转换出现错误："
							+ anchorVideoState);
		}
		return state;
	}

	@Override
	public String toString() {
		return "SplitScreenInfoManager [anchorVideoState=" + anchorVideoState
				+ ", invitedAnchorVideoState=" + invitedAnchorVideoState
				+ ", Status=" + Status + ", Id=" + Id + ", name=" + name + "]";
	}

	/**
	 * Neither reset nor toString touches pstId.
	 */
	public long pstId;
}
