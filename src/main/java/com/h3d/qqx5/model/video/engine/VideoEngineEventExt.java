/*
 * Logs each video engine callback and forwards play, stop and communication-close events to the
 * VideoRoomView given at construction. The ignored-close and connected callbacks only log. Each
 * call runs on the thread that invokes it, and a null view makes the three forwarding methods
 * throw.
 */
package com.h3d.qqx5.model.video.engine;

import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;

public class VideoEngineEventExt {
	private static final String TAG = "VideoEngineEventExt";
	private VideoRoomView videoEngine;

	public VideoEngineEventExt(VideoRoomView videoEngine) 
	{
		Logger2.debug(TAG, "(VideoEngineEventExt) !");
		this.videoEngine = videoEngine;
	}

	public void onPlay(int roomId, short roomType, int uid, int vid,
			boolean isVideoMixStream) 
	{
		Logger2.debug(TAG, "(OnPlay) !");
		videoEngine.onPlay(roomId, roomType, uid, vid, isVideoMixStream);
	}

	public void onStop(int uid) 
	{
		Logger2.debug(TAG, "(OnStop) !");
		videoEngine.onStop(uid);
	}

	public void onCommunicationClose(int roomID, boolean isAll) 
	{
		Logger2.debug(TAG, "(OnCommunicationClose) !");
		videoEngine.onCommunicationClose(roomID, isAll);
	}

	/**
	 * Logs under the same OnCommunicationClose label as the forwarding method; only the ":
	 * nothing" suffix tells the two apart in logs.
	 */
	public void onCommunicationCloseIgnored(int roomID) 
	{
		Logger2.debug(TAG, "(OnCommunicationClose) : nothing !");
	}

	public void onCommunicationConnected() 
	{
		Logger2.debug(TAG, "(OnCommunicationConnected) : nothing !");
	}

}
