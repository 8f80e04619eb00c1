package com.h3d.qqx5.model.video;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class BaseCallback
{

	public Object config;
}
