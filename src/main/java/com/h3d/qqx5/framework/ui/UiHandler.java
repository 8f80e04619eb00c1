/*
 * Lazily created single instance wrapping one android.os.Handler that posts, delays and removes
 * Runnables.
 */
package com.h3d.qqx5.framework.ui;

import android.os.Handler;

/**
 * 通过Handler投递任务的单例
 */
public class UiHandler
{
	Handler mainHandler = new Handler();

	static UiHandler instance;

	private UiHandler()
	{
		// A Handler built without a Looper binds to the calling thread's Looper, so tasks run on
		// the thread that first called getInstance.
		mainHandler = new Handler();
	}

	public static UiHandler getInstance()
	{
		if (instance == null)
		{
			instance = new UiHandler();
		}
		return instance;
	}

	public void post(Runnable runnable)
	{
		mainHandler.post(runnable);
	}

	/**
	 * The delay comes first here, the reverse of Handler.postDelayed.
	 */
	public void postDelayed(long delayedTime, Runnable runnable)
	{
		mainHandler.postDelayed(runnable, delayedTime);
	}

	public void removeCallback(Runnable runnable)
	{
		mainHandler.removeCallbacks(runnable);
	}
}
