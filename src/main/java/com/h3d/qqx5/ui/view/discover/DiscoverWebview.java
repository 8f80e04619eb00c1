/*
 * Provides a WebView that can serve as a pull-to-refresh target: a pull-down is allowed only while
 * the page is scrolled to the top, and a pull-up never is.
 */
package com.h3d.qqx5.ui.view.discover;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;

public class DiscoverWebview extends WebView implements Pullable {
    private boolean pullDownEnabled = false;
    private boolean pullUpEnabled = false;

    public DiscoverWebview(Context context) {
        this(context, null);
    }

    public DiscoverWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // On API levels 11 through 16 only, removes the named JavaScript interface.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    public boolean canPullDown() {
        // A vertical scroll offset of 0 means the page top is showing.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    public void setCanPullDown(boolean canPull) {
        pullDownEnabled = canPull;
    }

    public void setCanPullUp(boolean canPull) {
        pullUpEnabled = canPull;
    }
}
