package com.h3d.qqx5.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.view.View;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import view.ScreenshotSource;

/**
 * Bitmap helpers: decoding without running out of memory, copies, scaling and cropping, the
 * pictures of views, and the bytes sent to the share SDKs.
 */
public class BitmapUtils2 {

	private static final String TAG = "BitmapUtils2";
	private static final int JPEG_QUALITY = 85;

	private BitmapUtils2() {
	}

	/** Decodes the stream; null when it can't be decoded or memory runs out. */
	public static Bitmap loadBitmapSafe(InputStream is, BitmapFactory.Options options) {
		if (is == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} catch (OutOfMemoryError e) {
			Logger2.error(TAG, "loadBitmapSafe: out of memory");
			return null;
		}
	}

	public static Bitmap decodeStream(InputStream is, BitmapFactory.Options options) {
		return loadBitmapSafe(is, options);
	}

	public static Bitmap decodeResource(Resources resources, int resId) {
		try {
			return BitmapFactory.decodeResource(resources, resId);
		} catch (OutOfMemoryError e) {
			Logger2.error(TAG, "decodeResource: out of memory");
			return null;
		}
	}

	public static Bitmap loadBitmapFromResource(Resources resources, int resId) {
		return decodeResource(resources, resId);
	}

	/** The drawable's picture: its own bitmap for a BitmapDrawable, else the drawable drawn at its size. */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		return bitmap;
	}

	public static Bitmap toBitmap(Drawable drawable) {
		return drawableToBitmap(drawable);
	}

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		try {
			return Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			Logger2.error(TAG, "createBitmap: out of memory " + width + "x" + height);
			return null;
		}
	}

	public static Bitmap createTransformedBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix,
			boolean filter) {
		try {
			return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
		} catch (OutOfMemoryError e) {
			Logger2.error(TAG, "createTransformedBitmap: out of memory");
			return null;
		}
	}

	public static boolean isAvailable(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();
	}

	public static boolean isValidBitmap(Bitmap bitmap) {
		return isAvailable(bitmap) && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
	}

	public static boolean isSameBitmap(Bitmap first, Bitmap second) {
		return first == second || (isAvailable(first) && isAvailable(second) && first.sameAs(second));
	}

	/** A copy that stays valid when the original is recycled; null when there is none. */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		if (!isAvailable(bitmap)) {
			return null;
		}
		try {
			return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
		} catch (OutOfMemoryError e) {
			Logger2.error(TAG, "copyBitmap: out of memory");
			return null;
		}
	}

	public static Bitmap copyBitmap(Drawable drawable) {
		return copyBitmap(drawableToBitmap(drawable));
	}

	public static Bitmap cloneBitmap(Bitmap bitmap) {
		return copyBitmap(bitmap);
	}

	/** A bitmap that can be drawn on and scaled: the bitmap itself, or a software copy of it. */
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		if (isAvailable(bitmap) && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
			try {
				return bitmap.copy(Bitmap.Config.ARGB_8888, false);
			} catch (OutOfMemoryError e) {
				Logger2.error(TAG, "prepareBitmap: out of memory");
				return null;
			}
		}
		return bitmap;
	}

	public static Bitmap ensureBitmap(Bitmap bitmap) {
		return isAvailable(bitmap) ? prepareBitmap(bitmap) : null;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (!isValidBitmap(bitmap) || width <= 0 || height <= 0) {
			return bitmap;
		}
		return ViewUtils2.scaleBitmap(width, height, bitmap);
	}

	/** The middle of the bitmap cut to the width:height ratio, scaled to width x height. */
	public static Bitmap cropToRatio(Bitmap bitmap, int width, int height) {
		if (!isValidBitmap(bitmap) || width <= 0 || height <= 0) {
			return bitmap;
		}
		int sourceWidth = bitmap.getWidth();
		int sourceHeight = bitmap.getHeight();
		int cropWidth = sourceWidth;
		int cropHeight = (int) ((long) sourceWidth * height / width);
		if (cropHeight > sourceHeight) {
			cropHeight = sourceHeight;
			cropWidth = (int) ((long) sourceHeight * width / height);
		}
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / cropWidth, (float) height / cropHeight);
		return createTransformedBitmap(bitmap, (sourceWidth - cropWidth) / 2, (sourceHeight - cropHeight) / 2,
				cropWidth, cropHeight, matrix, true);
	}

	public static Bitmap cropToRatio(Drawable drawable, int width, int height) {
		return cropToRatio(drawableToBitmap(drawable), width, height);
	}

	/** The drawable's picture cut to a square from its middle. */
	public static Bitmap cutBitmap(Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		if (!isValidBitmap(bitmap)) {
			return bitmap;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return createTransformedBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side,
				side, null, false);
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		if (!isValidBitmap(bitmap)) {
			return bitmap;
		}
		Bitmap output = createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		if (output == null) {
			return bitmap;
		}
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The head picture shared with a card: a round copy of the bitmap. */
	public static Bitmap createHeadBitmap(Bitmap bitmap) {
		if (!isValidBitmap(bitmap)) {
			return null;
		}
		return toRoundCorner(cutBitmap(new BitmapDrawable(Resources.getSystem(), bitmap)),
				Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
	}

	/** The view's drawing cache, or the view drawn into a new bitmap when there is no cache. */
	public static Bitmap getDrawingCacheBitmap(View view) {
		Bitmap cache = view.getDrawingCache();
		return cache != null ? cache : drawView(view);
	}

	private static Bitmap drawView(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			view.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	/** What the video surface shows now; null when it has no size yet. */
	public static Bitmap capture(ScreenshotSource source) {
		return source == null ? null : source.getScreenshot();
	}

	public static Bitmap captureVideoFrame(ScreenshotSource source) {
		return capture(source);
	}

	public static Bitmap createScaledBitmap(TextureView textureView, int width, int height) {
		if (textureView == null || width <= 0 || height <= 0) {
			return null;
		}
		return textureView.getBitmap(width, height);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		return bitmapToBytes(bitmap, false);
	}

	/** The picture in the bytes as a JPEG; the bytes themselves when they are no picture. */
	public static byte[] compressBytes(byte[] bytes) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			return bytes;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		return out.toByteArray();
	}

	/** Compresses the picture file into a smaller file and hands on the result. */
	public static void compress(String filePath, FileWithBitmapCallback callback) {
		Tiny.getInstance().source(filePath).asFile().compress(callback);
	}

	public static void compress(Bitmap bitmap, FileWithBitmapCallback callback) {
		Tiny.getInstance().source(bitmap).asFile().compress(callback);
	}
}
