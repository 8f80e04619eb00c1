/*
 * Holds an anchor id, name and online flag as three indexed fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorInfo2 {

	@ProtoField(index = 1)
	public long anchorId;

	@ProtoField(index = 2)
	public String anchorName;

	@ProtoField(index = 3)
	public boolean online;

	@Override
	public String toString() {
		// Prints under the label CommendAnchorInfo and leaves out the online flag.
		return "CommendAnchorInfo [anchor_id=" + anchorId + ", anchor_name="
				+ anchorName + "]";
	}
}
