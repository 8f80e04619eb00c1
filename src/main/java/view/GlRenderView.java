package view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The surface a video stream is drawn on. The renderer draws each frame; after a frame has been
 * drawn (its buffers swapped) the view reports it through {@link #onFrameSwapped} while swap
 * reports are wanted ({@link #setNeedSwapBuffer}), so the room knows the picture is up.
 */
public class GlRenderView extends GLSurfaceView {

	private volatile boolean needSwapBuffer = false;

	public GlRenderView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
	}

	public void setNeedSwapBuffer(boolean needSwapBuffer) {
		this.needSwapBuffer = needSwapBuffer;
	}

	public boolean isNeedSwapBuffer() {
		return needSwapBuffer;
	}

	@Override
	public void setRenderer(final Renderer renderer) {
		super.setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				renderer.onSurfaceCreated(gl, config);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				renderer.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				renderer.onDrawFrame(gl);
				onFrameDrawn(gl);
				if (needSwapBuffer) {
					onFrameSwapped();
				}
			}
		});
	}

	/** Called on the render thread after each frame has been drawn. */
	protected void onFrameDrawn(GL10 gl) {
	}

	/** Called on the render thread after each frame while swap reports are wanted. */
	protected void onFrameSwapped() {
	}
}
