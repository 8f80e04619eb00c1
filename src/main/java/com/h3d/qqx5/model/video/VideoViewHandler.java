package com.h3d.qqx5.model.video;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;

/**
 * Receiver the video module registers with the call center for the ids its view layer also
 * listens to. The call center keeps one handler per id, so it hands each event on to the module
 * it was made for.
 */
public class VideoViewHandler implements EventHandler
{
	private final EventHandler module;

	public VideoViewHandler(EventHandler module)
	{
		this.module = module;
	}

	@Override
	public void handleEvent(Message2 message)
	{
		module.handleEvent(message);
	}
}
