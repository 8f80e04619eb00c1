/*
 * A FrameLayout that takes the whole size offered by its measure specs. Children tagged
 * SLIDE_CONTENT_TAG are measured at half that width; every other visible child gets the full width
 * exactly and at most the full height. It also filters touch dispatch: dispatchTouchEvent counts
 * the extra pointers in the current gesture. It forwards events to the normal FrameLayout dispatch
 * only while that count is zero or setNeedMulPointTouch(true) has been called. After
 * setDispatchTouchEvent(false), every event is reported as unhandled and none reaches the
 * children.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.h3d.qqx5.utils.Logger2;

public class RoomContentLayout extends FrameLayout {

	private static final String TAG = "RoomContentLayout";
	/**
	 * Gates only the Logger2 calls inside onMeasure.
	 */
	private boolean debug = false;
	public final static String SLIDE_CONTENT_TAG = "slide_content";

	/**
	 * Number of pointers down beyond the first in the current gesture. Only ACTION_DOWN and
	 * ACTION_CANCEL set it back to zero.
	 */
	private int pointerCount;
	private boolean dispatchTouchEnabled = true;
	private boolean multiPointTouchEnabled = false;

	public RoomContentLayout(Context context) {
		super(context);
	}

	public RoomContentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoomContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The spec sizes are used whatever the mode, so even WRAP_CONTENT yields the full offered
		// size. super.onMeasure already measured the children once, and the loop below measures
		// them again with the specs that count.
		setMeasuredDimension(widthSize, heightSize);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
			if (debug) {
				Logger2.debug(TAG, "(onMeasure) :index :" + i + " " + child);
			}
			// slide content takes half of the width
			if (isSlideContent(child)) {
				// A non-negative child size makes getChildMeasureSpec return EXACTLY that size. A
				// 1080 px wide spec gives the slide content exactly 540 px, and 1081 px also gives
				// 540.
				final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, widthSize / 2);
				// Height follows the child's own layout_height against the parent height spec, as
				// in a plain FrameLayout.
				final int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, params.height);
				if (debug) {
					Logger2.debug(
							TAG,
							"(onMeasure) : RoomContentLayout_drawer w spec width:" + childWidthSpec
									+ " drawerHeightSpec:" + drawerHeightSpec + "---widthSize:" + widthSize / 2);
				}
				child.measure(childWidthSpec, drawerHeightSpec);
			} else {
				final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
				final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	public void setNeedMulPointTouch(boolean flag) {
		multiPointTouchEnabled = flag;
	}

	public void setDispatchTouchEvent(boolean flag) {
		dispatchTouchEnabled = flag;
	}

	boolean isSlideContent(View v) {
		String tag = readTag(v);
		// True only when the tag is a String equal to SLIDE_CONTENT_TAG; a null or non-String tag
		// gives false.
		if (tag != null && tag.equals(SLIDE_CONTENT_TAG)) return true;
		return false;
	}

	public String readTag(View v) {
		try {
			// A null tag casts to null without error, while a tag of another type throws
			// ClassCastException into the catch below.
			return (String) v.getTag();
		} catch (Exception e) {}
		// tag missing or not a String
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (dispatchTouchEnabled) {
			switch (MotionEventCompat.getActionMasked(ev)) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_CANCEL:
				// a new gesture starts, or the current one ends, with no extra pointers counted
				pointerCount = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				pointerCount += 1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				pointerCount -= 1;
				break;

			default:
				break;
			}
			// while extra pointers are down, events are only passed on with multi-touch enabled
			if (pointerCount == 0 || multiPointTouchEnabled) {
				// With multi-touch off, a second finger raises the count to 1, so its
				// ACTION_POINTER_DOWN and the following moves are dropped. Its ACTION_POINTER_UP
				// brings the count back to 0 first, so that event is dispatched.
				handled = super.dispatchTouchEvent(ev);
			}
		}
		return handled;
	}

}
