package com.h3d.qqx5.model.video.callback;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public interface AnchorTaskCallback
{

	default void reset()
	{
	}
}
