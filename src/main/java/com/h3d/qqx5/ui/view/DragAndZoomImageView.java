/*
 * Shows one bitmap scaled to fit a screen-sized view and lets the user drag and pinch-zoom it
 * through an image matrix. showFitCenter scales the bitmap so one side fills the view, records
 * whether that side is the height, and places it with translateToFit. The touch handler snapshots
 * the image matrix into downMatrix at each finger down and rebuilds currentMatrix from that
 * snapshot on every move, clamping drags with applyDragLimits and zoom between 1 and MAX_SCALE. A
 * tap with little movement is reported to OnImageClickListener.
 */
package com.h3d.qqx5.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.ImageRectPoints;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.MatrixUtil;

/**
 * 获取单张图片的View
 * 
 * 继承image view,负责显示图片,处理图片的缩放,位移操作
 * 
 * fitcenter并垂直居中显示
 * 
 */
public class DragAndZoomImageView extends ImageView {

	private static final String TAG = "DragAndZoomImageView";

	
	private OnImageClickListener listener;

	/**
	 * 控件的宽,高(高度为屏幕高度减去状态栏高度)
	 */
	private int viewWidth;
	private int viewHeight;

	private int screenWidth = DensityUtil.getStatusBarHeight();

	/**
	 * 0 means no gesture; DRAG_MODE after one finger goes down, ZOOM_MODE after a second one, and
	 * back to 0 when any finger lifts.
	 */
	private int touchMode = 0;

	private static final int DRAG_MODE = 1;
	private static final int ZOOM_MODE = 2;

	private static final int DRAG_STATE = 1;

	private static final int MAX_SCALE = 3;

	/**
	 * 触屏点
	 */
	private PointF touchDownPoint = new PointF();
	/**
	 * 当前的矩阵
	 */
	private Matrix currentMatrix = new Matrix();
	/**
	 * 缩放/移动前的视图矩阵
	 */
	private Matrix downMatrix = new Matrix();

	/**
	 * Raw screen coordinates at the first finger down, compared with the lift point to tell a tap
	 * from a drag.
	 */
	private int touchDownX;

	private int touchDownY;

	/**
	 * 图片，缩放后显示的图片
	 */
	private Bitmap bitmap = null;
	/**
	 * 当前的放大倍数
	 */
	private float currentScale = 1.0f;
	/**
	 * 触屏点的放大倍数
	 */
	private float touchDownScale = 1.0f;
	/**
	 * 触屏点的捏合距离
	 */
	private float touchDownDistance;
	/**
	 * 两指触屏点,与两手触屏点的中心重合
	 */
	private PointF pinchCenter;

	/**
	 * 是否为竖直的图片
	 */
	private boolean vertical = true;

	/**
	 * 是否有过位置移动
	 */
	private boolean moved = false;
	
	public DragAndZoomImageView(Context context) {
		super(context);
		init();
	}

	public DragAndZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setDragAndZoomImageViewListener(OnImageClickListener listener) {
		this.listener = listener;
	}
	/**
	 * init view
	 */
	private void init() {
		viewWidth = DensityUtil.screenWidth;
		viewHeight = DensityUtil.screenHeight - DensityUtil.getStatusBarHeight();
		setOnTouchListener(new TouchHandler());
	}

	/**
	 * Fit example: in a 1080 by 1800 view a 2000 by 1000 bitmap has ratio 2, above 0.6, so it
	 * becomes 1080 by 540 and vertical is false; a 1000 by 2000 bitmap becomes 900 by 1800 with
	 * vertical true. Scale and moved are reset so the next gesture starts from the fitted state.
	 */
	public Bitmap showFitCenter(Bitmap bitmap) {
		Logger2.info(TAG, "(showFitCenter) ");
		moved = false;
		currentScale = 1.0f;

		int targetWidth = bitmap.getWidth();
		int targetHeight = bitmap.getHeight();
		Logger2.debug(TAG, "(showFitCenter) targetWidth:" + targetWidth + "_targetHeight:" + targetHeight);
		// 需要保证宽高比相同
		if (((float) bitmap.getWidth() / (float) bitmap.getHeight()) > (float) viewWidth / (float) viewHeight) {
			targetHeight = (int) ((targetHeight * viewWidth) / (float) targetWidth);
			targetWidth = viewWidth;
			vertical = false;
		} else {
			targetWidth = (int) ((targetWidth * viewHeight) / (float) targetHeight);
			targetHeight = viewHeight;
			vertical = true;
		}

		this.bitmap = BitmapUtils2.scaleBitmap(bitmap, targetWidth, targetHeight);

		if (this.bitmap == null) {
			Logger2.error(TAG, "(showFitCenter) mBitmap is null");
		} else {
			setImageBitmap(this.bitmap);
			translateToFit(true, true);
		}
		return this.bitmap;
	}

	/**
	 * currentMatrix is reset to identity, so the rectangle is the bitmap's own bounds and any zoom
	 * is discarded. For the 1080 by 540 case, height 540 is under 1800, so it moves down by (1800
	 * - 540) / 2 = 630, while the width equals the view, so X stays 0. Needs the non-null bitmap
	 * set by showFitCenter.
	 */
	public void translateToFit(boolean horizontal, boolean vertical) {
		float distinctX = 0;
		float distinctY = 0;
		currentMatrix = new Matrix();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		Logger2.debug(TAG, "(showFitCenter) bitmapWidth:" + bitmapWidth + "_bitmapHeight:" + bitmapHeight);
		Matrix matrix = new Matrix();
		matrix.set(currentMatrix);

		RectF rect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		// 缩放后的图片的长宽
		matrix.mapRect(rect);
		float height = rect.height();
		float width = rect.width();

		if (vertical) {
			if (height < viewHeight) {
				distinctY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				distinctY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				distinctY = (float) getHeight() - rect.bottom;
			}
		}
		if (horizontal) {
			if (width < viewWidth) {
				distinctX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				distinctX = -rect.left;
			} else if (rect.right < viewWidth) {
				distinctX = viewWidth - rect.right;
			}
		}
		currentMatrix.postTranslate(distinctX, distinctY);
		setImageMatrix(currentMatrix);
	}
	/**
	 * 当前是否是适合图片大小的view
	 */
	private boolean isOriginal() {
		boolean result = false;
		ImageRectPoints pointRect = MatrixUtil.getRectPoints(downMatrix, this);
		if (pointRect == null) {
			Logger2.error(TAG, "(isOriginal) pointRect == null");
		} else {
			float leftPosition = pointRect.getX0();
			float topPosition = pointRect.getY0();
			float rightPosition = pointRect.getX3();
			float bottomPosition = pointRect.getY1();
			boolean initialStatus = false;
			if (vertical) {
				initialStatus = (int) topPosition == 0 && bottomPosition == viewHeight;
			} else {
				initialStatus = (int) leftPosition == 0 && rightPosition == viewWidth;
			}
			Logger2.debug(TAG, "(isOriginal) mIsVertical:" + vertical + "_leftPosition:" + leftPosition + "_topPosition:"
					+ topPosition + "_rightPosition:" + rightPosition + "_bottomPosition:" + bottomPosition);
			result = currentScale == 1 && initialStatus;
		}
		return result;
	}
	/**
	 * 移动时不超过边界，需要调整distinctX,distinctY的值
	 */
	private void applyDragLimits(float distinctX,float distinctY) {
		// 保存原始图片的各个边位置
		float leftPosition;
		float topPosition;
		float rightPosition;
		float bottomPosition;

		// 移动前图片的顶点
		ImageRectPoints pointRect = MatrixUtil.getRectPoints(downMatrix, this);
		if (pointRect != null) {
			leftPosition = pointRect.getX0();
			topPosition = pointRect.getY0();
			rightPosition = pointRect.getX3();
			bottomPosition = pointRect.getY1();
		} else {
			// When the corner points are unavailable the drag is applied without limits.
			Logger2.error(TAG, "(getDragResultStatus) pointRect == null");
			currentMatrix.set(downMatrix);
			currentMatrix.postTranslate(distinctX, distinctY);
			return;
		}

		// For a height-fitted image, the X checks stop an edge that started inside the view at the
		// side it moves toward and snap an image lying wholly past one side back to it, while the
		// Y checks never let the top go below 0 or the bottom above viewHeight. The else branch
		// mirrors this with the axes swapped.
		if (vertical) {
			// 向左移动
			if (distinctX < 0 && leftPosition >= 0 && (leftPosition + distinctX < 0)) {
				distinctX = -leftPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 1);
			} // 图片的右端到达了屏幕的左边
			else if (distinctX < 0 && rightPosition <= 0) {
				distinctX = -rightPosition;
			} // 向右移动
			else if (distinctX > 0 && rightPosition <= viewWidth && (rightPosition + distinctX > viewWidth)) {
				distinctX = viewWidth - rightPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 2);
			} // 图片的左端到达了屏幕的右边
			else if (distinctX > 0 && leftPosition >= viewWidth) {
				distinctX = viewWidth - leftPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 2);
			}
			// Y方向
			if (distinctY > 0 && (topPosition + distinctY > 0)) {
				distinctY = -topPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 3);
			} // 向上移动
			else if (distinctY < 0 && bottomPosition + distinctY < viewHeight) {
				distinctY = viewHeight - bottomPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 4);
			}
		} else {
			// X方向
			if (distinctX > 0 && (leftPosition + distinctX) > 0) {
				distinctX = -leftPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 1);
			} // 向左移动
			else if (distinctX < 0 && rightPosition + distinctX < viewWidth) {
				distinctX = viewWidth - rightPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 2);
			}
			// Y方向, 向上移动
			if (distinctY < 0 && topPosition >= 0 && (topPosition + distinctY) < 0) {
				distinctY = -topPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 3);
			} // 图片的下端到达了屏幕的上边
			else if (distinctY < 0 && bottomPosition <= 0) {
				distinctY = -bottomPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 3);
			} // 向下移动
			else if (distinctY > 0 && bottomPosition <= viewHeight && bottomPosition + distinctY > viewHeight) {
				distinctY = viewHeight - bottomPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 4);
			} // 图片的顶端到达了屏幕的下边
			else if (distinctY > 0 && topPosition >= viewHeight) {
				distinctY = viewHeight - topPosition;
				Logger2.debug(TAG, "(getDragResultStatus) " + 4);
			}
		}
		Logger2.debug(TAG, "(getDragResultStatus) leftPosition:" + leftPosition + "_topPosition:" + topPosition
				+ "_rightPosition:" + rightPosition + "_bottomPosition:" + bottomPosition + "_distinctX:" + distinctX
				+ "_distinctY:" + distinctY);
		currentMatrix.set(downMatrix);
		currentMatrix.postTranslate(distinctX, distinctY);
	}
	
	private void handleClick() {
		Logger2.info(TAG,"(onClick) ");
		// A tap is delivered only when ClickUtil.isRepeatClick returns false and a listener is
		// set.
		if (!ClickUtil.isRepeatClick()) {
			if (listener != null)
				listener.onImageClick();
		}
	}

	public interface OnImageClickListener {
		public void onImageClick();
	}

	/**
	 * touch handler class
	 */
	private final class TouchHandler implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Logger2.debug(TAG, "(onTouch) event:" + event.getAction() + "_event.getAction() & MotionEvent.ACTION_MASK:"
					+ (event.getAction() & MotionEvent.ACTION_MASK) + "_ev.getActionMasked():" + event.getActionMasked());

			// getActionMasked strips the pointer index, so second-finger events match
			// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) event.getRawX();
				touchDownY = (int) event.getRawY();
				touchMode = DRAG_MODE;

				downMatrix.set(getImageMatrix());
				touchDownPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				int touchUpX = (int) event.getRawX();
				int touchUpY = (int) event.getRawY();
				int changeX = touchUpX - touchDownX;
				int changeY = touchUpY - touchDownY;
				int absX = Math.abs(changeX);
				int absY = Math.abs(changeY);
				// A lift within 10 dp of the down point on both axes counts as a tap; control then
				// falls through to reset touchMode.
				if ((absX < DensityUtil.dpToPx(10) &&( absY < DensityUtil.dpToPx(10)))) {
					handleClick();
				}
				// 抬起时也重置触摸模式
			case MotionEvent.ACTION_POINTER_UP:
				// Resetting on any finger lift stops the remaining finger of a pinch from dragging
				// against the stale touchDownPoint.
				touchMode = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				// At the initial fit, with scale 1 and nothing moved, dragging is ignored; after
				// the first accepted drag, moved stays true until showFitCenter clears it.
				if (touchMode == DRAG_MODE && (!isOriginal() || moved)) {
					moved = true;
					
					
					float distinctX = event.getX() - touchDownPoint.x;
					float distinctY = event.getY() - touchDownPoint.y;
					
					applyDragLimits( distinctX, distinctY);
					
				} else if (touchMode == ZOOM_MODE) {
					float distance = spacing(event);
					// Moves with the fingers 10 px or closer are ignored.
					if (distance > 10f) {
						// Example with touchDownScale 2: shrinking the spacing from 200 to 80
						// gives 0.8 overall, so the factor becomes 1/2 and the scale lands exactly
						// on 1; spreading from 200 to 300 gives 3, so the factor becomes 3/2 at
						// MAX_SCALE.
						float scale = distance / touchDownDistance;
						float multipleScale = 0f;
						
						// 如果进行缩小时
						if (touchDownScale * scale <= 1) {
							// 还原到原来大小
							multipleScale = 1 / touchDownScale;

							zoomAt(multipleScale, 1,  distance, event);

						} // 如果进行放大时
						else if (touchDownScale * scale >= MAX_SCALE) {

							multipleScale = MAX_SCALE / touchDownScale;

							zoomAt(multipleScale, MAX_SCALE,  distance, event);
						} else {
							// Inside the range, the factor is relative to the scale at the second
							// finger down and is applied around the centre fixed then.
							multipleScale = scale;

							currentScale = touchDownScale * multipleScale;
							Logger2.debug(TAG, "(onTouch) mCurrentScale:" + currentScale + "_scale:" + scale
									+ "_mTouchDownScale:" + touchDownScale);

							currentMatrix.set(downMatrix);
							currentMatrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);

						}

					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchDownScale = currentScale;
				touchMode = ZOOM_MODE;

				/** 计算双指间的距离 **/
				touchDownDistance = spacing(event);
				if (touchDownDistance > 10f) {
					/** 计算双指中心点 **/
					pinchCenter = midPoint(event);
					// 初始化照片当前状态
					downMatrix.set(getImageMatrix());
				}
				break;

			}
			// Every event, including down and up, reapplies currentMatrix, so the view always
			// shows the last computed matrix.
			setImageMatrix(currentMatrix);
			return true;
		}

		/**
		 * 计算两个触屏点之间的距离
		 */
		private float spacing(MotionEvent event) {
			// Uses pointers 0 and 1 only, so the event needs at least two pointers.
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(x * x + y * y);
		}

		private PointF midPoint(MotionEvent event) {
			float midX = (event.getX(1) + event.getX(0)) / 2;
			float midY = (event.getY(1) + event.getY(0)) / 2;
			return new PointF(midX, midY);
		}

		/**
		 * After clamping, the baseline distance, centre, scale and downMatrix all move to the
		 * clamp point, so further pinching continues from the limit instead of jumping back.
		 */
		private void zoomAt(float multipleScale, float scaleTo, float distance,
				MotionEvent event) {

			touchDownDistance = distance;
			pinchCenter = midPoint(event);
			currentScale = touchDownScale = scaleTo;
			Logger2.debug(TAG, "(onTouch) mCurrentScale:" + currentScale + "_multipleScale:" + multipleScale
					+ "_mTouchDownScale:" + touchDownScale);
			// downMatrix is refreshed only after setImageMatrix, since it is read back from the
			// view.
			currentMatrix.set(downMatrix);
			currentMatrix.postScale(multipleScale, multipleScale, pinchCenter.x,
					pinchCenter.y);

			setImageMatrix(currentMatrix);

			// 初始化照片当前状态
			downMatrix.set(getImageMatrix());
		}

	}

}
