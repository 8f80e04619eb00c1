/*
 * Message for CMD_RANK_BROADCAST with a mode, a count, a finished flag, a time, VideoRoomCharmRank
 * items and a flag, tagged 1 to 6. Only count and items have accessors, and these read and write
 * the public fields directly.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventRefreshVideoSubRank extends Message2 {

    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_RANK_BROADCAST;
    }

    public CEventRefreshVideoSubRank() {
    }

    @ProtoField(index = 1)
    public int mode;
    @ProtoField(index = 2)
    public int count;
    @ProtoField(index = 3)
    public boolean finished;
    @ProtoField(index = 4)
    public long time;
    @ProtoField(index = 5)
    public ArrayList<VideoRoomCharmRank> items;
    @ProtoField(index = 6)
    public int flag;


	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<VideoRoomCharmRank> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show
	 * here.
	 */
	public void setItems(ArrayList<VideoRoomCharmRank> items) {
		this.items = items;
	}

}
