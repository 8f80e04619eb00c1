/*
 * Holds one cached image: its URI, bitmap, usage time, size and the set of UI names currently
 * showing it. That set gates release, because releaseBitmapIfUnused and recycleBitmap drop the
 * bitmap only when no name is registered. createDrawable wraps the bitmap as a plain, nine-patch
 * or rounded drawable. For a nine-patch it uses NinePatchChunk to read the padding out of the
 * bitmap's compiled chunk.
 */
package com.h3d.qqx5.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.h3d.qqx5.utils.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;

public class CachedImage{
	String imageUri;	
	Bitmap bitmap;
	long lastUsed = 0;
	CachedImage previous, next;
	/**
	 * Created lazily by addUiName or addUiNames, so it may be null; hasUiNames treats null and
	 * empty alike.
	 */
	HashSet<String> uiNames;
	long size = 0;
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public long getLastUsed() {
		return lastUsed;
	}
	public void setLastUsed(long lastUsed) {
		this.lastUsed = lastUsed;
	}
	public String getImageUri() {
		return imageUri;
	}
	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public Drawable createDrawable(Context ctx, int cornerRadius, int inset) {
	
		Drawable drawable;
		
		// A missing or recycled bitmap yields null, so callers must handle a null drawable.
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		
		// Any nonzero radius takes the rounded path, so a nine-patch bitmap given a radius is
		// drawn without its stretch regions.
		if (cornerRadius == 0) {
			byte[] chunk = bitmap.getNinePatchChunk();
			if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
				NinePatchChunk patchObj = NinePatchChunk.parse(chunk);
				drawable = new NinePatchDrawable(ctx.getResources(), bitmap,
						chunk, patchObj.padding, null);
			} else {
				drawable = new BitmapDrawable(bitmap);
			}
		} else {
			
			Logger2.b("", "create RoundedDrawable");
			drawable = new RoundedBitmapDrawable(bitmap, cornerRadius, inset);			
		}
		
		
		return drawable;
	}
	
	
	/**
	 * 解析九宫格图片的chunk数据
	 */
	static class NinePatchChunk {
		public int[] colors;
		public int[] xDivisions;
		public int[] yDivisions;
		public final Rect padding;

		public NinePatchChunk() {
			padding = new Rect();
		}

		private static void readInts(int[] array, ByteBuffer buffer) {

			int size = array.length;

			for (int i = 0; i < size; i++) {
				array[i] = buffer.getInt();
			}
		}

		private static void checkDivisor(int size) {
			// Division counts must be nonzero and even; a count of 0 or 3 throws.
			if (size == 0 || (size & 1) != 0) {
				throw new RuntimeException("invalid nine-patch: " + size);
			}
		}

		public static NinePatchChunk parse(byte[] data) {
			ByteBuffer buffer = ByteBuffer.wrap(data).order(
					ByteOrder.nativeOrder());

			// A first byte of 0 makes parse return null before anything else is read.
			byte wasDeserialized = buffer.get();

			if (wasDeserialized == 0) {
				return null;
			}

			final NinePatchChunk chunk = new NinePatchChunk();

			chunk.xDivisions = new int[buffer.get()];
			chunk.yDivisions = new int[buffer.get()];
			chunk.colors = new int[buffer.get()];

			checkDivisor(chunk.xDivisions.length);
			checkDivisor(chunk.yDivisions.length);

			// skip 8 bytes
			buffer.getInt();
			buffer.getInt();

			// padding
			chunk.padding.left = buffer.getInt();
			chunk.padding.right = buffer.getInt();
			chunk.padding.top = buffer.getInt();
			chunk.padding.bottom = buffer.getInt();

			// skip 4 bytes
			buffer.getInt();

			readInts(chunk.xDivisions, buffer);
			readInts(chunk.yDivisions, buffer);
			readInts(chunk.colors, buffer);

			return chunk;
		}
	}


	public HashSet<String> getUiNames() {
		return uiNames;
	}
	public void setUiNames(HashSet<String> uiNames) {
		this.uiNames = uiNames;
	}
	
	public void addUiName(String uiName){
		if( uiNames == null){
			uiNames = new HashSet<String>();
		}
		uiNames.add(uiName);
	}
	
	public void addUiNames(HashSet<String> sets){
		if(uiNames == null){
			uiNames = new HashSet<String>();
		}
		uiNames.addAll(sets);
	}
	
	public void removeUiName(String uiName){
		if(uiNames != null){
			uiNames.remove(uiName);
		}
	}
	
	public boolean hasUiNames(){
		return (uiNames != null && uiNames.size() > 0);
	}
	
	public void releaseBitmapIfUnused() {
		if (bitmap != null) {
			if (!hasUiNames()) {
				bitmap = null;
			}
		}
	}
	
	/**
	 * Only clears the reference, and only when no UI names remain; it logs the URI first.
	 */
	public void recycleBitmap() {
		if (bitmap != null) {
			if (!hasUiNames()) {
				Logger2.b("ImageManager", "recycleImage imageUri:" + imageUri);
				bitmap = null;
			}
		}
	}
	
	public long getMemoryBytes() {		
		if (bitmap == null) {
			return 0;
		}
		
		// Counts row stride times height, so any padding at the end of each row is included; 100
		// rows of 400 bytes give 40000.
		return bitmap.getHeight() * bitmap.getRowBytes();
	}
}
