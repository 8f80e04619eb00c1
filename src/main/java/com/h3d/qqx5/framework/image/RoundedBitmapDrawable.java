/*
 * Draws a bitmap clipped to a rounded rectangle by painting it through a BitmapShader. init builds
 * the shader and the inset source rectangle, and onBoundsChange maps that rectangle onto the inset
 * bounds with a matrix. draw fills a round rect with the shaded paint. release drops the paint so
 * later draws do nothing, and may recycle the bitmap.
 */
package com.h3d.qqx5.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
	protected boolean recycleOnRelease;
	
	protected final RectF drawRect = new RectF();
	protected BitmapShader shader;
	protected Paint paint;
	protected float cornerRadius; //圆角半径
	protected RectF bitmapRect;
	protected Bitmap bitmap;
	
	protected int inset;
	
	public RoundedBitmapDrawable( Bitmap bitmap, int cornerRadius, int inset) {
		init(bitmap, cornerRadius, inset, false);
	}
	
	public RoundedBitmapDrawable( Bitmap bitmap, int cornerRadius, int inset, boolean recycleOnRelease) {
		init(bitmap, cornerRadius, inset, recycleOnRelease);
	}

	protected void init(Bitmap bitmap, int cornerRadius, int inset,
			boolean recycleOnRelease) {
		
		this.cornerRadius = cornerRadius;
		this.inset = inset;
		this.recycleOnRelease = recycleOnRelease;
		
		this.bitmap = bitmap;
		

		// BitmapShader 实现位图着色的类，X与Y方向均使用CLAMP模式
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		// Trims inset pixels from each bitmap edge; a 100x100 bitmap with inset 2 gives
		// (2,2,98,98).
		bitmapRect = new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		
		// drawRect shader的绘制范围
		// get the target bounds,比view的bounds还要小inset个单位		
		drawRect.set(inset, inset, bounds.width() - inset, bounds.height() - inset);

		Matrix matrix = new Matrix();
		// FILL scales each axis on its own, so with bounds 200x100 the 96x96 source maps onto
		// 196x96 and is stretched only horizontally.
		matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		if (paint != null) {			
			canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
		}
	}

	@Override
	public int getOpacity() {
		// Rounded corners leave transparent pixels, so the drawable never reports itself opaque.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		if (paint != null) {
			paint.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (paint != null && cf != null) {
			paint.setColorFilter(cf);
		}
	}

	public void release() {
		paint = null;
		shader = null;
		// The bitmap is recycled only when the four-argument constructor asked for it.
		if(recycleOnRelease && bitmap != null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		bitmap = null;
	}

}
