/*
 * Shows one anchor's page: a header and a paged list of that anchor's short videos. Videos are
 * requested through the video presenter 20 at a time, and the replies return in onVideoListLoaded
 * or onLoadFailed. A reply for offset 0 replaces the adapter's data, and later pages are appended
 * to the same list. Pull-down reloads from offset 0, and pull-up asks for the next page starting
 * at the current list size. A separate empty/loading layer sits over the list in rl_container and
 * carries the retry button and its own pull refresh. Header and row clicks come back through
 * ActionListener and are passed on to the two presenters.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.presenter.shortvideo.AnchorDynamicShortVideoPresenter;
import com.h3d.qqx5.presenter.shortvideo.AnchorVideoContract;
import com.h3d.qqx5.presenter.shortvideo.FollowContract;
import com.h3d.qqx5.presenter.shortvideo.ShortVideoCommonPresenter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshListView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class AnchorDynamicFragment extends BaseFragment implements AnchorVideoContract.AnchorVideoCallback, FollowContract.FollowCallback,
        AnchorVideoMessageAdapter.ActionListener {
    /**
     * A reply holding fewer items than this is taken as the last page, and pull-up is turned off.
     */
    private static final int PAGE_SIZE = 20; //主播视频的每页记录数
    private AnchorVideoMessageAdapter adapter;
    private PullToRefreshLayout emptyLayout;
    private LoadingView loadingView;
    /**
     * Read from the UISwitcher arguments in onInitWhenEnterAnimEnd and passed unchanged to every
     * load request.
     */
    private Long anchorId;
    /**
     * initView uses these three views without null checks, so they must already be bound when it
     * runs.
     */
    @FieldTag
    private PullToRefreshLayout prl_anchor_dynamic;
    @FieldTag
    private PullToRefreshListView ptrlv_anchor_dynamic_video_list;
    @FieldTag
    private RelativeLayout rl_container;
    /**
     * Both presenters are created in createView with this fragment as their callback, and are
     * released in releaseSwitcherState.
     */
    private AnchorVideoContract.ShortVideoView anchorVideoPresenter;
    private FollowContract.FollowView followPresenter;

    /**
     * 点击重新加载时
     */
    private final LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetryClick(LoadingView view) {
            // Pull-up is turned back on because an earlier short page may have turned it off. The
            // list is then emptied so the offset-0 reload starts from nothing. The list is still
            // null if no load has succeeded yet.
            ptrlv_anchor_dynamic_video_list.setCanPullUp(true);
            ArrayList<ShortVideoUiInfo> videoList = adapter.getVideoList();
            if (videoList != null) {
                videoList.clear();
                adapter.notifyDataSetChanged();
            }

            // The overlay is shown before the request goes out, and hideLoadingView removes it
            // only when a reply succeeds.
            showLoadingView();
            loadAnchorVideos(0);
        }
    };

    /**
     * 无数据时的 刷新listener
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout layout) {
            // Works like retry but starts no loading animation. The pull header of the empty layer
            // shows progress until finishRefresh calls emptyLayout.refreshFinish.
            ptrlv_anchor_dynamic_video_list.setCanPullUp(true);
            ArrayList<ShortVideoUiInfo> videoList = adapter.getVideoList();
            if (videoList != null) {
                videoList.clear();
                adapter.notifyDataSetChanged();
            }
            loadAnchorVideos(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout layout) {

        }
    };

    /**
     * 有数据时的 上拉 下拉 加载更多
     */
    PullToRefreshLayout.OnRefreshListener pullListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout layout) {  // 下拉刷新
            // The list is not cleared here, so old rows stay on screen until the offset-0 reply
            // replaces them through setData.
            ptrlv_anchor_dynamic_video_list.setCanPullUp(true);
            loadAnchorVideos(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout layout) {  // 上拉加载更多
            // Example: after two full pages the list holds 40, so the request is offset 40 and
            // size 20. A null list gives offset 0, which takes the replace branch when the reply
            // arrives.
            ArrayList<ShortVideoUiInfo> videoList = adapter.getVideoList();
            int offset = videoList != null ? videoList.size() : 0;
            loadAnchorVideos(offset);
        }
    };


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View rootComponent = inflater.inflate(R.layout.anchorvideomessage_layout, container, false);
        anchorVideoPresenter = new AnchorDynamicShortVideoPresenter(getBaseApplication(), this);
        followPresenter = new ShortVideoCommonPresenter(getBaseApplication(), this);

        // init titlebar
        TitleBar titleBar = (TitleBar) rootComponent.findViewById(R.id.titlebar);
        if (titleBar != null) {
            // set title bar back click handler
            titleBar.setOnBackClickListener(backClickListener);
        }
        return rootComponent;
    }

    @Override
    protected void initView(View rootComponent) {
        // pullListener serves the list itself, while refreshListener is attached to the empty
        // layer further down.
        prl_anchor_dynamic.setOnRefreshListener(pullListener);
        ptrlv_anchor_dynamic_video_list.setCanPullDown(true);
        ptrlv_anchor_dynamic_video_list.setCanPullUp(true);

        adapter = new AnchorVideoMessageAdapter(context, this);
        ptrlv_anchor_dynamic_video_list.setAdapter(adapter);

        // The empty layer is built apart from the list, added on top of the container and kept
        // hidden until showLoadingView shows it.
        emptyLayout = (PullToRefreshLayout) View.inflate(context, R.layout.listview_when_no_date_reload_layout, null);
        emptyLayout.setOnRefreshListener(refreshListener);
        emptyLayout.refreshFinish(0);
        // The loading view lives inside emptyLayout, so showLoadingView and hideLoadingView switch
        // the two together.
        loadingView = (LoadingView) emptyLayout.findViewById(R.id.content_view);
        rl_container.addView(emptyLayout);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initDrawableItems() {
        // Creates the list only if the base class has not made one, so no drawable items are
        // added.
        if (drawableItems == null) {
            drawableItems = new ArrayList<>();
        }
    }

    private final TitleBar.OnBackClickListener backClickListener = new TitleBar.OnBackClickListener() {
        @Override
        public void onBackClick() {
            // 监听点击左上角返回按键
            getMainActivity().popFragment();
        }
    };

    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        // The first load waits for the enter animation to end, and anchorId is read only here.
        anchorId = (Long) UISwitcher.getInstance().getArg("anchorId");

        showLoadingView();
        loadAnchorVideos(0);
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        // The adapter is null if initView has not run, and then nothing is redrawn.
        if (adapter != null) {
            // On return, the header and list are swapped for the VideoRoomView copy only when this
            // anchor is the one whose video was opened here or the current room's anchor (none once
            // the room is left). Once the video screen has closed the copy holds no list, and the
            // page keeps its own.
            if (ModuleManager.getInstance().getModule(RoomDataModel.class).getAnchorId() == anchorId
                    || ModuleManager.getInstance().getModule(VideoRoomView.class).getAnchorInfo().getPstid() == anchorId) {
                EventLoadAnchorShortVideoRes res = ModuleManager.getInstance().getModule(VideoRoomView.class).getAnchorVideoRes(anchorId);
                if (res.infos == null) {
                    res.infos = adapter.getVideoList();
                }
                adapter.setData(res);
            }

            // Runs whether or not the data was swapped, so the list redraws from the objects it
            // now holds.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * load anchor's short videos
     *
     * @param offset offset in video list
     */
    private void loadAnchorVideos(int offset) {
        // Every load goes through here with the same anchorId and page size. Offset 0 means
        // replace and any other offset means append.
        anchorVideoPresenter.loadVideos(anchorId, offset, PAGE_SIZE);
    }


    private void showNetworkErrorView() {
        // The list is hidden so only the overlay's network error shows. Both reply handlers make
        // it visible again.
        prl_anchor_dynamic.setVisibility(View.GONE);
        emptyLayout.refreshFinish(0);
        // Pull-down on the overlay stays off until onVideoListLoaded turns it back on.
        loadingView.setCanPullDown(false);
        loadingView.showNetworkError();
    }

    private void finishRefresh() {
        // Guards against replies that arrive before initView has created these views.
        if (emptyLayout != null && ptrlv_anchor_dynamic_video_list != null) {
            emptyLayout.refreshFinish(0);

            finishListRefresh();
        }
    }

    private void finishListRefresh() {
        prl_anchor_dynamic.refreshFinish(0);
    }

    private void finishListLoadMore() {
        prl_anchor_dynamic.loadMoreFinish(0);
    }


    /**
     * 显示加载视图
     */
    private void showLoadingView() {
        // loadingView is null before initView, and then the call does nothing.
        if (loadingView != null) {
            loadingView.setCanPullDown(false);
            loadingView.setRetryButtonListener(retryListener);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playLoadingAnimation();
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 视频list
     *
     * @param eventLoadAnchorShortVideoRes 返回结果
     */
    @Override
    public void onVideoListLoaded(EventLoadAnchorShortVideoRes eventLoadAnchorShortVideoRes, final int offset) {
        // The list may have been hidden by showNetworkErrorView after an earlier failure.
        prl_anchor_dynamic.setVisibility(View.VISIBLE);

        // Example: an offset-0 reply with 12 items turns pull-up off, while one with 20 items
        // leaves it on.
        if (eventLoadAnchorShortVideoRes.infos.size() < PAGE_SIZE) {
            ptrlv_anchor_dynamic_video_list.setCanPullUp(false);
        }

        if (adapter == null) {
            adapter = new AnchorVideoMessageAdapter(context, this);
        }
        ArrayList<ShortVideoUiInfo> videoList = adapter.getVideoList();
        // A reply counts as data only when both anchorInfo and infos are present. Otherwise it is
        // handled in place as a failed load.
        if (eventLoadAnchorShortVideoRes.anchorInfo != null && eventLoadAnchorShortVideoRes.infos != null) {
            // Offset 0 replaces the header state and the list. A later page is appended to the
            // same ArrayList the adapter holds, so the header keeps its earlier state. With no
            // list yet, the reply falls back to setData.
            if (offset == 0) {
                adapter.setData(eventLoadAnchorShortVideoRes);
            } else if (videoList != null) {
                videoList.addAll(eventLoadAnchorShortVideoRes.infos);
            } else {
                adapter.setData(eventLoadAnchorShortVideoRes);
            }
            adapter.notifyDataSetChanged();
            hideLoadingView();
        } else {
            // If rows are already shown they are kept and a toast appears. If none are shown the
            // list is cleared, so getCount gives only the header and the empty row. The overlay is
            // not hidden on this branch.
            if (videoList != null && videoList.size() > 0) {
                SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
            } else {
                if (videoList != null) {
                    videoList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Both the refresh and load-more indicators end on every reply, whichever gesture started
        // it.
        finishRefresh();
        finishListLoadMore();
        // Turns pull-down back on after showLoadingView or showNetworkErrorView turned it off.
        loadingView.setCanPullDown(true);
    }

    @Override
    public void onLoadFailed() {
        // The list is made visible first, but showNetworkErrorView may hide it again below.
        prl_anchor_dynamic.setVisibility(View.VISIBLE);
        finishRefresh();
        finishListLoadMore();
        // A null anchor state means no load has ever succeeded, so the full-page error with retry
        // is shown. Otherwise a toast appears and the current rows stay.
        if (adapter.getAnchorState() == null) {
            showNetworkErrorView();
            // 没有连接上
        } else {
            SystemNotifier.showMessageToast(context, "网络不给力");
            Logger2.error(tagName, "handleRequestAnchorDynamicShortVideoListFaild()");

        }
    }

    @Override
    public void onFollowResult(boolean result) {
        if (adapter != null) {
            // true shows the "followed" button and false shows the "follow" button, and the
            // adapter's isFollowed is updated to match.
            adapter.updateFollowButtons(result);
        }
    }

    @Override
    public void onThumbChanged(long videoId, boolean thumbUp) {
        if (adapter != null) {
            adapter.updateFollowButtons(thumbUp);
        }
    }

    @Override
    public void followAnchor(long anchorId, String anchorName) {
        // The request carries the anchor, this page's tagName hash and the short-video follow
        // source type.
        followPresenter.followAnchor(anchorId, anchorName, tagName.hashCode(), FollowAnchorSourceType.FAST_ShortVideoLoadAnchor.swigValue());
    }

    @Override
    public void unfollowAnchor(long anchorId, String anchorName) {
        // Unfollow is sent through the video presenter's followAnchor with the tagName hash and no
        // source type.
        anchorVideoPresenter.followAnchor(anchorId, anchorName, tagName.hashCode());
    }

    @Override
    public void enterLiveRoom(int roomNum) {
        // enter live room
        anchorVideoPresenter.openAnchorRoom(roomNum);
    }

    @Override
    public void setLiveReminder(long anchorId, boolean isLiveLookUp) {
        // thumb up short video
        followPresenter.thumbUp(anchorId, isLiveLookUp);
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // After this neither presenter should be called, so the fragment must not load or follow
        // again.
        anchorVideoPresenter.release();
        followPresenter.release();
    }
}
