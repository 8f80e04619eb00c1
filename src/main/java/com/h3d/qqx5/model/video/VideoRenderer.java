package com.h3d.qqx5.model.video;

import android.content.Context;

import com.h3d.qqx5.model.video.engine.VideoEngineManager;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class VideoRenderer
{
	private Context context;
	private VideoEngineManager engine;
	/** Whether this renderer draws the second (split-screen) picture. */
	private boolean secondary;

	public VideoRenderer(Context context, VideoEngineManager engine, boolean secondary)
	{
		this.context = context;
		this.engine = engine;
		this.secondary = secondary;
	}


	public void requestScreenshot()
	{
	}

	public byte[] getScreenshotData()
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

	public void setVideoSize(int width, int height)
	{
	}

	public void checkFps()
	{
	}
}
