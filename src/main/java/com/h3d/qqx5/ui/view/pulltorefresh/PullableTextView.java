/*
 * Text view whose pull-down and pull-up permissions are plain flags set by its owner, independent
 * of its text or scroll position.
 */
package com.h3d.qqx5.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Implement the Pullable interface
 * 
 */
public class PullableTextView extends TextView implements Pullable
{
	/**
	 * Both flags start true, so the view allows both pulls until setCanPullDown or setCanPullUp
	 * turns one off.
	 */
	private boolean pullDownEnabled = true;
	private boolean pullUpEnabled   = true;
	
	public PullableTextView(Context context)
	{
		super(context);
	}
 
	public PullableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
 
	public PullableTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
 
	@Override
	public boolean canPullDown()
	{
		return pullDownEnabled;
	}
 
	@Override
	public boolean canPullUp()
	{
		return pullUpEnabled;
	}
	
    public void setCanPullDown(boolean enabled) {
    	pullDownEnabled = enabled;
    }
    
    public void setCanPullUp(boolean enabled) {
    	pullUpEnabled = enabled;
    }

 
}
