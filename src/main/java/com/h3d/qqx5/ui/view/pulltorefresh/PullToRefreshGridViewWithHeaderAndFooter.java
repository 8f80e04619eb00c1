/*
 * Tells the enclosing pull-to-refresh layout whether this grid sits at its top or bottom edge, so
 * a drag there can start a refresh or a load. Each answer is also gated by a flag that
 * setCanPullDown and setCanPullUp switch.
 */
package com.h3d.qqx5.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.h3d.qqx5.ui.control.GridViewWithHeaderAndFooter;

public class PullToRefreshGridViewWithHeaderAndFooter extends GridViewWithHeaderAndFooter {
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullToRefreshGridViewWithHeaderAndFooter(Context context) {
	super(context);
    }

    public PullToRefreshGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public PullToRefreshGridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	// Only the three-argument constructor calls setIsFramSignInFragment(true).
	setIsFramSignInFragment(true);
    }

    @Override
    public boolean canPullDown() {
	// An empty grid always allows the pull; otherwise the first item must be showing with a top of
	// at least 0, so a first row scrolled up by 10 px (top -10) blocks it.
	if (canPullDown) {
	    if (getCount() == 0) {
		// 没有item的时候也可以下拉刷新
		return true;
	    } else if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public boolean canPullUp() {
	// Children are indexed from the first visible position: with positions 12 to 17 showing, child
	// 5 is the last item, and its bottom must not pass the measured height.
	if (canPullUp) {
	    if (getCount() == 0) {
		// 没有item的时候也可以上拉加载
		return true;
	    } else if (getLastVisiblePosition() == (getCount() - 1)) {
		// 滑到底部后，判断最后一项是否已完整显示在控件高度之内，满足则可上拉加载
		if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
			&& getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight())
		return true;
	    }
	}
	return false;
    }

    @Override
    public void setCanPullDown(boolean canPullDown) {
	this.canPullDown = canPullDown;
    }

    @Override
    public void setCanPullUp(boolean canPullUp) {
	this.canPullUp = canPullUp;
    }
}
