/*
 * A fixed-size horizontal RecyclerView with a linear layout manager, built the same way as the
 * online player list but with no scroll listener or load-more handling.
 */
package com.h3d.qqx5.ui.control.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class OtherTagsHorizontalRecyclerView extends RecyclerView{

	private static final String TAG = "OnlinePlayerRecyclerView";

	private Context context = null;
	
	private LinearLayoutManager layoutManager;

	public OtherTagsHorizontalRecyclerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLayout();
	};
	
	public OtherTagsHorizontalRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OtherTagsHorizontalRecyclerView(Context context) {
		this(context, null);
	}
	
	private void initLayout(){
		
		setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		setLayoutManager(layoutManager);
		
	}
	
	/**
	 * All three constructors reach initLayout, so layoutManager is set; an empty list gives -1
	 * (RecyclerView.NO_POSITION).
	 */
	public int getFirstVisibleItemIndex(){
		return layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
	}

}
