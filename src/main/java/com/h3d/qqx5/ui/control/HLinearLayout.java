package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Simple extension of {@code LinearLayout} that implements
 * {@link XFractionAccessor} using the {@code View}'s
 * X property.
 */
public class HLinearLayout extends LinearLayout implements XFractionAccessor {
    private static final String TAG = "HLinearLayout";
	public HLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HLinearLayout(Context context) {
        super(context);
    }

    @Override
    public float getXFraction() {

        // A width of 0 before layout reports 1.0 instead of dividing by zero. Otherwise X 270 on
        // width 1080 gives 0.25.
        return getWidth() == 0 ? 1.0F : getX() / (float) getWidth();
    }

    @Override
    public void setXFraction(float aXFraction) {
        int width = getWidth();
        if(width == 0){
        	// not laid out yet: keep the view off screen
        	setX(9999f);
        }else{
        	// The fraction is multiplied by the current width, so the same value follows the
        	// layout's size, e.g. 0.25 × 1080 = 270.
        	setX(width * aXFraction);
        }
    }

	@Override
	public float getXNull() {
		return 0;
	}

	@Override
	public void setXNull(float anull) {
		
	}
}
