/*
 * Pager that takes a touch gesture away from its child views once the finger has moved more than 7
 * dp from the down point on either axis, so short taps still reach the phrase items while longer
 * drags go to the pager. The down point is stored on ACTION_DOWN and compared on every
 * ACTION_MOVE.
 */
package com.h3d.qqx5.ui.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;

public class SpeakQuckilyViewPager extends HViewPager {
	
    private final String tag = "SpeakQucklyViewPager";

    public SpeakQuckilyViewPager(Context context) {
        super(context);
    }
    
    public SpeakQuckilyViewPager(Context context,AttributeSet set) {
        super(context,set);
    }

   
    /**
     * Screen coordinates of the last ACTION_DOWN, the origin for the offsets checked on
     * ACTION_MOVE.
     */
    private int downX;
    private int downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger2.debug(tag, "(dispatchTouchEvent) touchEvent event:" + ev.getAction());

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int offY = y - downY;
                int offX = x - downX;
                // Any movement beyond the click threshold is taken over by the pager
                if (!isClickEvent(offX, offY)) {
                    Logger2.debug(tag, "(onInterceptTouchEvent) !isClickEvent");
                    return true;
                }
                break;
        }
        // Down, up, and moves still within the click threshold are left to the base pager's own
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True only when both offsets are within 7 dp inclusive; where 7 dp converts to 14 px, an
     * offset of (14, -3) is still a click but (15, 0) is not.
     */
    private boolean isClickEvent(int offX, int offY) {
        boolean slideX = Math.abs(offX) <= DensityUtil.dpToPx(7) ? true : false;
        boolean slideY = Math.abs(offY) <= DensityUtil.dpToPx(7) ? true : false;
        return slideX && slideY;
    }

}
