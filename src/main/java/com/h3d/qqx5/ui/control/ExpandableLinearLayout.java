/*
 * A LinearLayout that acts like an ExpandableListView with at most one open group. The open
 * group's position, with -1 for none, is held by the SingleExpandAdapter, and refresh rebuilds
 * every row from it: one group view per group, plus a single bound child view after the open
 * group. Clicking a group row toggles it through expandGroup or collapseGroup, which call the
 * optional listeners and then refresh. Touch handling hides the soft keyboard when a touch falls
 * outside the focused EditText, and shifts events vertically by an offset that is cleared at each
 * ACTION_DOWN.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.h3d.qqx5.ui.chat.expandable.SingleExpandAdapter;
import com.h3d.qqx5.utils.Logger2;

/**
 * 可展开 .
 * 
 */
public class ExpandableLinearLayout extends LinearLayout
{
	private static final String TAG = "ExpandableLinearLayout";
	SingleExpandAdapter adapter;
	/**
	 * True only while the expand listener runs, so a collapse triggered from inside that callback
	 * does not rebuild the views before the expansion is stored.
	 */
	boolean expandingGroup = false;
	ExpandableListView.OnGroupClickListener groupClickListener;
	ExpandableListView.OnGroupCollapseListener groupCollapseListener;
	ExpandableListView.OnGroupExpandListener groupExpandListener;

	public ExpandableLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ExpandableLinearLayout(Context context)
	{
		super(context);
	}

	public SingleExpandAdapter getExpandableListAdapter()
	{
		return this.adapter;
	}

	/**
	 * The adapter must be non-null; attachLayout hands it this layout.
	 */
	public void setAdapter(SingleExpandAdapter adapter)
	{
		this.adapter = adapter;
		this.adapter.attachLayout(this);
	}

	public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener onGroupClickListener)
	{
		this.groupClickListener = onGroupClickListener;
	}

	public void setOnGroupCollapseListener(ExpandableListView.OnGroupCollapseListener onGroupCollapseListener)
	{
		this.groupCollapseListener = onGroupCollapseListener;
	}

	public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener onGroupExpandListener)
	{
		this.groupExpandListener = onGroupExpandListener;
	}

	public int getCount()
	{
		return adapter == null ? 0 : adapter.getGroupCount();
	}

	/**
	 * Whether the given group is currently expanded.
	 * 
	 * @param groupPosition
	 *            The group to check.
	 * @return Whether the group is currently expanded.
	 */
	public boolean isGroupExpanded(int groupPosition)
	{
		// Needs an adapter; with none set this call would fail instead of returning false.
		return adapter.getExpandedGroupPosition() == groupPosition;
	}

	public void collapseGroup(int groupPosition)
	{
		// Only the currently open group can be collapsed; any other position does nothing, and the
		// collapse listener is not called.
		if (adapter.getExpandedGroupPosition() == groupPosition)
		{
			if (groupCollapseListener != null)
			{
				this.groupCollapseListener.onGroupCollapse(groupPosition);
			}
			adapter.setExpandedGroupPosition(-1);
			if (!expandingGroup)
			{
				refresh();
			}
		}
	}

	/**
	 * Expands the given group.
	 * 
	 * @param groupPosition
	 *            The position of the group to expand.
	 */
	public void expandGroup(int groupPosition)
	{
		// A click listener that returns true cancels the expansion. It is called with null views
		// and an id of 0.
		if (groupClickListener == null || !groupClickListener.onGroupClick(null, null, groupPosition, 0))
		{
			if (groupExpandListener != null)
			{
				expandingGroup = true;
				groupExpandListener.onGroupExpand(groupPosition);
				expandingGroup = false;
			}
			// The new position replaces the old one, so any previously open group closes on this
			// refresh without a collapse callback.
			adapter.setExpandedGroupPosition(groupPosition);
			refresh();
		}
	}

	public void refresh()
	{
		// Every call discards all child views and inflates new ones, so views obtained earlier are
		// no longer attached.
		removeAllViews();
		int groupCount = adapter == null ? 0 : adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++)
		{
			View groupView = adapter.getGroupView(i, adapter.getExpandedGroupPosition() == i, null, this);
			// The tag holds the group index, which the shared click handler reads back. The open
			// position is read when the click happens, not when the row is built.
			groupView.setTag(i);
			groupView.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					int rollCreateGroupPosition = (Integer) v.getTag();

					if (rollCreateGroupPosition == adapter.getExpandedGroupPosition())
					{
						collapseGroup(rollCreateGroupPosition);
					}
					else
					{
						expandGroup(rollCreateGroupPosition);
					}
				}

			});
			addView(groupView);

			if (isGroupExpanded(i))
			{
				// Only child 0 is shown, passed as the last child; bindChildView runs after the
				// view is added to the layout.
				View childView = adapter.getChildView(i, 0, true, null, this);
				addView(childView);
				adapter.bindChildView(childView);
			}
		}
	}
	
	private int touchOffsetY = 0;
	
	/**
	 * Shifts later touch events down by this many pixels. onInterceptTouchEvent resets it at each
	 * ACTION_DOWN, so it must be set after a gesture starts to affect that gesture.
	 */
	public void setTouchOffset(int offsetY)
	{
		this.touchOffsetY = offsetY;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		Logger2.debug(TAG, "(onInterceptTouchEvent) : [debugSGM]: parent eat event...");
		// The keyboard check runs for every intercepted event, before the offset is applied.
		hideKeyboardIfTouchOutside(event);
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touchOffsetY = 0;
		}

		if (touchOffsetY != 0)
		{
			event.offsetLocation(0, touchOffsetY);
		}
		result = super.onInterceptTouchEvent(event);
		return result;
	}
	
	/**
	 * Converts the raw touch point into the EditText parent's coordinates and compares it with the
	 * view's bounds. For example, left 20, right 220, on-screen x 50 and raw x 40 give 20 + 40 -
	 * 50 = 10, which is below 20, so the keyboard is hidden.
	 */
	public void hideKeyboardIfTouchOutside(MotionEvent event)
	{
		View v = this.findFocus();
		Logger2.debug(TAG, "(hiddenKeyBoardIfTouchOutside) [debugSGM] : v:" + v + " action:" + event.getAction());
		if (v != null && (v instanceof EditText))
		{
			// 点击区域在输入框之外需要隐藏键盘
			int left = v.getLeft();
			int right = v.getRight();
			int top = v.getTop();
			int bottom = v.getBottom();

			int[] screenCoordinates = new int[2];
			v.getLocationOnScreen(screenCoordinates);

			float touchAreaX = v.getLeft()/* 输入框左边相对于父控件左边的距离 */ + event.getRawX() - screenCoordinates[0];
			float touchAreaY = v.getTop()/* 输入框上边相对于父控件上边的距离 */ + event.getRawY() - screenCoordinates[1];

			if (touchAreaX < left || touchAreaX > right || touchAreaY < top || touchAreaY > bottom)
			{
				hideKeyboard();
			}
			else
			{
				Logger2.debug(TAG, "(hiddenKeyBoardIfTouchOutside)[debugSGM]:  in current focus edittext...");
			}
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Logger2.debug(TAG, "(onTouchEvent) : [debugSGM] : parent ... on touch..");
		if (touchOffsetY != 0)
		{
			event.offsetLocation(0, touchOffsetY);
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Focus is cleared before the soft input is hidden, so the EditText does not stay focused with
	 * the keyboard closed.
	 */
	private void hideKeyboard()
	{
		Logger2.debug(TAG, "(HidenKeyBoard) [debugSGM] : 键盘 ..没了..:");
		View view = this.findFocus();
		if (view != null && view instanceof EditText)
		{
			((EditText) view).clearFocus();
		}

		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	
}
