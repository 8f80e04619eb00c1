/*
 * Reports and sets the layout's X position as a fraction of its own width, so callers can place it
 * in whole or partial widths, with 1.0 meaning its left edge sits one full width to the right.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.Logger2;

/**
 * Simple extension of {@code RelativeLayout} that implements
 * {@link XFractionAccessor} using the {@code View}'s
 * X property.
 */
public class HRelativeLayout extends RelativeLayout implements XFractionAccessor {
    private static final String TAG = "HRelativeLayout";
	public HRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public float getXFraction() {

        // Before the first layout the width is zero, so 1.0 is returned instead of dividing by
        // zero.
        return getWidth() == 0 ? 1.0F : getX() / (float) getWidth();
    }

    @Override
    public void setXFraction(float aXFraction) {
    	Logger2.log(TAG,"(setXFraction) : xFraction:"+aXFraction);
        int width = getWidth();
        if(width == 0){
        	// not laid out yet: keep the view off screen
        	setX(9999f);
        }else{
        	// For example, a width of 480 and a fraction of -0.5 put the view at x = -240.
        	setX(width * aXFraction);
        }
    }

	@Override
	public float getXNull() {
		return 0;
	}

	@Override
	public void setXNull(float anull) {
		Logger2.log(TAG,"(setXNull) anull:"+anull);
	}
}
