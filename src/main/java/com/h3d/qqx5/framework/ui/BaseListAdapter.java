package com.h3d.qqx5.framework.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.h3d.qqx5.framework.service.ImageLoader;

/**
 * The base of the app's list and grid adapters. A row is built by {@link #getItemView} (or
 * {@link #getView2}); its views are found once through the {@link BaseViewHolder} kept as the row's
 * tag. The rows' images are loaded under {@link #tagName}, and {@link #recycle} releases them when
 * the screen that shows the list goes.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected Context context;
	protected AbsListView listView;
	/** The dimension resource of a row's height; 0 leaves the height to the row's layout. */
	protected int itemTagName;
	/** The key under which the rows' images are cached. */
	protected String tagName = "";
	/** A row's height in pixels, where the list sets one. */
	protected int itemHeight;

	public BaseListAdapter(Context context, AbsListView listView, int itemTagName) {
		this.context = context;
		this.listView = listView;
		this.itemTagName = itemTagName;
	}

	public Context getContext() {
		return context;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}

	public ImageLoader getImageLoader() {
		return DrawableHelper.getLoader();
	}

	/** The module registered for the given type, as the rows bind their data from it. */
	protected <T> T getModule(Class<T> clazz) {
		return com.h3d.qqx5.framework.application.ModuleManager.getInstance().getModule(clazz);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public Object getItem() {
		return null;
	}

	public Object getData() {
		return null;
	}

	public Object getItems() {
		return null;
	}

	public int getViewType() {
		return 0;
	}

	public void setTabName(String tabName) {
	}

	public void setResourceKey(String key) {
		tagName = key;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView2(position, convertView, parent);
	}

	public View getView2(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	/** Builds or rebinds the row at position; subclasses write it (or getView2). */
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/** The row last built for index, where the adapter keeps them; null otherwise. */
	public View getCachedItemView(int index) {
		return null;
	}

	/** A row's height in pixels: the one set, else the dimension given at construction, else 0. */
	public int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		return itemTagName == 0 ? 0 : context.getResources().getDimensionPixelSize(itemTagName);
	}

	public int getTotalHeight() {
		return getItemHeight() * getCount();
	}

	/**
	 * The row's view: convertView when there is one, else the layout inflated, with a
	 * {@link BaseViewHolder} of it as its tag.
	 */
	protected View inflateView(View convertView, ViewGroup parent, int layoutId, boolean attachToParent) {
		if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
			return convertView;
		}
		View view = LayoutInflater.from(context).inflate(layoutId, parent, attachToParent && parent != null);
		if (attachToParent && parent != null) {
			view = parent.getChildAt(parent.getChildCount() - 1);
		}
		view.setTag(new BaseViewHolder(view));
		return view;
	}

	/**
	 * Sets the row's size: the given width and the height of {@link #getItemHeight} (when the
	 * adapter has one), in the layout params of the list.
	 */
	protected View attachItemView(View view, int heightId, int width) {
		int height = heightId == 0 ? AbsListView.LayoutParams.WRAP_CONTENT
				: context.getResources().getDimensionPixelSize(heightId);
		view.setLayoutParams(new AbsListView.LayoutParams(width, height));
		return view;
	}

	/** Releases the images the rows loaded under {@link #tagName}. */
	public void recycle() {
		ImageLoader loader = getImageLoader();
		if (loader != null && tagName != null) {
			loader.setRecycleType(tagName, ImageLoader.RecycleType.URT_AUTO_RECYCLE);
		}
	}

	/** The views of one row, found once by id and kept. */
	public static class BaseViewHolder {
		public View view;
		public int position;
		private final SparseArray<View> views = new SparseArray<View>();
		private final SparseArray<Object> tags = new SparseArray<Object>();

		public BaseViewHolder() {
		}

		public BaseViewHolder(View view) {
			this.view = view;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int id) {
			View found = views.get(id);
			if (found == null && view != null) {
				found = view.findViewById(id);
				views.put(id, found);
			}
			return (T) found;
		}

		public <T extends View> T getView(int id) {
			return findView(id);
		}

		public void setTag(int key, Object tag) {
			tags.put(key, tag);
		}

		public Object getTag(int key) {
			return tags.get(key);
		}

		public Object getTag() {
			return view == null ? null : view.getTag();
		}

		public int getId() {
			return view == null ? View.NO_ID : view.getId();
		}
	}
}
