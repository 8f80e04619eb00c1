/*
 * A horizontal player list that asks its LoadMoreListener for more items when the user scrolls
 * right onto the last item, and tells it when scrolling comes to rest. The inner ScrollListener
 * keeps the current scroll state and a loading latch. Once load-more fires, further scroll events
 * are ignored until the owner calls resetLoadingFlag.
 */
package com.h3d.qqx5.ui.control.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.h3d.qqx5.utils.Logger2;

public class OnlinePlayerRecyclerView extends RecyclerView {

	private static final String TAG = "OnlinePlayerRecyclerView";

	private Context context = null;

	private LoadMoreListener listener = null;

	private LinearLayoutManager layoutManager;

	private ScrollListener scrollListener;

	class ScrollListener extends RecyclerView.OnScrollListener {

		boolean isLoadingMore = false;
		int scrollState = SCROLL_STATE_IDLE;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			Logger2.debug(TAG, "(onScrollStateChanged) : newState:" + newState);

			// Only real state changes count, so repeated idle reports call onScrollFinished once.
			if (scrollState != newState) {

				int oldState = this.scrollState;
				scrollState = newState;
				
				if (scrollState == SCROLL_STATE_IDLE) {
					notifyScrollFinished();
				}
			}

		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

			Logger2.debug(TAG, "(onScrolled) !");
			// Latch set below; without it each further onScrolled call at the end of the list
			// would request another load.
			if (isLoadingMore) {
				Logger2.debug(TAG, "(onScrolled) : isLoadingMore return ");
				return;
			}
			super.onScrolled(recyclerView, dx, dy);

			int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			int totalItemCount = layoutManager.getItemCount();

			// scroll to right
			Logger2.debug(TAG, "(onScrolled) : recyclerView lastVisibleItem:"
					+ lastVisibleItem + " total:" + totalItemCount + " dx:"
					+ dx);
			// E.g. 20 items with last visible index 19 and dx 4: 19 >= 19, so load more; leftward
			// or purely vertical scrolls (dx <= 0) never trigger it.
			if (lastVisibleItem >= totalItemCount - 1 && dx > 0) {
				isLoadingMore = true;
				notifyLoadMore();
			}
		}

		public void resetLoadingMore() {
			isLoadingMore = false;
		}
	}

	public void setListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	public OnlinePlayerRecyclerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public OnlinePlayerRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OnlinePlayerRecyclerView(Context context) {
		this(context, null);
	}

	private void initView() {
		setHasFixedSize(true);

		scrollListener = new ScrollListener();
		setOnScrollListener(scrollListener);

		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		setLayoutManager(layoutManager);
	}

	/**
	 * True from the first non-idle state until the next idle report.
	 */
	public boolean isScrolling() {
		return scrollListener.scrollState != RecyclerView.SCROLL_STATE_IDLE;
	}

	private void notifyLoadMore() {

		// With no listener set the event is dropped, but the latch still stays set until
		// resetLoadingFlag.
		if (listener != null) {

			listener.onLoadMore();
		}
	}

	public void notifyScrollFinished() {

		if (listener != null) {

			Logger2.debug(TAG, "(notifyScollFinished) ! ");

			listener.onScrollFinished();
		}
	}

	public void resetLoadingFlag() {

		scrollListener.resetLoadingMore();
	}

	public int getFirstVisibleItemIndex() {

		// Gives -1 (RecyclerView.NO_POSITION) when no item is shown; the 0 fallback covers a
		// missing layout manager.
		return layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
	}

	public interface LoadMoreListener {
		void onLoadMore();
    	void onScrollFinished();
	}

}
