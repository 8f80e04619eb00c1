/*
 * Tag type with a name and an icon string; both strings are null until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomTagInfo {
	@ProtoField(index = 1)
	public int tagType = 0;
	@ProtoField(index = 2)
	public String tagName;
	@ProtoField(index = 3)
	public String tagIcon;
}
