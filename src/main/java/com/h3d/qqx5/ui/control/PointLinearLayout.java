/*
 * Builds a centred row of equal-size views with a gray background and can mark one of them purple.
 * The count comes from the first PointView styleable attribute (default 0, meaning no views) or
 * from setCicelCount. Each rebuild removes all children and adds that many gray views, and
 * selectCicel then recolours every child.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class PointLinearLayout extends LinearLayout {
    private int cicelCount;

    public PointLinearLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointView);
	cicelCount = typedArray.getInteger(0, 0);
	typedArray.recycle();
	init(context);
    }

    public PointLinearLayout(Context context) {
	super(context);
	init(context);
    }

    private void init(Context context) {
	buildCicels(context);
    }

    public void setCicelCount(int count) {
	this.cicelCount = count;
	buildCicels(this.getContext());
    }

    public void selectCicel(int index) {
	// An index at or above the count is ignored; a negative index passes the check but matches no
	// child, so all stay gray. Example: count 3 and index 1 give gray, purple, gray.
	if (index < cicelCount) {
	    for (int i = 0; i < cicelCount; i++) {
		Logger2.log("PointLinearLayout", "changeSelection__" + index);
		int drawableId = R.drawable.cicel_gray;
		if (index == i) {
		    drawableId = R.drawable.cicel_purple;
		}
		this.getChildAt(i).setBackgroundResource(drawableId);
	    }
	}
    }

    private void buildCicels(Context context) {
	this.setGravity(Gravity.CENTER);
	this.removeAllViews();
	for (int i = 0; i < cicelCount; i++) {
	    // Each view is 5dp square with a 10dp right margin, so the last one also carries trailing
	    // space.
	    int size = DensityUtil.dpToPx(5.0F);
	    TextView cicel = new TextView(context);
	    LinearLayout.LayoutParams cicelparams = new LinearLayout.LayoutParams(size, size);
	    cicelparams.rightMargin = size * 2;
	    cicel.setLayoutParams(cicelparams);
	    cicel.setBackgroundResource(R.drawable.cicel_gray);
	    this.addView(cicel);

	}
    }
}
