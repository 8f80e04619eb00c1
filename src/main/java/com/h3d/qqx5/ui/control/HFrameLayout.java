package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.h3d.qqx5.utils.Logger2;

/**
 * Simple extension of {@code FrameLayout} that implements
 * {@link XFractionAccessor} using the {@code View}'s
 * X property.
 */
public class HFrameLayout extends FrameLayout implements XFractionAccessor {
    private static final String TAG = "HFrameLayout";
	public HFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFrameLayout(Context context) {
        super(context);
    }

    @Override
    public float getXFraction() {
        // X offset as a fraction of own width, e.g. X 540 on width 1080 gives 0.5. An unmeasured
        // view (width 0) reports 1.0 and so avoids dividing by zero.
        return getWidth() == 0 ? 1.0F : getX() / (float) getWidth();
    }

    @Override
    public void setXFraction(float aXFraction) {
    	Logger2.log(TAG,"(setXFraction) :"+aXFraction);
        int width = getWidth();
        if(width == 0){
        	// not laid out yet: keep the view off screen
        	setX(9999f);
        }else{
        	// Inverse of getXFraction: 0.5 on width 1080 sets X to 540, and -1.0 moves the view
        	// one full width to the left.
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
