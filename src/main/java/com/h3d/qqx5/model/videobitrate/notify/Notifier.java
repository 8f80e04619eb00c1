/*
 * Single-method hook: fire takes no arguments and returns nothing.
 */
package com.h3d.qqx5.model.videobitrate.notify;

public interface Notifier 
{

	public void fire();
}
