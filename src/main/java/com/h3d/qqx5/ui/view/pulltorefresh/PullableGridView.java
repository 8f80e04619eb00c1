/*
 * Grid view that reports whether a pull down or pull up may start, judged from the grid's current
 * scroll position and layout.
 */
package com.h3d.qqx5.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullableGridView extends GridView implements Pullable
{

    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled   = true;
    
    public PullableGridView(Context context)
    {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown()
    {
    	
        if (!pullDownEnabled) {
            return false;
        }
        // An empty grid allows both pulls. Otherwise, pulling down needs item 0 to be visible with
        // its top not above the grid's top edge.
        if (getCount() == 0)
        {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0)
        {
            // 滑到顶部了
            return true;
        } else
            return false;

    }

    @Override
    public boolean canPullUp()
    {
    	if (!pullUpEnabled) {
            return false;
        }
        if (getCount() == 0)
        {
            // 没有item的时候也可以上拉加载
            return true;
        } else if (getLastVisiblePosition() == (getCount() - 1))
        {
            // 滑到最底部了
            if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight())
            {
                return true;
            }
        }
        return false;
    }
}
