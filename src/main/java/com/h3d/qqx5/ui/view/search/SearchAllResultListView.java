/*
 * Pages a full list of player profiles into a ListView twenty rows at a time. showResults keeps
 * the full list in allItems, copies the first page into displayedItems and binds a new
 * SearchResultListAdapter over displayedItems. A scroll listener calls loadNextPage whenever
 * scrolling stops with the last row on screen. Follow ids travel from the adapter through
 * followSetListener into the base class; refreshAdapter reads them back, rebuilds the adapter and
 * restores the scroll position saved at the last idle. An empty result hides the list and shows a
 * no-result LoadingView instead.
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
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchAllResultListView extends SearchRoomResultListView{

    private ListView listView;
    private LinearLayout resultContainer;
    private LoadingView loadingView;
    /**
     * showResults and loadNextPage fill this from the start of allItems in the same order, so a
     * row position also indexes allItems.
     */
    private ArrayList<PlayerProfile> displayedItems = new ArrayList<PlayerProfile>();
    /**
     * Full result list, held by reference; it is replaced only when showResults receives a
     * non-empty list.
     */
    private ArrayList<PlayerProfile> allItems = new ArrayList<PlayerProfile>();
    /**
     * Number of the next page loadNextPage will append, counted from 1 with 20 items per page;
     * showResults sets it to 2 after showing the first page.
     */
    private int currentPage = 1;
    private Context context;
    private SearchResultListAdapter adapter = null;
    private String pageTag = "SearchResultAllView";
    private String keyword;
    private HashSet<Long> followSet = new HashSet<Long>();
    /**
     * Adapter position and top pixel offset of the first visible row, captured each time scrolling
     * goes idle and restored by refreshAdapter; showResults resets both to 0 so new results start
     * at the top.
     */
    private int savedFirstPosition;
    private int savedOffset = 0;
    /**
     * Filled by onScroll; lastVisibleItem is one past the last visible position, so it equals
     * totalItemCount exactly when the bottom row is on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    
    /**
     * Receives follow-id changes from the adapter and stores them in the base class, where
     * refreshAdapter reads them back.
     */
    SearchResultListAdapter.FollowedIdsListener followSetListener = new SearchResultListAdapter.FollowedIdsListener() {
        @Override
        public void onFollowedIdsChanged(HashSet<Long> followIds) {
            setFllow_list(followIds);
        }
    };

    public SearchAllResultListView(Context context) {
        super(context);
        this.context = context;
        listView = (ListView) findViewById(R.id.lv_search_List);
        resultContainer = (LinearLayout) findViewById(R.id.ln_result);
    }
    
    public void showResults(ArrayList<PlayerProfile> allItemList, HashSet<Long> followSet, String keyword) {
        setFllow_list(followSet);
        displayedItems.clear();
        savedFirstPosition = 0;
        savedOffset = 0;
            // displayedItems was just cleared, so notifying here makes any existing adapter drop
            // its rows before the new ones are added.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        if (allItemList.size() != 0) {
            allItems = allItemList;
            this.followSet = followSet;
            this.keyword = keyword;
            // Show the first page of 20 items; the rest is appended while scrolling
            if (allItemList.size() > 20) {
                for (int i = 0; i < 20; i++) {
                    displayedItems.add(allItemList.get(i));
                }
                // For example, with 45 results rows 0 to 19 show now and page 2 (rows 20 to 39)
                // comes next.
                currentPage = 2;
            } else {
                // With 20 or fewer results currentPage is left as it is; a later loadNextPage then
                // takes its whole-list branch and shows the same rows again.
                displayedItems.addAll(allItemList);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The adapter holds the displayedItems list itself, so loadNextPage only has to call
            // notifyDataSetChanged to show appended rows.
            adapter = new SearchResultListAdapter(context, listView, 2, displayedItems, pageTag, this.followSet, this.keyword, followSetListener);
            adapter.setItemClickListener(followListener);
          
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    
                    // Saving the position on each idle lets refreshAdapter put the list back where
                    // it was; a missing first child counts as offset 0.
                    if (scrollState == SCROLL_STATE_IDLE && listView != null) {
                        savedFirstPosition = listView.getFirstVisiblePosition();
                        View firstChild = listView.getChildAt(0);
                        savedOffset = (firstChild == null) ? 0 : firstChild.getTop();
                    }
                    // For example, 20 rows with 8 on screen from position 12 gives 12 + 8 = 20 =
                    // totalItemCount, so the next page loads.
                    if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
                        loadNextPage();
                    }
                }
                
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    lastVisibleItem = firstVisibleItem + visibleItemCount;
                    SearchAllResultListView.this.totalItemCount = totalItemCount;
                }
            });
            
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      // Clicks are ignored while ClickUtil.isRepeatClick() returns true.
                      if (!ClickUtil.isRepeatClick()){
                            UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
                            String userId = allItems.get(position).userId + "";
                            // The profile's userId is passed as the room id. Nothing happens when
                            // the switcher yields no activity. allItems can be indexed by the
                            // click position because displayedItems is its leading part.
                            if (getMyActivity() != null){
                                boolean isOnline = allItems.get(position).isOnline;
                                enterRoom(isOnline, allItems.get(position).userId);
                            }
                            
                        }    
                }
            });
            // A no-result view left over from an earlier empty search is detached before the list
            // is shown.
            if (loadingView != null) {
                loadingView.detachFrom(resultContainer);
            }
            resultContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            resultContainer.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
            if (loadingView != null) {
                loadingView.detachFrom(resultContainer);
            }
            // The previous LoadingView is detached before a new one is attached and set to its
            // no-result state.
            loadingView = new LoadingView(context);
            loadingView.attachTo(resultContainer);
            loadingView.showNoSearchResult();
        }
    }
    
    /**
     * Rebuilds the adapter over the current displayedItems using the follow set last stored in the
     * base class, then jumps back to the position saved at the last idle scroll. It installs the
     * scroll listener again with the same save-and-load logic as showResults.
     */
    public void refreshAdapter () {
        followSet = getFllow_list();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        adapter = new SearchResultListAdapter(context, listView, 2, displayedItems, pageTag, followSet, keyword, followSetListener);
        adapter.setItemClickListener(followListener);
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(savedFirstPosition, savedOffset);
        
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
                if (scrollState == SCROLL_STATE_IDLE && listView != null) {
                    savedFirstPosition = listView.getFirstVisiblePosition();
                    View firstChild = listView.getChildAt(0);
                    savedOffset = (firstChild == null) ? 0 : firstChild.getTop();
                }
                if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    loadNextPage();
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                SearchAllResultListView.this.totalItemCount = totalItemCount;
            }
        });
    }
    
    // Appends the next page of 20 items, or shows the whole list once fewer remain
    public void loadNextPage() {
        // For example, with 45 items page 2 adds rows 20 to 39 because 45 > 40. Page 3 finds 45
        // not above 60, so it refills all 45 rows, and later calls refill the same 45.
        if (allItems.size() > currentPage * 20 ) {
            for (int i = (currentPage - 1 ) * 20; i < currentPage * 20; i++) {
                displayedItems.add(allItems.get(i));
            }
        } else {
            displayedItems.clear();
            for (int i = 0; i < allItems.size(); i++) {
                displayedItems.add(allItems.get(i));
            }
        }
        currentPage++;
        // adapter is created only by showResults with a non-empty list or by refreshAdapter, so
        // one of those must have run first.
        adapter.notifyDataSetChanged();
    }
}
