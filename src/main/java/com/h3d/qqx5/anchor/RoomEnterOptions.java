/*
 * A mutable set of options for entering a room: room, scene and page ids, an entry flag, a retry
 * count, the entry source and playback flags. Each has a getter and setter, with no logic between
 * them.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.EnterRoomSource;

public class RoomEnterOptions {
	private int roomId;
	private int sceneId;
	private int pageId;
	private int entryFlag;
	/**
	 * Starts at 0. Nothing in this class increments it, so callers must set the next count
	 * themselves.
	 */
	private int retryCount = 0;
	/**
	 * Stores the SWIG enum's int value, not the enum itself, so callers pass setEnterSource an int
	 * such as EnterRoomSource.ERS_Normal.swigValue(). A new object starts at that normal source.
	 */
	private int enterSource = EnterRoomSource.ERS_Normal.swigValue();
	private boolean muted;
	private int position;
	private boolean autoPlay;
	private boolean fullScreen;
	private boolean reported;

	public boolean isReported() {
		return reported;
	}

	public void setReported(boolean reported) {
		this.reported = reported;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getSceneId() {
		return sceneId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public int getEntryFlag() {
		return entryFlag;
	}

	public void setEntryFlag(int entryFlag) {
		this.entryFlag = entryFlag;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getEnterSource() {
		return enterSource;
	}

	public void setEnterSource(int enterSource) {
		this.enterSource = enterSource;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
}
