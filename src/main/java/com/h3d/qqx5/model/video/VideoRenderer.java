package com.h3d.qqx5.model.video;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.h3d.qqx5.model.video.engine.VideoEngineManager;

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

	public void startLive(boolean flag)
	{
	}

	public void startCapture()
	{
	}

	public void stopLive()
	{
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
