package com.h3d.qqx5.ui.control;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.h3d.qqx5.utils.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws an external OES texture on a quad scaled to keep the video's aspect ratio. Every method
 * issues GLES20 calls, so it must run on a thread with a current GL ES 2.0 context.
 */
public class DirectDrawer {

	private final static String TAG = "DirectDrawer";

	private final static int COORDS_PER_VERTEX = 2;

	static float[] VERTEX_COORDS = { // in counterclockwise order:
	-1.0f, 1.0f, // top left
			-1.0f, -1.0f, // bottom left
			1.0f, -1.0f, // right bottom
			1.0f, 1.0f, // right top
	};

	/**
	 * v = 0 is the top row here, the reverse of GL's bottom-left origin, so each pair lines up
	 * with the matching vertex above.
	 */
	static float[] TEXTURE_COORDS = {
	0.0f, 0.0f, // top left
			0.0f, 1.0f, // bottom left
			1.0f, 1.0f, // right bottom
			1.0f, 0.0f, // right top
	};

	private final String vertexShaderCode = "attribute vec4 vPosition;"
			+ "attribute vec2 inputTextureCoordinate;" + "varying vec2 textureCoordinate;"
			+ "void main()" + "{" + "gl_Position = vPosition;" + "textureCoordinate = inputTextureCoordinate;"
			+ "}";

	private final String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;" + "varying vec2 textureCoordinate;\n"
			+ "uniform samplerExternalOES s_texture;\n"
			+ "void main() {"
			// texture2D is a built-in function to pick colors from texture with specified texture coords
			+ "  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" + "}";

	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;
	private FloatBuffer textureBuffer;
	private final int programHandle;

	private int positionHandle;
	private int texCoordHandle;

	private int textureId; // id 用于标示出要画的是哪一个外部纹理
	/**
	 * Two triangles, 0-1-2 and 0-2-3, cover the quad.
	 */
	private short[] drawOrder = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices
	/**
	 * Two floats of 4 bytes each give 8 bytes. Texture coordinates are also two floats, so the
	 * same stride serves both buffers.
	 */
	private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per vertex

	public DirectDrawer(int textureId, int sw, int sh, int vw, int vh) {
		this.textureId = textureId;
		updateTextureLocation(sw, sh, vw, vh); // 更新纹理位置
		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder);
		drawListBuffer.position(0);
		// Initialize the texture holder
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());

		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(TEXTURE_COORDS);
		textureBuffer.position(0);

		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		programHandle = GLES20.glCreateProgram(); // create empty OpenGL ES Program
		GLES20.glAttachShader(programHandle, vertexShader); // add the vertex shader to program
		GLES20.glAttachShader(programHandle, fragmentShader); // add the fragment shader to program
		GLES20.glLinkProgram(programHandle); // creates OpenGL ES program executables
	}

	public void draw(float[] mtx) {
		GLES20.glUseProgram(programHandle);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Bind the texture
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

		positionHandle = GLES20.glGetAttribLocation(programHandle, "vPosition");

		GLES20.glEnableVertexAttribArray(positionHandle);

		GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride,
				vertexBuffer);

		texCoordHandle = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");

		GLES20.glEnableVertexAttribArray(texCoordHandle);

		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, vertexStride, textureBuffer);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

		// Disable vertex array
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(texCoordHandle);
	}

	private int loadShader(int type, String shaderCode) {

		// create a vertex shader type (GLES20.GL_VERTEX_SHADER)
		// or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
		int shader = GLES20.glCreateShader(type);

		// add the source code to the shader and compile it
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);

		return shader;
	}

	/**
	 * A factor above 1 pushes the quad beyond clip space, so that axis is cropped rather than
	 * letterboxed.
	 */
	public void setVertexScale(float sw, float sh) { // 按比例x,y不同 来拉伸录像
		float vertexs[] = new float[] { // in counterclockwise order:
		-1.0f * sw, 1.0f * sh, // top left
				-1.0f * sw, -1.0f * sh, // bottom left
				1.0f * sw, -1.0f * sh, // right bottom
				1.0f * sw, 1.0f * sh, // right top
		};
		ByteBuffer bb = ByteBuffer.allocateDirect(vertexs.length * 4);
		bb.order(ByteOrder.nativeOrder());

		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(vertexs);
		vertexBuffer.position(0);
	}

	public void updateTextureLocation(int sw, int sh, int vw, int vh) {
		Logger2.debug(TAG, "(setTextureLocation) : screenw:" + sw + " screenH:" + sh + " vw:" + vw + " videoH:" + vh);

		// Example: a 1280x720 video on a 1080x1920 screen is wider, so x scale =
		// (1280*1920)/(1080*720) ≈ 3.16, which fills the height and crops the sides. A 640x480
		// video on a 1920x1080 screen gives a y scale of (480*1920)/(1080*640) ≈ 1.33.
		if (((float) vw / vh) > ((float) sw / sh)) { // 视频比率大于屏幕比率，说明视频更加宽，所以在x上拉伸
			setVertexScale(((float) (vw * sh) / (sw * vh)), 1.0f);
		} else { // 反之，phone屏幕更加宽，所以在y上拉伸
			setVertexScale(1.0f, ((float) (vh * sw) / (sh * vw)));
		}
	}
}
