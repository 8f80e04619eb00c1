/*
 * Name text and level; the text is null and the level zero until set.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomNameInfo {
	@ProtoField(index = 1)
	public String nameText;
	@ProtoField(index = 2)
	public int nameLevel = 0;
}
