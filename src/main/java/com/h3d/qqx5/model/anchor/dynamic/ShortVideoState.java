package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Playback state nested in EventNotifyShortVideoState; keep each proto index unchanged when
 * editing fields.
 */
public class ShortVideoState
{
	@ProtoField(index = 1)
	public boolean isMuted;
	@ProtoField(index = 2)
	public boolean isLooping;
	@ProtoField(index = 3)
	public boolean isFollowed;
	@ProtoField(index = 4)
	public int progress;
	@ProtoField(index = 5)
	public int duration;
	@ProtoField(index = 6)
	public int playIndex;
	@ProtoField(index = 7)
	public String playUrl;
}
