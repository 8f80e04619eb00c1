/*
 * Draws a circular progress indicator as an Android view. The constructor reads the colors, ring
 * width, text size, max, text flag and style from XML attributes, and each attribute it does not
 * find keeps its field default. onDraw paints three layers in order: the full ring, then the
 * percentage text (shown only in STROKE style with the text flag on), then the done part as an arc
 * or a sector starting at the top. setProgress clamps the value to max and posts a redraw, so it
 * can be called from any thread; setMax does neither.
 */
package com.h3d.qqx5.model.room;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tmgp.MGCForAndroid.R;

/**
 * A round progress: a ring, the part of it done (progress of max) drawn over it from the top
 * clockwise as an arc (STROKE) or a sector (FILL), and the percentage in its middle where shown.
 */
public class RoundProgressBar extends View {

	/**
	 * These match the int read from the style attribute; any value other than FILL draws a ring
	 * arc like STROKE but never shows the text.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * Reused on every draw so that onDraw allocates nothing.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor = Color.GRAY;
	private int roundProgressColor = Color.WHITE;
	/**
	 * Pixel defaults, used when the XML gives no dimension.
	 */
	private float roundWidth = 5;
	private int textColor = Color.WHITE;
	private float textSize = 15;
	private int max = 100;
	private int progress;
	private boolean textIsDisplayable = false;
	private int style = STROKE;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, roundColor);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, roundProgressColor);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, roundWidth);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, textColor);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, textSize);
		max = a.getInteger(R.styleable.RoundProgressBar_max, max);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, textIsDisplayable);
		style = a.getInt(R.styleable.RoundProgressBar_style, style);
		// The TypedArray must be recycled after its last read.
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2F;
		// The centre comes from the width alone; with a width of 100 and roundWidth 5, the radius
		// is 47.5, so the stroke's outer edge touches the view's edge.
		float radius = centre - roundWidth / 2;

		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// Multiplying in long keeps progress * 100 from overflowing, and max <= 0 avoids dividing
		// by zero, since setMax accepts 0; progress 37 of max 50 gives 74.
		int percent = max <= 0 ? 0 : (int) (progress * 100L / max);
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			// Centres the text horizontally; adding half the text size to the baseline only
			// roughly centres it vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}

		// Restores the stroke width that the text step set to 0.
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// 37 of 50 sweeps 266.4 degrees clockwise from -90, the top of the circle.
		float sweep = max <= 0 ? 0 : 360F * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true closes the arc through the centre, giving a filled sector.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, -90, sweep, false, paint);
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * Neither clamps the current progress nor redraws.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/** Sets the progress (up to max) and redraws; callable from any thread. */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// A value past max stops at max: 120 with max 100 stores 100.
		this.progress = Math.min(progress, max);
		postInvalidate();
	}
}
