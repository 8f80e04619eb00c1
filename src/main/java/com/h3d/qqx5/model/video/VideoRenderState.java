package com.h3d.qqx5.model.video;

/**
 * Render state of a room's video as the room list and the module read it: nothing shown yet, the
 * room open and waiting, or the live picture. getValue is the number a room's state field holds.
 */
public enum VideoRenderState
{
	VRS_NONE(0),
	VRS_OPEN(1),
	VRS_LIVE(2);

	private final int value;

	VideoRenderState(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
