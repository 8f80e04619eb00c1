/*
 * Holds one treasure box's index, required count and status in public fields, with toString
 * printing all three for logs.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.VideoRoomTreasureBoxStatus;

public class VideoRoomTreasureBoxData {

	public int index;
	public int requiredCount;
	public VideoRoomTreasureBoxStatus status;

	@Override
	public String toString() {
		return "VideoRoomTreasureBoxData [index=" + index + ", require="
				+ requiredCount + ", status=" + status + "]";
	}
}
