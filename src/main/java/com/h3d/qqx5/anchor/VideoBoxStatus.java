/*
 * Decoded status for one video box: its id, the required height and whether it has been opened,
 * mapped by ProtoField indexes 1 to 3.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoBoxStatus {
    @ProtoField(index = 1)
    public int boxId;
    @ProtoField(index = 2)
    public int requireHeight;
    @ProtoField(index = 3)
    public boolean hasBeenOpened;

	@Override
	public String toString() {
		return "EvtVidoeBoxStatusData [boxID=" + boxId + ", requireHeight="
				+ requireHeight + ", hasBeenOpened=" + hasBeenOpened + "]";
	}
}
