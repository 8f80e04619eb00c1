package com.h3d.qqx5.model.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.ui.control.DirectDrawer;
import com.h3d.qqx5.utils.Logger2;

/**
 * The renderer of a room's video surface (the anchor's, or the invited anchor's in split screen): the
 * player draws the stream into its texture and it draws that on the surface; the video module keeps
 * its live state.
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
	/** The room is a concert room (VideoModule.notifyConcertStateChanged). */
	private boolean concert;
	/** The fps check is off while the room is muted in the background (VideoModule.applyMuteFlag). */
	private boolean fpsCheckDisabled;
	/** The alpha (0-255) each frame is cleared with: 0 in split screen, where the room shows through. */
	private int backgroundAlpha = 255;
	/** A picture is asked for: the next drawn frame is kept as JPEG in screenshot. */
	private volatile boolean screenshotRequested;
	private volatile byte[] screenshot = new byte[0];
	/** The texture the player's stream is drawn into (made on the surface's creation), and its drawer. */
	private SurfaceTexture surfaceTexture;
	private DirectDrawer drawer;
	private final float[] textureMatrix = new float[16];
	/** Frames the player delivered: those not drawn yet, and those since the last fps check. */
	private volatile int framesWaiting;
	private volatile int framesCounted;
	private volatile int videoWidth, videoHeight;
	private int surfaceWidth = 1, surfaceHeight = 1;

	public VideoRenderer(Context context, VideoEngineManager engine, boolean secondary)
	{
		this.context = context;
		this.engine = engine;
		this.secondary = secondary;
	}


	public void requestScreenshot()
	{
		screenshotRequested = true;
	}

	/** The last picture taken after requestScreenshot, empty before the first. */
	public byte[] getScreenshotData()
	{
		return screenshot;
	}

	public void setConcertState(boolean flag)
	{
		concert = flag;
	}

	/** The room is left: no live picture, no picture asked for or kept. */
	public void resetState()
	{
		live = false;
		concert = false;
		screenshotRequested = false;
		screenshot = new byte[0];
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
		fpsCheckDisabled = flag;
	}

	public void setBackgroundAlpha(int alpha)
	{
		backgroundAlpha = alpha;
	}

	/** The stream's picture size (the player's report): the drawer fills the surface at its aspect ratio. */
	public void setVideoSize(int width, int height)
	{
		videoWidth = width;
		videoHeight = height;
		DirectDrawer d = drawer;
		if (d != null) {
			d.updateTextureLocation(surfaceWidth, surfaceHeight, width, height);
		}
	}

	/** Each second of watching: the frames the player delivered in it (unless the muted room's check is off). */
	public void checkFps()
	{
		int fps = framesCounted;
		framesCounted = 0;
		if (!fpsCheckDisabled) {
			Logger2.debug("VideoRenderer", "(checkFps) secondary:" + secondary + " fps:" + fps);
		}
	}

	public void setFrameDrawnListener(OnFrameDrawnListener listener)
	{
		frameDrawnListener = listener;
	}

	/**
	 * The player's stream gets a texture to draw into: its SurfaceTexture goes to the engine, which
	 * hands the player a Surface on it; each delivered frame is counted for the next draw and checkFps.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		int[] texture = new int[1];
		GLES20.glGenTextures(1, texture, 0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		drawer = new DirectDrawer(texture[0], surfaceWidth, surfaceHeight, videoWidth > 0 ? videoWidth : surfaceWidth, videoHeight > 0 ? videoHeight : surfaceHeight);
		SurfaceTexture old = surfaceTexture;
		surfaceTexture = new SurfaceTexture(texture[0]);
		surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable(SurfaceTexture st) {
				framesWaiting++;
				framesCounted++;
			}
		});
		engine.updateSurfaceTexture(surfaceTexture, secondary);
		if (old != null) {
			old.release();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		surfaceWidth = Math.max(1, width);
		surfaceHeight = Math.max(1, height);
		DirectDrawer d = drawer;
		if (d != null) {
			d.updateTextureLocation(surfaceWidth, surfaceHeight, videoWidth > 0 ? videoWidth : surfaceWidth, videoHeight > 0 ? videoHeight : surfaceHeight);
		}
	}

	/** Each frame is cleared (at the background's alpha); while live, the stream's latest picture is drawn on it. */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClearColor(0f, 0f, 0f, backgroundAlpha / 255f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (surfaceTexture != null && framesWaiting > 0) {
			framesWaiting = 0;
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(textureMatrix);
		}
		if (live && drawer != null) {
			drawer.draw(textureMatrix);
		}
		if (screenshotRequested) {
			screenshotRequested = false;
			screenshot = readFrame(gl);
		}
		if (frameDrawnListener != null) {
			frameDrawnListener.onFrameDrawn();
		}
	}

	/** The drawn frame of the viewport as JPEG (GL rows run bottom-up, so it is flipped). */
	private byte[] readFrame(GL10 gl)
	{
		int[] viewport = new int[4];
		gl.glGetIntegerv(GL11.GL_VIEWPORT, viewport, 0);
		int width = viewport[2], height = viewport[3];
		if (width <= 0 || height <= 0) {
			return new byte[0];
		}
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frame.copyPixelsFromBuffer(pixels);
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Bitmap picture = Bitmap.createBitmap(frame, 0, 0, width, height, flip, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
