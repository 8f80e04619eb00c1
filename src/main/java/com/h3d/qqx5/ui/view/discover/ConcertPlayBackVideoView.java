/*
 * Shows a pull-to-refresh grid of concert playback rooms and the loading, empty and error states
 * around it. initView must run first, because every other path uses the grid and the loading
 * layout it finds. bindRooms, rebindRooms, the retry button and the invalid-room dialog all go
 * through loadRoomList, which resets the loading view and asks the PlaybackViewCallback to start a
 * request; it does not fetch anything itself. The answer comes back from outside through
 * onRoomListResult on success or onRefreshDone on failure. Tapping a room selects it in the
 * VideoRoomView model and opens its URL, gated by the clickLocked and requesting flags.
 */
package com.h3d.qqx5.ui.view.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.EventRoomMemberListRes;
import com.h3d.qqx5.model.video.event.NamedEvent41420;
import com.h3d.qqx5.ui.concert.video.ConcertVideoAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class ConcertPlayBackVideoView extends RelativeLayout implements Pullable {
    private Context viewContext;
    private View rootView;
    private VideoRoomView playbackModel;
    private Context context;
    private GridView gridView;

    private String currentRoomId = "";
    private DiscoverFragment roomCallback;
    /**
     * Set on an accepted item click and cleared only by onPlaybackResult or unlockClick; while it
     * is true, every grid click is ignored.
     */
    private boolean clickLocked = false;
    /**
     * True from loadRoomList (when a view callback is set) until onRoomListResult or
     * onRefreshDone, so rooms cannot be opened while a list request is pending.
     */
    private boolean requesting = false;
    private String logTag = "ConcertPlayBackVideoView";
    private ArrayList<AnchorTaskInfo> roomList = new ArrayList<>();
    private ConcertVideoAdapter adapter = null;

    /**
     * Recomputed from roomList at each loadRoomList; onRefreshDone reads it to choose between a
     * toast and the full error state.
     */
    private boolean hasData = false;
    private boolean firstLoad = true;
    /**
     * Stays false after the first load until a result or failure arrives, so bindRooms does
     * nothing while that first request is pending.
     */
    private boolean needRefresh = true;

    private LinearLayout placeholderLayout;
    private LinearLayout loadingLayout;
    private LoadingView loadingView;
    private PlaybackViewCallback viewCallback;

    /**
     * The retry button on every LoadingView created here simply restarts the load.
     */
    LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetryClick(LoadingView loadingView) {
            loadRoomList();
        }
    };

    /**
     * Zero until updateRefreshTime is called, so isRefreshExpired treats the list as stale on any
     * real clock.
     */
    private long lastRefreshTime = 0;

    private boolean pullDownEnabled = false;
    private boolean pullUpEnabled = false;

    public ConcertPlayBackVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.viewContext = context;
    }

    public ConcertPlayBackVideoView(Context context) {
        this(context, null);

        this.viewContext = context;
    }

    public ConcertPlayBackVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        this.viewContext = context;
    }

    public void initView() {
        playbackModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

        rootView = View.inflate(viewContext, R.layout.concertpalyback_layout, null);
        addView(rootView);

        gridView = (GridView) rootView.findViewById(R.id.gv_concertpb);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ln_loading);
    }

    /**
     * Works out whether a later bind must reload. For example, if rooms are shown and the last
     * refresh was 3 minutes ago, it only ends the pull state; at 6 minutes, or with an empty list,
     * it reloads.
     */
    public void bindRooms(DiscoverFragment roomViewCallback, Context _context) {
        this.context = _context;
        this.roomCallback = roomViewCallback;
        if (firstLoad) {
            firstLoad = false;
            needRefresh = false;
            loadRoomList();
        } else {
            if (needRefresh) {
                if (roomList != null && roomList.size() > 0) {
                    if (isRefreshExpired(lastRefreshTime)) {
                        hasData = false;
                        loadRoomList();
                    } else {
                        hasData = true;
                        notifyLoadEnd();
                    }

                } else {
                    hasData = false;
                    loadRoomList();
                }
            }
        }
    }

    /**
     * Unlike bindRooms, always reloads whatever the cached list and refresh time.
     */
    public void rebindRooms(DiscoverFragment roomViewCallback, Context _context) {
        this.context = _context;
        this.roomCallback = roomViewCallback;

        loadRoomList();
    }

    /**
     * A new adapter is built over the current roomList reference on every successful result,
     * replacing the previous one.
     */
    private void initAdapter() {
        adapter = new ConcertVideoAdapter(context, gridView, roomList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Accepts a tap only when it is not a repeat click, no earlier room entry is
                // pending and no list request is in flight.
                if (!ClickUtil.isRepeatClick() && !clickLocked && !requesting) {
                    clickLocked = true;

                    // Guards against a position beyond the list, which can happen while the list
                    // is being swapped; the lock stays set in that case.
                    if (position < roomList.size()) {
                        AnchorTaskInfo room = roomList.get(position);
                        FloatWindowUtil.getInstance(viewContext).dismiss();

                        currentRoomId = room.roomId;
                        playbackModel.selectRoom(currentRoomId);

                        enterRoom(room.url);
                    }
                }

            }
        });
    }

    private void clearRoomList() {
        if (roomList != null) {
            roomList.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public View getConcertGridView() {
        return gridView;
    }

    private void showLoadingView() {
        loadingView = new LoadingView(viewContext);
        loadingView.attachTo(loadingLayout);
        loadingView.setRetryButtonListener(retryListener);
        loadingView.playLoadingAnimation();
    }

    /**
     * Always replaces the LoadingView with a fresh, animating one; show only decides whether its
     * layout is visible.
     */
    private void resetLoading(boolean show) {
        if (loadingView != null) {
            loadingView.detachFrom(loadingLayout);
        }

        loadingView = new LoadingView(viewContext);
        loadingView.attachTo(loadingLayout);
        loadingView.setRetryButtonListener(retryListener);
        loadingView.playLoadingAnimation();
        if (show) {
            loadingLayout.setVisibility(VISIBLE);
        } else {
            loadingLayout.setVisibility(GONE);
        }
    }

    /**
     * Relies on loadingView having been created by resetLoading during loadRoomList.
     */
    private void showEmptyState() {
        loadingView.showNoPerformance();

        loadingLayout.setVisibility(VISIBLE);
    }

    private void showErrorState() {
        loadingView.showNetworkError();

        loadingLayout.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.detachFrom(loadingLayout);
        }
        loadingLayout.setVisibility(GONE);
    }

    public void updateRefreshTime() {
        lastRefreshTime = getCurrentTime();
    }

    public Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The limit is 5 * 60 * 1000 = 300000 ms; a refresh at 1000 ms checked at 302000 ms gives
     * 301000 > 300000, so it is expired.
     */
    public boolean isRefreshExpired(Long lastRefreshTime) {
        Long currentTime = System.currentTimeMillis();
        Long diff = currentTime - lastRefreshTime;
        return currentTime - lastRefreshTime > (5 * 60 * 1000);
    }

    /**
     * Code 0 enters the room named in msg.name, code 1 warns that the concert is no longer valid,
     * and any other code is only logged; the click lock is released in every case, including a
     * null message.
     */
    public void onPlaybackResult(NamedEvent41420 msg) {
        if (msg != null) {

            if (msg.code == 0) {
                enterRoom(msg.name);
            } else if (msg.code == 1) {
                showInvalidDialog();
            } else {
                Logger2.log(logTag, "CEventStartConcertPlaybackRes msg.m_error_code ==2 !");
            }
        }
        clickLocked = false;
    }

    public void unlockClick() {
        clickLocked = false;
    }

    private void notifyViewCallback(int result) {
        if (viewCallback != null)
            viewCallback.onPlaybackCode(result);
    }

    /**
     * Switches the model to playback mode and reselects the last clicked room before handing the
     * URL to the jump helper.
     */
    private void enterRoom(String url) {
        playbackModel.setPlaybackMode(true);
        playbackModel.selectRoom(this.currentRoomId);
        AdvertisementJumpUtil.enterRoomOrOpenBrowser(url, 1, 0);
    }

    /**
     * Confirming the dialog reloads the list, so the invalid room can drop out of the grid.
     */
    private void showInvalidDialog() {
        DialogManager
            .getInstance()
            .showDialogOfType(
                new ViewContracts.ViewItem(null, "该场演唱会已经失效了哦~去看看别的演唱会吧~") {

                    @Override
                    public String getDisplayName() {
                        return "提示";
                    }

                    @Override
                    public void notifyCallback() {
                        loadRoomList();
                    }

                    @Override
                    public String getDescription() {
                        return "确定";
                    }

                }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * Only prepares the UI and signals the start of a load; without a view callback, requesting
     * stays false and no load is reported.
     */
    private void loadRoomList() {
        if (roomList != null && roomList.size() >= 1) {
            hasData = true;
        } else {
            hasData = false;
        }

        // the loading layout is only shown when there is no data yet
        boolean result = hasData ? false : true;
        // With 0 cached rooms, hasData is false and the loading layout is shown; with rooms cached
        // it stays hidden so the old grid remains visible during the reload.
        resetLoading(result);

        if (viewCallback != null) {
            requesting = true;
            viewCallback.onLoadStart();
        }
    }

    /**
     * The request state is cleared at once, but the list swap and the state views are deferred by
     * 1000 ms on the UI handler.
     */
    public void onRoomListResult(final EventRoomMemberListRes result) {
        needRefresh = true;
        requesting = false;
        if (viewCallback != null) {
            viewCallback.onLoadEnd();
        }

        UiHandler.getInstance().postDelayed(1000L, new Runnable() {
            @Override
            public void run() {

                if (result != null) {
                    DrawableHelper.getLoader().setPathRecycleType("ConcertPBVideoAdapter", ImageLoader.RecycleType.URT_AUTO_RECYCLE);

                    // The old list is emptied and its adapter notified before roomList is pointed
                    // at result.members, which the model also receives through setGiftRecords.
                    clearRoomList();
                    roomList = result.members;

                    if (roomList != null) {
                        if (roomList.size() > 0) {
                            playbackModel.setGiftRecords(roomList);
                            initAdapter();
                            hideLoading();
                        } else {
                            showEmptyState();
                        }
                    } else {
                        showEmptyState();
                        Logger2.log(logTag, "refreshRoomInfo CEventConcertPlaybackRoomGetRoomListRes msg.m_rooms == null!");
                    }
                } else {
                    // A null result means the request failed, so the error view with its retry
                    // button is shown.
                    notifyLoadEnd();
                    showErrorState();

                }
            }
        });
    }

    /**
     * Failure path: with rooms already shown, only a no-network toast appears; otherwise the error
     * state replaces the grid.
     */
    public void onRefreshDone() {
        needRefresh = true;
        notifyLoadEnd();
        requesting = false;

        if (hasData) {
            SystemNotifier.showNoNetworkToast(viewContext);
        } else {

            showErrorState();
        }
    }

    private void notifyLoadEnd() {
        if (viewCallback != null) {
            viewCallback.onLoadEnd();
        }
    }

    public void setCanPullDown(boolean canPull) {
        this.pullDownEnabled = canPull;
    }

    public void setCanPullUp(boolean canPull) {
        this.pullUpEnabled = canPull;
    }

    /**
     * Allows a pull-down when the grid is missing or has no child, or when the first item is
     * visible with its top not above the grid, so a first child at top -20 blocks the pull.
     */
    @Override
    public boolean canPullDown() {
        soldier_: {
            if (gridView == null || gridView.getChildAt(0) == null)
                break soldier_;

            Logger2.log(logTag, " gv_concertpb.getCount():" + gridView.getCount() + "  gv_concertpb.getFirstVisiblePosition():" + gridView.getFirstVisiblePosition() + "  getChildAt(0).getTop():" + gridView.getChildAt(0).getTop());
            if (gridView.getCount() != 0 && (gridView.getFirstVisiblePosition() != 0 || gridView.getChildAt(0).getTop() < 0))
                return false;
        }

        return true;
    }

    /**
     * Pulling up is never offered, whatever setCanPullUp was given.
     */
    @Override
    public boolean canPullUp() {
        return false;
    }

    public void setConcertPBViewCallback(PlaybackViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Implemented by the host to run the actual list request (onLoadStart), to end the refresh
     * indicator (onLoadEnd) and to receive playback codes.
     */
    public interface PlaybackViewCallback {
        public void onLoadStart();

        public void onLoadEnd();

        public void onPlaybackCode(int code);

    }
}
