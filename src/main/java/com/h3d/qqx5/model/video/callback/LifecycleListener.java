/*
 * Lifecycle hooks where start, stop and destroy are required and refreshData and refreshView
 * default to doing nothing.
 */
package com.h3d.qqx5.model.video.callback;

public interface LifecycleListener {

	public void onStart();

	public void onStop();

	public void onDestroy();

	default void refreshData()
	{
	}

	default void refreshView()
	{
	}
}
