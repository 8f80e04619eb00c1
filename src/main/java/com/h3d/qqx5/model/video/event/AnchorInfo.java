/*
 * Message 41473 carrying one anchor's id, level, fan count and rank, plus three separate
 * RoomFansInfo lists and a few ints. Only zoneName, anchorName and anchorId have getters; every
 * other field is read directly.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class AnchorInfo extends Message2 {

	@ProtoField(index = 1)
	public int anchorId;
	
	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public int fansCount;
	
	@ProtoField(index = 4)
	public int rank;
	
	@ProtoField(index = 5)
	public ArrayList<RoomFansInfo> fans;

	@Override
	public int getMessageId() {
		return 41473;
	}
	

	@ProtoField(index = 6)
	public String zoneName;


	public String getZoneName() {
		return zoneName;
	}

	@ProtoField(index = 7)
	public String anchorName;


	public String getAnchorName() {
		return anchorName;
	}


	/**
	 * Returns an int, unlike AnchorDataInfo, whose anchorId is a long.
	 */
	public int getAnchorId() {
		return anchorId;
	}

	@ProtoField(index = 8)
	public int tabIndex;

	/**
	 * Same element type as fans and rankList, but a separate list at its own index.
	 */
	@ProtoField(index = 9)
	public ArrayList<RoomFansInfo> anchors;

	@ProtoField(index = 10)
	public int loadMode;

	@ProtoField(index = 11)
	public int resultType;

	@ProtoField(index = 12)
	public ArrayList<RoomFansInfo> rankList;
}
