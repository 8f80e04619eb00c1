package com.h3d.qqx5.model.video;

/**
 * Text helpers of the video module.
 */
public class VideoStringUtil
{
	/** The text as the room shows it: a missing text shows as empty. */
	public static String toDisplayText(String text)
	{
		return text == null ? "" : text;
	}
}
