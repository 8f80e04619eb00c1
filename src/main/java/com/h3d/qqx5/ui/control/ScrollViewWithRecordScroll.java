/*
 * A ScrollView that reports every change of scroll position to one optional listener. It passes
 * itself plus the new and old x and y offsets, after ScrollView's own handling of the change.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithRecordScroll extends ScrollView{
	public interface ScrollViewListener {
		void onScrollChanged2(ScrollViewWithRecordScroll scrollView,
							  int x, int y, int oldx, int oldy);
	}
	/**
	 * Single listener slot: setting another replaces it, and null stops the callbacks.
	 */
	private ScrollViewListener scrollListener = null;
	public ScrollViewWithRecordScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewWithRecordScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ScrollViewWithRecordScroll(Context context){
		super(context);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		scrollListener = scrollViewListener;
	}
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged2(this, x, y, oldx, oldy);
		}
	}
}
