/*
 * Plain result holder: an error code and message, a timeout in seconds, an untyped result and a
 * description.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.VideoChatErrorCode;

public class VideoChatResult{
	public VideoChatErrorCode errorCode;
	public String errorMessage;
	public int timeoutSeconds;

	public Object result;
	public String describe;
}
