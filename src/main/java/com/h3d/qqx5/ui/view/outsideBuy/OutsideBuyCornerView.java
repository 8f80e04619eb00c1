/*
 * Clips a RelativeLayout and all of its children to a rounded rectangle. draw paints an opaque
 * white rounded rectangle into an offscreen layer. It then draws the children into a second layer
 * whose SRC_IN paint keeps child pixels only where that rectangle is, and the two restores
 * composite the result. onLayout must run before draw, because it sets the bounds that both layers
 * and the shape use.
 */
package com.h3d.qqx5.ui.view.outsideBuy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OutsideBuyCornerView extends RelativeLayout {

    private final RectF bounds = new RectF();
    /**
     * Starts as 6 dp and is converted to pixels in initPaints, so at density 3 it becomes 18 px.
     */
    private float cornerRadius = 6;
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public OutsideBuyCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public OutsideBuyCornerView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
        cornerRadius *= this.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels, not dp, because no density scaling happens here, unlike the default set in
     * initPaints.
     */
    public void setCorner(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int w = this.getWidth();
        final int h = this.getHeight();

        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
