package com.h3d.qqx5.model.video.task;

import java.util.ArrayList;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class AnchorTaskManager
{

	public void updateTask(int value, ArrayList<Object> arrayList, int value2)
	{
	}
}
