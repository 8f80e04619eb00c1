/*
 * Receives the current time in milliseconds each time it updates.
 */
package com.h3d.qqx5.model.video.callback;

public interface TimeListener {

	public void onTimeUpdated(long nowInMilis);

}
