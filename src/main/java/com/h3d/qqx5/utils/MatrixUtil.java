/*
 * Computes where the four corners of an ImageView's drawable land under a scale-and-translate
 * Matrix and returns them as ImageRectPoints, or returns null when any input is missing.
 */
package com.h3d.qqx5.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.ImageView;

public class MatrixUtil {
	
	private static final String TAG = "MatrixUtil";

	/**
	 * 获取正在缩放平移的矩形的四个点
	 * @return null|ImageRectPoints
	 */
	public static ImageRectPoints getRectPoints(Matrix matrix, ImageView imageView) {
		if (matrix == null || imageView == null || imageView.getDrawable() == null || imageView.getDrawable().getBounds() == null) {
  			 Logger2.e(TAG,"(getRectPoint) matrix == null || imageView == null || imageView.getDrawable() == null || imageView.getDrawable().getBounds() == null");
  			 return null;
  		}
		Rect rectangle = imageView.getDrawable().getBounds();
		float values[] = new float[9];
		//前提：缩放是从图片左上角开始的
		matrix.getValues(values);
		//变换之后的位置
		float x0 = values[Matrix.MTRANS_X];
		float y0 = values[Matrix.MTRANS_Y];
		float x1 = values[Matrix.MTRANS_X];
		//图片高度 乘以 Y坐标的缩放值
		float y1 = values[Matrix.MTRANS_Y] + rectangle.height() * values[Matrix.MSCALE_Y];
		float x2 = values[Matrix.MTRANS_X] + rectangle.width() * values[Matrix.MSCALE_X];
		float y2 = y0;
		//图片宽度 乘以 X坐标的缩放值
		float x3 = values[Matrix.MTRANS_X] + rectangle.width() * values[Matrix.MSCALE_X];
		float y3 = y1;
		ImageRectPoints imageRectPoints = new ImageRectPoints(x0, y0, x1, y1, x2, y2, x3, y3);
		return imageRectPoints;
	}
}
