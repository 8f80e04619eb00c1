package com.h3d.qqx5.model.ui;

/**
 * UI manager whose listener type the video module keeps a field of.
 */
public class UiManager
{
	public interface UiListener
	{
	}
}
