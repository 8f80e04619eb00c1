package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The video surface of a room (the anchor's, or the invited anchor's in split screen). It reports
 * swapped frames to its {@link SwapListener} and can hand out a picture of the next frame it draws.
 */
public class ScreenshotSource extends GlRenderView {

	/** How long {@link #getScreenshot} waits for the next frame. */
	private static final long SCREENSHOT_WAIT_MS = 500;

	public interface SwapListener {
		void onSwap(boolean isInvited);
	}

	private final boolean isInvited;
	private SwapListener swapListener;
	private volatile CountDownLatch screenshotDone;
	private volatile Bitmap screenshot;

	public ScreenshotSource(Context context, boolean isInvited) {
		super(context);
		this.isInvited = isInvited;
	}

	public boolean isInvited() {
		return isInvited;
	}

	public void setSwapListener(SwapListener swapListener) {
		this.swapListener = swapListener;
	}

	@Override
	protected void onFrameSwapped() {
		SwapListener listener = swapListener;
		if (listener != null) {
			listener.onSwap(isInvited);
		}
	}

	/** The next frame drawn, as a bitmap; null when no frame is drawn in time. */
	public Bitmap getScreenshot() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		CountDownLatch done = new CountDownLatch(1);
		screenshot = null;
		screenshotDone = done;
		requestRender();
		try {
			done.await(SCREENSHOT_WAIT_MS, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		screenshotDone = null;
		return screenshot;
	}

	@Override
	protected void onFrameDrawn(GL10 gl) {
		CountDownLatch done = screenshotDone;
		if (done == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frame.copyPixelsFromBuffer(pixels);
		// GL's rows run from the bottom up
		Matrix flip = new Matrix();
		flip.postScale(1, -1);
		screenshot = Bitmap.createBitmap(frame, 0, 0, width, height, flip, false);
		done.countDown();
	}
}
