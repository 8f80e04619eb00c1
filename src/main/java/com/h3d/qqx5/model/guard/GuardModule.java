package com.h3d.qqx5.model.guard;

/**
 * Guard holder whose listener type the video module keeps a field of.
 */
public class GuardModule
{
	public interface Listener
	{
	}
}
