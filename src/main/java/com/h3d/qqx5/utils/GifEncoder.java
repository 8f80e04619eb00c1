package com.h3d.qqx5.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF (GIF89a) of bitmaps: start on a stream, add the frames, finish. Each
 * frame gets its own palette of up to 256 colours: the most frequent ones among its pixels (every
 * quality-th pixel is counted, so a higher quality value is faster and coarser); each pixel takes
 * the nearest palette colour, and the indexes are LZW-compressed.
 */
public class GifEncoder {

	private static final int MAX_COLORS = 256;
	private static final int MAX_CODE_BITS = 12;

	private OutputStream out;
	private int width;
	private int height;
	private int delayCentis = 0;
	private int repeat = -1;
	private int quality = 10;
	private boolean firstFrame = true;
	private boolean started = false;

	/** Starts the GIF on out; false when nothing can be written. */
	public boolean start(OutputStream out) {
		if (out == null) {
			return false;
		}
		this.out = out;
		this.firstFrame = true;
		try {
			writeString("GIF89a");
			started = true;
		} catch (IOException e) {
			started = false;
		}
		return started;
	}

	/** The time each frame shows, in milliseconds. */
	public void setDelay(int millis) {
		delayCentis = Math.round(millis / 10.0F);
	}

	/** How often the animation plays again: 0 for ever, -1 (the default) once. */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/** The sampling step of the palette (1 counts every pixel); values below 1 count as 1. */
	public void setQuality(int quality) {
		this.quality = Math.max(1, quality);
	}

	/** Adds a frame; the first frame's size is the GIF's. False when it can't be written. */
	public boolean addFrame(Bitmap bitmap) {
		if (!started || bitmap == null) {
			return false;
		}
		try {
			if (firstFrame) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
			int[] pixels = new int[width * height];
			Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap
					: Bitmap.createScaledBitmap(bitmap, width, height, true);
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			int[] palette = buildPalette(pixels);
			byte[] indexes = mapPixels(pixels, palette);
			if (firstFrame) {
				writeScreenDescriptor();
				writePalette(palette);
				if (repeat >= 0) {
					writeLoopExtension();
				}
			}
			writeGraphicControl();
			writeImageDescriptor();
			if (!firstFrame) {
				writePalette(palette);
			}
			new LzwEncoder(indexes).encode(out);
			firstFrame = false;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Ends the GIF and flushes the stream (the caller closes it). */
	public boolean finish() {
		if (!started) {
			return false;
		}
		started = false;
		try {
			out.write(0x3B);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static int key(int rgb) {
		return ((rgb >> 9) & 0x7C00) | ((rgb >> 6) & 0x03E0) | ((rgb >> 3) & 0x001F);
	}

	private int[] buildPalette(int[] pixels) {
		final int[] counts = new int[1 << 15];
		for (int i = 0; i < pixels.length; i += quality) {
			counts[key(pixels[i])]++;
		}
		Integer[] keys = new Integer[1 << 15];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = i;
		}
		Arrays.sort(keys, (a, b) -> counts[b] - counts[a]);
		int[] palette = new int[MAX_COLORS];
		for (int i = 0; i < MAX_COLORS && counts[keys[i]] > 0; i++) {
			int k = keys[i];
			palette[i] = (((k >> 10) & 0x1F) << 19 | 0x40000) | (((k >> 5) & 0x1F) << 11 | 0x400)
					| ((k & 0x1F) << 3 | 0x4);
		}
		return palette;
	}

	private byte[] mapPixels(int[] pixels, int[] palette) {
		byte[] indexes = new byte[pixels.length];
		Map<Integer, Integer> nearest = new HashMap<Integer, Integer>();
		for (int i = 0; i < pixels.length; i++) {
			int k = key(pixels[i]);
			Integer index = nearest.get(k);
			if (index == null) {
				index = nearestIndex(pixels[i], palette);
				nearest.put(k, index);
			}
			indexes[i] = (byte) (int) index;
		}
		return indexes;
	}

	private static int nearestIndex(int rgb, int[] palette) {
		int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < palette.length; i++) {
			int dr = r - ((palette[i] >> 16) & 0xFF);
			int dg = g - ((palette[i] >> 8) & 0xFF);
			int db = b - (palette[i] & 0xFF);
			int distance = dr * dr + dg * dg + db * db;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return best;
	}

	private void writeScreenDescriptor() throws IOException {
		writeShort(width);
		writeShort(height);
		out.write(0x80 | 0x70 | 0x07); // global table of 256 colours, 8-bit colour resolution
		out.write(0); // background colour index
		out.write(0); // pixel aspect ratio
	}

	private void writePalette(int[] palette) throws IOException {
		for (int color : palette) {
			out.write((color >> 16) & 0xFF);
			out.write((color >> 8) & 0xFF);
			out.write(color & 0xFF);
		}
	}

	private void writeLoopExtension() throws IOException {
		out.write(0x21);
		out.write(0xFF);
		out.write(11);
		writeString("NETSCAPE2.0");
		out.write(3);
		out.write(1);
		writeShort(repeat);
		out.write(0);
	}

	private void writeGraphicControl() throws IOException {
		out.write(0x21);
		out.write(0xF9);
		out.write(4);
		out.write(0); // no disposal, no transparency
		writeShort(delayCentis);
		out.write(0);
		out.write(0);
	}

	private void writeImageDescriptor() throws IOException {
		out.write(0x2C);
		writeShort(0);
		writeShort(0);
		writeShort(width);
		writeShort(height);
		out.write(firstFrame ? 0 : 0x80 | 0x07); // later frames bring their own 256-colour table
	}

	private void writeShort(int value) throws IOException {
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
	}

	private void writeString(String s) throws IOException {
		for (int i = 0; i < s.length(); i++) {
			out.write((byte) s.charAt(i));
		}
	}

	/** The GIF variant of LZW over 8-bit indexes, written as data sub-blocks. */
	private static class LzwEncoder {
		private static final int MIN_CODE_SIZE = 8;
		private final byte[] data;
		private final byte[] block = new byte[255];
		private int blockLength;
		private int bitBuffer;
		private int bitCount;

		LzwEncoder(byte[] data) {
			this.data = data;
		}

		void encode(OutputStream out) throws IOException {
			out.write(MIN_CODE_SIZE);
			int clearCode = 1 << MIN_CODE_SIZE;
			int endCode = clearCode + 1;
			Map<Integer, Integer> table = new HashMap<Integer, Integer>();
			int nextCode = endCode + 1;
			int codeSize = MIN_CODE_SIZE + 1;
			writeCode(out, clearCode, codeSize);
			int prefix = data.length == 0 ? -1 : data[0] & 0xFF;
			for (int i = 1; i < data.length; i++) {
				int c = data[i] & 0xFF;
				int entry = (prefix << 8) | c;
				Integer code = table.get(entry);
				if (code != null) {
					prefix = code;
					continue;
				}
				writeCode(out, prefix, codeSize);
				if (nextCode < (1 << MAX_CODE_BITS)) {
					table.put(entry, nextCode);
					if (nextCode == (1 << codeSize) && codeSize < MAX_CODE_BITS) {
						codeSize++;
					}
					nextCode++;
				} else {
					writeCode(out, clearCode, codeSize);
					table.clear();
					nextCode = endCode + 1;
					codeSize = MIN_CODE_SIZE + 1;
				}
				prefix = c;
			}
			if (prefix >= 0) {
				writeCode(out, prefix, codeSize);
			}
			writeCode(out, endCode, codeSize);
			if (bitCount > 0) {
				addByte(out, bitBuffer & 0xFF);
			}
			flushBlock(out);
			out.write(0);
		}

		private void writeCode(OutputStream out, int code, int size) throws IOException {
			bitBuffer |= code << bitCount;
			bitCount += size;
			while (bitCount >= 8) {
				addByte(out, bitBuffer & 0xFF);
				bitBuffer >>>= 8;
				bitCount -= 8;
			}
		}

		private void addByte(OutputStream out, int b) throws IOException {
			block[blockLength++] = (byte) b;
			if (blockLength == block.length) {
				flushBlock(out);
			}
		}

		private void flushBlock(OutputStream out) throws IOException {
			if (blockLength > 0) {
				out.write(blockLength);
				out.write(block, 0, blockLength);
				blockLength = 0;
			}
		}
	}
}
