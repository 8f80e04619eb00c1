/*
 * Holds one box entry for display, built from a video-model FanRecord by fromVideoModel plus a
 * timestamp the caller supplies. Apart from timestamp, the time fields are boxed Long and stay
 * null until set, so callers that unbox them must check for null first.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.event.FanRecord;

public class BoxRecord {
	private int roomId;
	private String name;
	private String icon;
	private long timestamp;
	private int rank;
	private Long expireTime;
	private Long startTime;
	private boolean opened;
	private Long endTime;
	
	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public Long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Copies each field from the record except timestamp, which comes from the caller. roomId is
	 * narrowed with an int cast, so a value outside the int range wraps instead of failing.
	 * expireTime and startTime are boxed with Long.valueOf, while endTime is assigned as given.
	 */
	public static BoxRecord fromVideoModel(FanRecord record, long timestamp) {
		BoxRecord result = new BoxRecord();
		result.setName(record.name);
		result.setRoomId((int) record.roomId);
		result.setRank(record.rank);
		result.setTimestamp(timestamp);
		result.setIcon(record.icon);
		result.setExpireTime(Long.valueOf(record.expireTime));
		result.setStartTime(Long.valueOf(record.startTime));
		result.setEndTime(record.endTime);
		result.setOpened(record.opened);
		return result;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
