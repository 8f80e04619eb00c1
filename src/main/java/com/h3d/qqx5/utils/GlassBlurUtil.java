package com.h3d.qqx5.utils;

import android.graphics.Bitmap;

/**
 * The frosted-glass look of the room backgrounds: a bitmap blurred by three box-blur passes each
 * way (close to a Gaussian blur of the radius).
 */
public class GlassBlurUtil {

	private static final int PASSES = 3;

	private GlassBlurUtil() {
	}

	/**
	 * The bitmap blurred over radius pixels; into the bitmap itself when canReuseInBitmap (and it is
	 * mutable), else into a copy. Null when there is nothing to blur.
	 */
	public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
		if (source == null || source.isRecycled()) {
			return null;
		}
		Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
				: source.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap == null || radius < 1) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		int[] scratch = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int pass = 0; pass < PASSES; pass++) {
			boxBlur(pixels, scratch, width, height, radius, true);
			boxBlur(scratch, pixels, width, height, radius, false);
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/** One box-blur pass along the rows (horizontal) or the columns, from in into out. */
	private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[index(line, clamp(i, length), width, horizontal)];
				a += p >>> 24;
				r += (p >> 16) & 0xFF;
				g += (p >> 8) & 0xFF;
				b += p & 0xFF;
			}
			for (int i = 0; i < length; i++) {
				out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
				int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
				g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
				b += (entering & 0xFF) - (leaving & 0xFF);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}

	private static int index(int line, int i, int width, boolean horizontal) {
		return horizontal ? line * width + i : i * width + line;
	}
}
