package com.h3d.qqx5.model.video;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.swig.RoomStatus;

/**
 * Room state holder the video module keeps a reference to; its members are the ones the module uses.
 */
public class VideoRenderer implements GLSurfaceView.Renderer
{
	/** Told on the render thread after each frame has been drawn. */
	public interface OnFrameDrawnListener {
		void onFrameDrawn();
	}

	private OnFrameDrawnListener frameDrawnListener;

	private Context context;
	private VideoEngineManager engine;
	/** Whether this renderer draws the second (split-screen) picture. */
	private boolean secondary;
	/** Whether the live picture is shown (startLive) rather than stopped or waiting for the stream. */
	private boolean live;

	public VideoRenderer(Context context, VideoEngineManager engine, boolean secondary)
	{
		this.context = context;
		this.engine = engine;
		this.secondary = secondary;
	}


	public void requestScreenshot()
	{
	}

	public byte[] getScreenshotData()
	{
		return null;
	}

	/**
	 * The picture is live. true: the player shows its first frame (VideoModule.onVideoStartPlay), so the
	 * main picture tells the room it plays, once until it stops or waits again; false: the room knows.
	 */
	public void startLive(boolean flag)
	{
		if (flag && !live && !secondary) {
			ModuleManager.getInstance().getModule(VideoModule.class).refreshRoomStatus(RoomStatus.VRS_Playing);
		}
		live = true;
	}

	/** The stream's link closed (onLiveCommunicationClose): the picture waits for the next first frame. */
	public void startCapture()
	{
		live = false;
	}

	public void stopLive()
	{
		live = false;
	}

	public void setFpsCheckDisabled(boolean flag)
	{
	}

	public void setVideoSize(int width, int height)
	{
	}

	public void checkFps()
	{
	}

	public void setFrameDrawnListener(OnFrameDrawnListener listener)
	{
		frameDrawnListener = listener;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		setVideoSize(width, height);
	}

	/** The player draws no picture here, so each frame is cleared to black. */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (frameDrawnListener != null) {
			frameDrawnListener.onFrameDrawn();
		}
	}
}
