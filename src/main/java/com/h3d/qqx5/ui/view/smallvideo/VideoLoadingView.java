/*
 * Draws a thin horizontal bar centred in the view while loading, with its half-width animated from
 * 0 to half the measured width as its alpha pulses. The animation starts when the view is attached
 * and is cancelled when it is detached. ObjectAnimator drives the "xRadius" property through
 * setXRadius, which also reshapes the drawn rectangle. The bar's end value is updated on every
 * measure.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.h3d.qqx5.utils.Logger2;

/**
 * 视频加载
 */
public class VideoLoadingView extends View {
    private static final String TAG = "VideoLoadingView";
    private Paint paint;
    private float xRadius;//矩形的半宽
    /**
     * Replaced in init by one density unit, so the bar is two density units tall.
     */
    private float yRadius = 2;//矩形的半高
    private RectF bounds;//绘制矩形的区域
    //默认白色
    private int color = Color.parseColor("#ffffffff");
    private float density;

    //animator
    private ObjectAnimator xRadiusAnimator;
    private ObjectAnimator alphaAnimator;
    private AnimatorSet animatorSet;
    private long duration = 500;

    public VideoLoadingView(Context context) {
        super(context);
        init();
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        // For example, a density of 3 gives a half-height of 3 px and a bar 6 px tall.
        yRadius = 1.0f * density;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // xRadius is still 0 here, so the rectangle has no width until the animator sets it.
        bounds = new RectF(-xRadius, -yRadius, xRadius, yRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the centre, so the rectangle, which is symmetric about 0, is drawn
        // centred.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.drawRect(bounds, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division sets the animation's end, e.g. a width of 300 animates 0 to 150 and 301
        // also ends at 150.
        if (xRadiusAnimator != null)
            xRadiusAnimator.setFloatValues(0, (int) (getMeasuredWidth() / 2));
    }

    private void startAnimation() {
        if (xRadiusAnimator == null) {
            // Created with both values 0; onMeasure fills in the real end value.
            xRadiusAnimator = ObjectAnimator.ofFloat(this, "xRadius", 0, 0);
            xRadiusAnimator.setRepeatCount(Animation.INFINITE);
            xRadiusAnimator.setInterpolator(new DecelerateInterpolator());
        }
        if (alphaAnimator == null) {
            // Alpha moves 0.8, 1, 1, 0.4 across each cycle, repeating along with the width.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.8f, 1f, 1f, 0.4f);
            alphaAnimator.setRepeatCount(Animation.INFINITE);
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // The set's duration applies to both animators and overrides their own durations.
            animatorSet.setDuration(duration);
            animatorSet.playTogether(xRadiusAnimator, alphaAnimator);
        }
        // Re-attaching reuses the same set and starts it again.
        animatorSet.start();
    }

    private void stopAnimation() {
        if (animatorSet != null)
            animatorSet.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.c(TAG, "onAttachedToWindow");
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.c(TAG, "onDetachedFromWindow");
        stopAnimation();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        postInvalidate();
    }

    public float getXRadius() {
        return xRadius;
    }

    public void setXRadius(float xRadius) {
        if (xRadius < 0) {
            throw new IllegalArgumentException("VideoLoadingView cannot have negative xRadius: " + xRadius);
        }
        // bounds is null only while the superclass constructor is still running, before init.
        this.xRadius = xRadius;
        if (bounds != null)
            bounds.set(-xRadius, -yRadius, xRadius, yRadius);
        postInvalidate();
    }

    public float getYRadius() {
        return yRadius;
    }

    public void setYRadius(float yRadius) {
        if (yRadius < 0) {
            throw new IllegalArgumentException("VideoLoadingView cannot have negative yRadius: " + yRadius);
        }
        // The rectangle is not rebuilt here, so a new half-height first shows on the next
        // setXRadius call.
        this.yRadius = yRadius;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        if (duration <= 0) {
            throw new IllegalArgumentException("VideoLoadingView cannot have negative duration: " + duration);
        }
        this.duration = duration;
        // If the set already exists it restarts with the new duration.
        if (animatorSet != null) {
            animatorSet.setDuration(duration);
            animatorSet.start();
        }
    }
}
