package com.h3d.qqx5.model.video;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class VideoRenderer
{

	public void requestScreenshot()
	{
	}

	public Object getScreenshotData()
	{
		return null;
	}

	public void startLive(boolean flag)
	{
	}

	public void startCapture()
	{
	}

	public void stopLive()
	{
	}

	public void setFpsCheckDisabled(boolean flag)
	{
	}
}
