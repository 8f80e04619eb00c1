/*
 * Base view for search result pages. It inflates search_result_layout into itself, keeps the
 * follow-id set that a subclass and its adapter share, and offers helpers to find the main
 * activity and to enter a room from a result. The SearchContract.View2 callbacks and onClick have
 * empty bodies here, so those events do nothing unless a subclass overrides them.
 */
package com.h3d.qqx5.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.presenter.search.SearchContract;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.push.PushListEvent;
import com.h3d.qqx5.model.search.PlayerProfile;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.search.SearchResultListAdapter;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchRoomResultListView extends RelativeLayout implements View.OnClickListener, SearchContract.View2 {
    
    
    protected VideoRoomView videoModel;
    private String logTag = "SearchRoomResultListView";
    private Context context;
    private ArrayList<PlayerProfile> searchResults = new ArrayList<PlayerProfile>();
    private ArrayList<PlayerProfile> recommendResults = new ArrayList<PlayerProfile>();
    private ArrayList<PlayerProfile> otherResults = new ArrayList<PlayerProfile>();
    /**
     * Follow ids shared with subclasses through getFllow_list and setFllow_list; null until a
     * setter runs.
     */
    private HashSet<Long> fllow_list;
    
    
    /**
     * Passes null attributes on, so both constructors inflate the layout.
     */
    public SearchRoomResultListView(Context context) {
        this(context, null);
    }
    
    public SearchRoomResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so a subclass constructor
        // can find them with findViewById once super returns.
        LayoutInflater.from(context).inflate(R.layout.search_result_layout, this, true);
        initContext();
    }

    public HashSet<Long> getFllow_list() {
        return fllow_list;
    }

    public void setFllow_list(HashSet<Long> fllow_list) {
        this.fllow_list = fllow_list;
    }

    @Override
    public void showSearchStart() {

    }

    @Override
    public void showSearchResult(PushListEvent result) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showSearchError() {

    }

    @Override
    public void showSearchNoResult() {

    }
    
    /**
     * Returns null when no UISwitcher instance exists; otherwise returns the switcher's activity
     * and logs its current fragment.
     */
    public MainFragmentActivity getMyActivity () {
        UISwitcher switcher = UISwitcher.getInstance();
        if (switcher == null) {
            return null;
        }
        Logger2.info(logTag, "getSwitcher:" + switcher.mCurrentFragment);
        return switcher.getActivity();
    }
    
    /**
     * Returns the existing switcher. When none exists it tries to build one from the main
     * activity, and returns null if no activity is found.
     */
    public UISwitcher getSwitcher () {
        UISwitcher switcher = UISwitcher.getInstance();
        if (switcher == null) {
            MainFragmentActivity mainFragmentActivity = getMyActivity();
            Logger2.info(logTag, "the switcher is null, so  reload the switcher:" +  mainFragmentActivity);
            if (mainFragmentActivity == null) {
                return null;
            }
            switcher = UISwitcher.init(mainFragmentActivity.getFragmentManager(), MainFragmentActivity.rootViewId, mainFragmentActivity);
        }
            return switcher;
       }
    
    /**
     * Live rooms are entered through enterRoomWithTag with the searched-room source; other rooms
     * are entered by id through a RoomEnterOptions carrying the same source.
     */
    public void enterRoom(boolean onlive, int roomId){
        if (onlive == true) {
            VideoHelper.enterRoomWithTag(roomId, EnterRoomSource.ERS_SearchedRoom.swigValue(), 0, 0);
        } else {
            RoomEnterOptions roomEnterOptions = new RoomEnterOptions();
            roomEnterOptions.setRoomId(roomId);
            roomEnterOptions.setEnterSource(EnterRoomSource.ERS_SearchedRoom.swigValue());
            
            VideoHelper.enterRoomById2(roomEnterOptions);
        }
    }
 
    /**
     * The lists and the set are stored by reference, so later changes made by the caller show up
     * here.
     */
    public void setResults(ArrayList<PlayerProfile> searchResults, ArrayList<PlayerProfile> recommendResults, ArrayList<PlayerProfile> otherResults, HashSet<Long> fllow_list) {
        this.searchResults = searchResults;
        this.recommendResults = recommendResults;
        this.otherResults = otherResults;
        this.fllow_list = fllow_list;
    }
    
    private void initContext() {
        context = getContext();

    }
    
    /**
     * Subclasses give this to their adapter as its item click listener; it ignores the position
     * and only shows a fixed toast.
     */
    public SearchResultListAdapter.ItemClickListener followListener = new SearchResultListAdapter.ItemClickListener() {
        
        @Override
        public void onItemSelected(int position) {
            SystemNotifier.showMessageToast(context, "关注操作");
        }
    };

    @Override
    public void onClick(View v) {
    
    }
}
