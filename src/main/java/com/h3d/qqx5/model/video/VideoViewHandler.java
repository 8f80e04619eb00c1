package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;

/**
 * Receiver the video module registers with the call center for the ids its view layer also
 * listens to; it takes the event and hands nothing on.
 */
public class VideoViewHandler implements EventHandler
{
	@Override
	public void handleEvent(Message2 message)
	{
	}
}
