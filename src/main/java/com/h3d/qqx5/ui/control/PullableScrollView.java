/*
 * Reports to a pull-to-refresh container whether this scroll view sits at its top edge, which
 * allows pull-down, or its bottom edge, which allows pull-up.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;

public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        this(context, null);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The bottom is reached once the offset covers the first child's overflow; with a child
        // 1500 tall and a view 1000 tall, this is true once scrollY is at least 500.
        return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
    }
}
