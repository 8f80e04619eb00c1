package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Anchor header info nested in EventNotifyShortVideoState; keep each proto index unchanged when
 * editing fields.
 */
public class ShortVideoState
{
	@ProtoField(index = 1)
	public boolean isMuted;
	@ProtoField(index = 2)
	public boolean isVip;
	@ProtoField(index = 3)
	public boolean isFollowed;
	@ProtoField(index = 4)
	public int displayId;
	@ProtoField(index = 5)
	public int roomId;
	@ProtoField(index = 6)
	public int playIndex;
	@ProtoField(index = 7)
	public String anchorName;
}
