package com.h3d.qqx5.ui.room;

import com.h3d.qqx5.anchor.AnchorInfo;

/**
 * Nest room view the video module keeps a reference to; its members are the ones the module uses.
 */
public interface NestRoomView
{

	default void setListener(AnchorInfo anchorInfo)
	{
	}
}
