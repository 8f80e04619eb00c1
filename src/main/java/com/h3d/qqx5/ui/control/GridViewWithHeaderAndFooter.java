package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;

import java.util.ArrayList;

/**
 * A grid with rows above and below its items (a header, e.g. the pull-to-refresh head, and a
 * footer, e.g. the load-more row). Each such view takes a whole row: its cell spans the grid's
 * width and the row's other cells stay empty. It can be pulled at its top or bottom
 * ({@link Pullable}), and inside the sign-in screen it shows all its rows without scrolling.
 */
public class GridViewWithHeaderAndFooter extends GridView implements Pullable {

	private final ArrayList<View> headerViews = new ArrayList<View>();
	private final ArrayList<View> footerViews = new ArrayList<View>();
	private int numColumns = AUTO_FIT;
	private boolean canPullDown = true;
	private boolean canPullUp = true;
	private boolean isFromSignInFragment;
	private int lastTouchY;
	private ListAdapter originalAdapter;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		refreshWrapper();
	}

	public void addFooterView(View view) {
		footerViews.add(view);
		refreshWrapper();
	}

	public View getHeaderView() {
		return headerViews.isEmpty() ? null : headerViews.get(0);
	}

	public View getFooterView() {
		return footerViews.isEmpty() ? null : footerViews.get(0);
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	public int getFooterViewCount() {
		return footerViews.size();
	}

	/** Drops every header and footer row. */
	public void clearHeaderFooter() {
		headerViews.clear();
		footerViews.clear();
		refreshWrapper();
	}

	private void refreshWrapper() {
		if (originalAdapter != null) {
			setAdapter(originalAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter current = getAdapter();
		if (current instanceof HeaderFooterAdapter) {
			((HeaderFooterAdapter) current).release();
		}
		originalAdapter = adapter;
		super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(adapter));
	}

	/** The listener gets the item's position among the items, without the header rows' cells. */
	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				int item = position - headerViews.size() * columns();
				if (item >= 0) {
					listener.onItemClick(parent, view, item, id);
				}
			}
		});
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		this.numColumns = numColumns;
	}

	private int columns() {
		int count = getNumColumns();
		if (count > 0) {
			return count;
		}
		return numColumns > 0 ? numColumns : 1;
	}

	/** While set (the sign-in screen, inside a scroll view), the grid is as tall as all its rows. */
	public void setIsFramSignInFragment(boolean isFromSignInFragment) {
		this.isFromSignInFragment = isFromSignInFragment;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isFromSignInFragment) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Shows the last row (the footer), offset from the bottom by offset pixels. */
	public void scrollToBottom(int offset) {
		int last = getCount() - 1;
		if (last >= 0) {
			setSelection(last);
			if (offset != 0) {
				scrollListBy(offset);
			}
		}
	}

	/** The y of the last touch a pulling parent left to the grid. */
	public void setLastTouchY(int y) {
		lastTouchY = y;
	}

	public int getLastTouchY() {
		return lastTouchY;
	}

	@Override
	public boolean canPullDown() {
		if (!canPullDown) {
			return false;
		}
		if (getCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
	}

	@Override
	public boolean canPullUp() {
		if (!canPullUp) {
			return false;
		}
		if (getCount() == 0) {
			return true;
		}
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getHeight();
	}

	public void setCanPullDown(boolean canPullDown) {
		this.canPullDown = canPullDown;
	}

	public void setCanPullUp(boolean canPullUp) {
		this.canPullUp = canPullUp;
	}

	/** A row's first cell: as wide as the grid, whatever the column width. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * The items with a row for each header before them and a row for each footer after them. The
	 * items are followed by empty cells up to the end of their last row.
	 */
	private class HeaderFooterAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderFooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer);
		}

		private void release() {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		private int headerCells() {
			return headerViews.size() * columns();
		}

		private int itemCells() {
			int count = adapter.getCount();
			int columns = columns();
			return (count + columns - 1) / columns * columns;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + footerViews.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int item = position - headerCells();
			return item >= 0 && item < adapter.getCount() ? adapter.getItem(item) : null;
		}

		@Override
		public long getItemId(int position) {
			int item = position - headerCells();
			return item >= 0 && item < adapter.getCount() ? adapter.getItemId(item) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEnabled(int position) {
			int item = position - headerCells();
			return item >= 0 && item < adapter.getCount() && adapter.isEnabled(item);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int item = position - headerCells();
			if (item >= 0 && item < adapter.getCount()) {
				return adapter.getItemViewType(item);
			}
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int columns = columns();
			int headers = headerCells();
			if (position < headers) {
				return fixedCell(headerViews.get(position / columns), position % columns, parent);
			}
			int item = position - headers;
			if (item < adapter.getCount()) {
				return adapter.getView(item, convertView, parent);
			}
			if (item < itemCells()) {
				View empty = new View(parent.getContext());
				empty.setVisibility(View.INVISIBLE);
				return empty;
			}
			int footer = (item - itemCells()) / columns;
			return fixedCell(footerViews.get(footer), (item - itemCells()) % columns, parent);
		}

		/** The header or footer itself in a row's first cell; an empty cell of its height in the others. */
		private View fixedCell(final View view, int column, ViewGroup parent) {
			if (column == 0) {
				if (view.getParent() instanceof FullWidthLayout) {
					return (View) view.getParent();
				}
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				FullWidthLayout container = new FullWidthLayout(parent.getContext());
				container.addView(view);
				return container;
			}
			View placeholder = new View(parent.getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), view.getMeasuredHeight());
				}
			};
			placeholder.setVisibility(View.INVISIBLE);
			return placeholder;
		}
	}
}
