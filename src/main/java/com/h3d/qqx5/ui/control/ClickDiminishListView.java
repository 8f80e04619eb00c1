/*
 * A ListView with two preset paddings, normal with a tall bottom and compact, that callers apply
 * on demand. It also stores a selection position without moving the list, and routes scroll events
 * through a proxy to a single extra listener. The proxy is installed on every measure pass, so
 * after a measure the scroll events go to the listener given to setExtraOnScrollListener and not
 * to any listener set through setOnScrollListener.
 */
package com.h3d.qqx5.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;

/**
 * 具有点击渐隐效果.
 * 
 * 
 */
public class ClickDiminishListView extends ListView
{
	private static final String TAG = "ClickDiminishListView";

	private AbsListView.OnScrollListener extraScrollListener = null;
	/**
	 * Position stored by setSelectionAsScroll; nothing in this class scrolls to it.
	 */
	private int selection = 0;

	public ClickDiminishListView(Context context)
	{
		super(context);
		initPaddings(context);
	}

	public ClickDiminishListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaddings(context);
	}

	public ClickDiminishListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaddings(context);
	}

	/**
	 * Left, top, right and bottom paddings in pixels, filled once by initPaddings; they take
	 * effect only when setCompactPadding or setNormalPadding is called.
	 */
	private int[] compactPadding = new int[4];
	private int[] normalPadding = new int[4];

	private void initPaddings(Context context)
	{
		// A cache color hint of 0 is transparent, so rows are not drawn over a solid fill while
		// scrolling.
		setCacheColorHint(0);
		normalPadding[0] = DensityUtil.dpToPx(15);
		normalPadding[1] = DensityUtil.dpToPx(5);
		normalPadding[2] = DensityUtil.dpToPx(15);
		// The normal bottom padding is 58 dp, against 5 dp in the compact set; the other three
		// sides match.
		normalPadding[3] = DensityUtil.dpToPx(64 - 6);

		compactPadding[0] = DensityUtil.dpToPx(15);
		compactPadding[1] = DensityUtil.dpToPx(5);
		compactPadding[2] = DensityUtil.dpToPx(15);
		compactPadding[3] = DensityUtil.dpToPx(5);
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
	}

	/**
	 * Returns the stored field, not the list's own selection state.
	 */
	public int getSelection()
	{
		return selection;
	}

	public void setSelectionAsScroll(int position)
	{
		Logger2.debug(TAG, "position:" + position);
		selection = position;
	}

	@Override
	public void setSelectionFromTop(int position, int y)
	{
		super.setSelectionFromTop(position, y);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// A fresh proxy replaces whatever scroll listener was set, on every measure.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		/* 使用代理实现只接收最后设置的OnScrollListener */
		setOnScrollListener(new ScrollListenerProxy());
	}

	public void setCompactPadding()
	{
		setPadding(compactPadding[0], compactPadding[1], compactPadding[2], compactPadding[3]);
	}

	public void setNormalPadding()
	{
		setPadding(normalPadding[0], normalPadding[1], normalPadding[2], normalPadding[3]);
	}

	/* 保存额外添加的滚动监听器 */
	public void setExtraOnScrollListener(AbsListView.OnScrollListener listener)
	{
		// The listener can be set or replaced at any time, because the proxy reads this field on
		// each event; null silences forwarding.
		extraScrollListener = listener;
	}

	/* 滚动监听器代理 */
	private class ScrollListenerProxy implements AbsListView.OnScrollListener
	{
		/**
		 * Forwards each event only when an extra listener is set, and drops it otherwise.
		 */
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (extraScrollListener != null)
			{
				extraScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			if (extraScrollListener != null)
			{
				extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}

}
