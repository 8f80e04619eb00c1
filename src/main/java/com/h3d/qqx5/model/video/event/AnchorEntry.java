/*
 * Plain record of six indexed fields with no message id of its own; AnchorEntryList carries a list
 * of these records.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorEntry {
	@ProtoField(index = 1)
	public long id;

	@ProtoField(index = 2)
	public int type;

	@ProtoField(index = 3)
	public String name;

	@ProtoField(index = 4)
	public long time;

	@ProtoField(index = 5)
	public int count;

	@ProtoField(index = 6)
	public long anchorId;
}
