package com.h3d.qqx5.model.video.task;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class AnchorTaskManager
{

	public void updateTask(int taskId, int progress, int target)
	{
	}
}
