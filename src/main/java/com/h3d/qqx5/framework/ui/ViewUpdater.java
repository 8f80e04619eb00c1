package com.h3d.qqx5.framework.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Callbacks for filling views; bindItem also receives the item position and adapter.
 */
public interface ViewUpdater {
	
	/**
	 * 绑定 textview 和 imageview
	 */
	public void bindTextAndImage(TextView textView, ImageView imageView);

	/**
	 * 绑定列表项
	 * @param adapter 当前使用的适配器
	 */
	public void bindItem(View view, int position, BaseListAdapter adapter);
	
}
