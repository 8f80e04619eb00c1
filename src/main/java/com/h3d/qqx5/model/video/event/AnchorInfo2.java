package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorInfo2 {

	@ProtoField(tag = 1)
	public long anchorId;

	@ProtoField(tag = 2)
	public String anchorName;

	@ProtoField(tag = 3)
	public boolean online;

	/**
	 * online is not printed here. The label reads CommendAnchorInfo, not the class name.
	 */
	@Override
	public String toString() {
		return "CommendAnchorInfo [anchor_id=" + anchorId + ", anchor_name="
				+ anchorName + "]";
	}
}
