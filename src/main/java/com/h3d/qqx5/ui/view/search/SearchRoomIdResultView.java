/*
 * Shows a search result list of PlayerProfile entries 20 rows at a time, or a no-match LoadingView
 * when the result list is empty. showResults stores the full list in allItems, fills pageItems
 * with the first page and binds an adapter over pageItems. Scroll callbacks record the position
 * and call loadNextPage when scrolling stops at the bottom. initContext rebuilds the adapter with
 * the current follow set and returns to the saved row. Row taps start enterRoom for the tapped
 * player, with repeated taps filtered by ClickUtil.
 */
package com.h3d.qqx5.ui.view.search;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.h3d.qqx5.model.search.PlayerProfile;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.search.SearchResultListAdapter;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchRoomIdResultView extends SearchRoomResultListView {

	private ListView listView;
	private SearchResultListAdapter resultAdapter;
	private String tag = "SearchResultRoomIDView";
	private ArrayList<PlayerProfile> pageItems = new ArrayList<PlayerProfile>();
	private ArrayList<PlayerProfile> allItems = new ArrayList<PlayerProfile>();
	private int pageIndex = 1;
	private String keyword;
	private Context context;
	private HashSet<Long> followIds = new HashSet<Long>();
	private int lastVisibleItem,totalItemCount,savedFirstVisible,savedTop = 0;
	private LoadingView loadingView;
	private LinearLayout resultContainer;
	/**
	 * Writes follow-set changes reported by the adapter back through setFllow_list, which is where
	 * the later getFllow_list reads come from.
	 */
	SearchResultListAdapter.FollowedIdsListener followIdsListener = new SearchResultListAdapter.FollowedIdsListener() {
		@Override
		public void onFollowedIdsChanged(HashSet<Long> followedIds) {
			setFllow_list(followedIds);
		}
	};
	
	public SearchRoomIdResultView(Context context) {
		super(context);
		this.context = context;
		listView = (ListView) findViewById(R.id.lv_search_List);
		resultContainer = (LinearLayout) findViewById(R.id.ln_result);
	}

	public void showResults(ArrayList<PlayerProfile> result, HashSet<Long> followList, String keyword){
		
		// The adapter is notified right after the clear, so stale rows disappear before the new
		// result decides between the list and the no-match view.
		pageItems.clear();
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		}

		if (result.size()!=0) {
			// This is a reference to the caller's list, not a copy, so later changes to it by the
			// caller affect paging and clicks.
			allItems = result;
			this.followIds = getFllow_list();
			this.keyword =  keyword;

			// show the first page of 20, the rest is loaded while scrolling
			if (result.size()>20) {
				for(int i = 0;i < 20;i++){
					pageItems.add(result.get(i));
				}
				// Setting pageIndex 2 makes the first loadNextPage take items 20 to 39. With 20 or
				// fewer results pageIndex is not reset, and any loadNextPage then re-adds the full
				// list.
				pageIndex = 2;
			} else {
				pageItems.addAll(result);
			}

			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
			resultAdapter = new SearchResultListAdapter(context, listView, 2, pageItems, tag, followIds, this.keyword, followIdsListener);
			resultAdapter.setItemClickListener(followListener);
			listView.setAdapter(resultAdapter);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE && listView != null) {
						// Recorded on every idle state for initContext. An empty list has no child
						// view, so the offset becomes 0.
						savedFirstVisible = listView.getFirstVisiblePosition();
						View v = listView.getChildAt(0);
						savedTop = (v == null) ? 0 : v.getTop();
					}
					// lastVisibleItem equals totalItemCount only when the last row is visible. For
					// example, first 30, 10 visible and 40 rows gives 40 == 40 and loads more once
					// scrolling goes idle.
					if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
						loadNextPage();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lastVisibleItem = firstVisibleItem + visibleItemCount;
					SearchRoomIdResultView.this.totalItemCount = totalItemCount;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

					// Clicks are ignored while ClickUtil.isRepeatClick() returns true.
					if (!ClickUtil.isRepeatClick()) {
						UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
						// pageItems always stays a prefix of allItems in order, so the row
						// position also indexes allItems.
						String userId = allItems.get(position).userId + "";
						if (getMyActivity() != null) {
							boolean isOnline = allItems.get(position).isOnline;
							enterRoom(isOnline,allItems.get(position).userId);
						}
					}
				}
			});			
			if (loadingView != null) {
				loadingView.detachFrom(resultContainer);
			}
			resultContainer.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			// For empty results the list is hidden, and a fresh LoadingView replaces any earlier
			// one in resultContainer to show the no-match state.
			resultContainer.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			if (loadingView != null) {
				loadingView.detachFrom(resultContainer);
			}
			loadingView = new LoadingView(context);
			loadingView.attachTo(resultContainer);
			loadingView.showNoMatchedResult();
		}
	}

	// rebuilds the adapter with the current follow list and restores the scroll position
	public void initContext() {

		// Reads the keyword and pageItems left by showResults. The item click listener set there
		// remains on listView, since only the adapter and scroll listener change here.
		followIds = getFllow_list();
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		}
		resultAdapter = new SearchResultListAdapter(context, listView, 2, pageItems, tag, followIds, this.keyword, followIdsListener);
		resultAdapter.setItemClickListener(followListener);
		listView.setAdapter(resultAdapter);
		// The Logger2 calls in this method only trace the saved position and the bottom check;
		// they change no state.
		Logger2.debug(tag, "onFllowOption index:"+savedFirstVisible+" top:"+savedTop);
		// Returns to the row and pixel offset saved when scrolling last stopped.
		listView.setSelectionFromTop(savedFirstVisible, savedTop);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && listView != null) {
					savedFirstVisible = listView.getFirstVisiblePosition();
					View index = listView.getChildAt(0);
					savedTop = (index == null) ? 0 : index.getTop();
					Logger2.debug("SearchDeBugxxX", "ID setOnScrollListener index:"+savedFirstVisible+" top:"+savedTop);
				}
				 
				Logger2.debug("SearchDeBugxx", "setOnScrollListener lastVisibleItem:"+lastVisibleItem+
						" totalItemCount:"+totalItemCount+" scrollState:"+scrollState);
				
				if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
					loadNextPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisibleItem = firstVisibleItem + visibleItemCount;
				SearchRoomIdResultView.this.totalItemCount = totalItemCount;
			}
		});
	}

	// appends the next page of 20 results, or shows all of them once fewer remain
	public void loadNextPage() {

		// Trace with 45 results: after showResults pageIndex is 2. The first call appends 20 to 39
		// because 45 > 40. The second call fails 45 > 60, so it clears pageItems and copies all
		// 45. resultAdapter is set before any scroll listener exists, and this method is only
		// called from those listeners.
		if (allItems.size()>pageIndex*20) {
			for(int i = (pageIndex-1)*20;i < pageIndex*20;i++){
				pageItems.add(allItems.get(i));
			}
		} else {
			pageItems.clear();
			for(int i = 0;i < allItems.size();i++){
				pageItems.add(allItems.get(i));
			}
		}

		// pageIndex keeps rising after the list is complete, so later calls keep taking the else
		// branch and re-add the full list.
		pageIndex++;
		resultAdapter.notifyDataSetChanged();
	}
}
