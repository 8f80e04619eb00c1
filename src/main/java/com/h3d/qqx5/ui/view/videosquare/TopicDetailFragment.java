/*
 * Shows the videos of one topic in a pull-to-refresh grid whose header describes the topic. After
 * the enter animation the topic id is read, and loadVideoList asks the presenter for a page. It
 * hands the presenter a VideoListCallback that remembers the refresh mode. A result reaches
 * onTopicsLoaded, which may split off the first item as the topic's own video, while errors go
 * through showNetworkError. Both paths end in onVideoListResult, which swaps the loading view for
 * the list, toggles the empty tip and fills the header; whether prv_loading_Layout is visible is
 * the shared state that tells a first load from a later refresh.
 */
package com.h3d.qqx5.ui.view.videosquare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListResEvent;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.VideoDetailModule;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.enums.VideoListSource;
import com.h3d.qqx5.presenter.shortvideo.TopicDetailContract;
import com.h3d.qqx5.presenter.shortvideo.TopicDetailPresenter;
import com.h3d.qqx5.ui.smallvideo.SmallVideoListAdapter;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshGridViewWithHeaderAndFooter;
import com.h3d.qqx5.ui.view.pulltorefresh.PullToRefreshLayout;
import com.h3d.qqx5.ui.view.smallvideo.VideoDetailFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * Acts as the contract view for TopicDetailPresenter, which is created in onCreate and released in
 * releaseSwitcherState. It is also the title bar's back listener, which switches back to the
 * previous fragment.
 */
public class TopicDetailFragment extends BaseFragment implements
        TopicDetailContract.TopicDetailView, TitleBar.OnBackClickListener {

    @FieldTag
    private TitleBar titleBar;

    @FieldTag
    private HRelativeLayout rl_topic_detail_container;

    @FieldTag
    private PullToRefreshGridViewWithHeaderAndFooter gv_small_video;

    @FieldTag
    private LoadingView mLoadingView;

    /**
     * Holds only the normal videos; the topic's own video is kept apart in topicVideo and is never
     * appended here.
     */
    private SmallVideoListAdapter videoAdapter;

    /**
     * Only one of this layout and prv_loading_Layout is visible at a time: the loading one until
     * the first result, then this one. onVideoListResult reads that visibility to tell a first
     * load from a refresh.
     */
    @FieldTag
    private PullToRefreshLayout prv_small_video_refreshLayout;
    // 用于loading状态的刷新控件
    @FieldTag
    private PullToRefreshLayout prv_loading_Layout;

    private View rootView;
    private ImageView coverImage;
    private TextView titleText;
    private TextView scanNumText;
    private TextView introText;
    private TextView emptyText;
    private RelativeLayout headerView;
    private LinearLayout headerLayout;
    public static final String TOPIC_ID_KEY = "topic_id";
    /**
     * Set from the first item of a response whose type is not SVT_Normal, or from the single item
     * of an otherwise empty response. It fills the header and is put in front of the playlist when
     * a video is clicked.
     */
    private ShortVideoUiInfo topicVideo;  // 专题头视频
    private View dividerView;  // 分割线

    /**
     * Read from the switcher argument once the enter animation ends, and reused by every retry and
     * refresh listener.
     */
    private int topicId;
    private ImageView headerBgImage; // 专题列表的头部背景图

    TopicDetailContract.TopicDetailPresenterApi presenter;

    /**
     * Refresh modes travel with each request in VideoListCallback and come back to onTopicsLoaded.
     * MODE_FIRST_LOAD and MODE_RETRY show the loading animation, MODE_PULL_DOWN restarts from
     * offset 0, and only MODE_PULL_UP keeps the items already shown.
     */
    public static final int MODE_REFRESH_ALL = 1; // 重新刷新数据
    public static final int MODE_PULL_DOWN = 2; // 下拉刷新
    public static final int MODE_PULL_UP = 3; // 上拉刷新
    public static final int MODE_SWITCH = 4; // 切换类型
    public static final int MODE_RETRY = 5; // loadding状态点击重试
    public static final int MODE_FIRST_LOAD = 6;// 第一次加载
    public static final int MODE_LOAD_MORE = 7;// 文字加载更多

    // 列表加载结果的处理方式
    private static final int MODE_SUCCESS = 0; // 加载成功
    /**
     * These result modes are the second argument of onVideoListResult, not refresh modes.
     * MODE_NO_NET and MODE_NET_ERROR share values with MODE_REFRESH_ALL and MODE_PULL_DOWN, so the
     * two sets must not be passed in each other's place.
     */
    private static final int MODE_NO_NET = 1; // 无网络或超时
    private static final int MODE_NET_ERROR = 2; // 连接失败

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TopicDetailPresenter(context, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = View.inflate(context, R.layout.fragment_topic_detail, null);
        return rootView;
    }

    @Override
    protected void initView(View root) {
        titleBar.setOnBackClickListener(this);
        // initHeaderView creates headerView, so it must run before initTopicListView adds that header
        // to the grid.
        initHeaderView();
        initTopicListView();
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        // The cast unboxes the argument, so a missing topic id throws NullPointerException here
        // instead of loading anything.
        topicId = (Integer) getFragmentSwitcher().getArg(TOPIC_ID_KEY);
        Logger2.debug(tagName,
                "onFragmentAnimEnd_topicId = " + topicId);
        // On a first entry the adapter is empty, so the offset is 0; every call to loadVideoList
        // in this class passes 0 as the request time.
        loadVideoList(topicId, getLoadedVideoCount(), MODE_FIRST_LOAD, 0);
    }

    // 初始化专题详情列表的头部
    private void initHeaderView() {
        headerView = (RelativeLayout) View.inflate(context,
                R.layout.header_topic_detail, null);
        headerLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_topic_detail_header);
        // 顶部封面
        coverImage = (ImageView) headerView.findViewById(R.id.iv_topic_cover);
        // 标题
        titleText = (TextView) headerView.findViewById(R.id.tv_topic_title);
        // 已有多少人观看
        scanNumText = (TextView) headerView.findViewById(R.id.tv_scan_num);
        // 简介
        introText = (TextView) headerView.findViewById(R.id.tv_introduction);
        // 没有视频文字
        emptyText = (TextView) headerView.findViewById(R.id.tv_empty);
        // 底部分割线
        dividerView = (View) headerView.findViewById(R.id.view_divider);
        // 头部背景图
        headerBgImage = (ImageView) headerView
                .findViewById(R.id.iv_topic_header_bg);
        // The background starts as a fixed drawable; updateTopicHeader hides it while the cover
        // loads and shows it again once a cover bitmap arrives.
        headerBgImage.setBackgroundDrawable(DrawableHelper.getDrawableById(
                tagName, R.drawable.bg_item_small_video));
    }

    // 初始化专题详情列表
    private void initTopicListView() {
        Logger2.debug(tagName, "initTopicListView()");

        // 非加载中状态的下拉刷新控件
        prv_small_video_refreshLayout.setOnRefreshListener(refreshListener);
        // The header, with the empty tip inside it, is added to the grid itself rather than placed
        // above it.
        gv_small_video.addHeaderView(headerView);
        videoAdapter = new SmallVideoListAdapter(context, gv_small_video,
                tagName, false);
        gv_small_video.setAdapter(videoAdapter);

        // Until the first result the loading view cannot be pulled and keeps animating; the error
        // paths later unlock pull-down so the user can retry by pulling.
        mLoadingView.setCanPullDown(false);
        mLoadingView.setCanPullUp(false);
        mLoadingView.setRetryButtonListener(loadingRetryListener);
        mLoadingView.playLoadingAnimation();
        // 加载中状态的下拉刷新控件
        prv_loading_Layout.setOnRefreshListener(loadingRefreshListener);

        gv_small_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Fast repeated taps are ignored, and so is any tapped view that does not contain
                // rl_small_video.
                if (!(ClickUtil.isFastDoubleClick()) && view != null
                        && videoAdapter.getItems() != null
                        && view.findViewById(R.id.rl_small_video) != null) {
                    RoomDataModel dataModel = ModuleManager.getInstance().getModule(
                            RoomDataModel.class);
                    // The topic video is inserted at index 0 of the list from getItems just for
                    // this call, so position + 1 points at the tapped video. Tapping position 2
                    // passes index 3 of [topic, v0, v1, v2, ...], which is v2. It is removed right
                    // after, which puts the list back as it was.
                    ArrayList<ShortVideoUiInfo> videoList = (ArrayList<ShortVideoUiInfo>) videoAdapter
                            .getItems();
                    // 播放列表的第一项为专题头视频
                    videoList.add(0, topicVideo);
                    dataModel.enterVideoDetail(videoList, position + 1, false, VideoDetailModule.SOURCE_TOPIC, false);
                    videoList.remove(0);
                    UISwitcher uiSwitcher = UISwitcher.getInstance();
                    // The source page id is put on the switcher before switchTo, so it is in place
                    // when the detail fragment starts.
                    uiSwitcher.putArg("from_page", Integer.valueOf(VideoListSource.PSVLS_Topic.getValue()));
                    uiSwitcher.switchTo(VideoDetailFragment.class);
                }

            }
        });
    }

    private void dismissFloatWindow() {
        if (FloatWindowUtil.getInstance(context).isShowing()) {
            FloatWindowUtil.getInstance(context).dismiss();
        }
    }

    @Override
    protected void initDrawableItems() {
    }

    // 返回已加载的小视频条数
    private int getLoadedVideoCount() {
        int currentListItemCount = 0;

        if (this.videoAdapter != null) {
            ArrayList<ShortVideoUiInfo> loadedVideos = (ArrayList<ShortVideoUiInfo>) videoAdapter
                    .getItems();
            if (loadedVideos != null) {
                currentListItemCount = loadedVideos.size();
                if (currentListItemCount < 0) {
                    currentListItemCount = 0;
                }
            }
        }
        return currentListItemCount;
    }

    /**
     * 获取视频列表(根据指定的专题id)
     * 
     * @param topicId
     *            专题id
     * @param currentListCount
     *            当前视频列表数量
     * @param _refreshMode
     *            刷新mode
     * @param _lastRequestTime
     *            视频列表的上次请求时间
     */
    private void loadVideoList(int topicId, int currentListCount,
            int _refreshMode, long _lastRequestTime) {
        Logger2.info(tagName,
                "loadVideoList_topicId = " + topicId, "_currentListCount = "
                        + currentListCount, "_refreshMode" + _refreshMode);

        // First loads and retries restart the loading animation with pulling locked. A pull-down
        // ignores the given count and asks from offset 0, while every other mode keeps the count,
        // so a pull-up with 40 videos loaded asks from offset 40.
        if (_refreshMode == MODE_FIRST_LOAD || _refreshMode == MODE_RETRY) {
            mLoadingView.setCanPullDown(false);
            mLoadingView.setCanPullUp(false);
            mLoadingView.playLoadingAnimation();
        } else if (_refreshMode == MODE_PULL_DOWN) {
            currentListCount = 0;
        }

        // Each request gets its own callback holding its mode and time, so a reply is handled with
        // the mode of the request that started it.
        VideoListCallback callback = new VideoListCallback(context, true,
                _refreshMode, _lastRequestTime);
        this.presenter.loadTopics(topicId, currentListCount, callback);
    }

    /**
     * 加载更新完毕后，视频列表的统一处理
     */
    public void onVideoListResult(MobileError _result, int _refreshMode,
            long _lastRequestTime) {
        // Despite its name, _refreshMode here carries a result mode: MODE_SUCCESS, MODE_NO_NET,
        // MODE_NET_ERROR, or any other value for an empty result. Both refresh layouts stop their
        // indicator first, whatever the outcome.
        if (prv_small_video_refreshLayout != null) {
            prv_small_video_refreshLayout.refreshFinish(0);
        }

        if (prv_loading_Layout != null) {
            prv_loading_Layout.refreshFinish(0);
        }
        // Records whether the empty tip was already up, so the error paths re-run showNoVideoTip
        // only when it was showing.
        boolean showEmptyText = false;
        if (emptyText.getVisibility() == View.VISIBLE) {
            showEmptyText = true;
        }
        if (_refreshMode == MODE_SUCCESS) {

            // A visible loading layout means this is the first successful load: swap to the list
            // and allow pull-up. onTopicsLoaded may lock pull-up again right after for a short
            // page.
            if (prv_loading_Layout.getVisibility() == View.VISIBLE) {
                mLoadingView.hide();
                prv_loading_Layout.setVisibility(View.GONE);
                prv_small_video_refreshLayout.setVisibility(View.VISIBLE);
                gv_small_video.setCanPullUp(true);
            }
            hideNoVideoTip();
            updateTopicHeader();
        } else if (_refreshMode == MODE_NO_NET) {
            // During the first load the error is shown inside the loading view and pull-down is
            // unlocked, which leads to loadingRefreshListener. After the first load the list stays
            // as it is and a toast is shown.
            if (prv_loading_Layout.getVisibility() == View.VISIBLE) {
                mLoadingView.showNetworkError();
                mLoadingView.setCanPullDown(true);
                hideNoVideoTip();
            } else {
                if (showEmptyText) {
                    showNoVideoTip();
                }
                // showNetworkError only sends NoNetWork, NetWorkErr and Timeout here, and these
                // two checks cover all three.
                if (_result == MobileError.Mobile_Error_NoNetWork
                        || _result == MobileError.Mobile_Error_NetWorkErr) {
                    SystemNotifier.showNoNetworkToast(context);
                } else if (_result == MobileError.Mobile_Error_Timeout) {
                    // 网络或者服务器错误,改成Toast的形式进行提示。
                    SystemNotifier.showConnectFailedToast(context);
                }

            }
        } else if (_refreshMode == MODE_NET_ERROR) {
            if (prv_loading_Layout.getVisibility() == View.VISIBLE) {
                mLoadingView.showLoadFailed();
                mLoadingView.setCanPullDown(true);
                hideNoVideoTip();
            } else {
                if (showEmptyText) {
                    showNoVideoTip();
                }
                SystemNotifier.showConnectFailedRetryToast(context);
            }
        } else {
            // Any other mode, such as the View.GONE that onTopicsLoaded passes for an empty
            // result, means there are no videos. The header is filled from topicVideo and the
            // empty tip is shown; on a first load pull-up is also locked.
            if (prv_loading_Layout.getVisibility() == View.VISIBLE) {
                mLoadingView.hide();
                prv_loading_Layout.setVisibility(View.GONE);
                prv_small_video_refreshLayout.setVisibility(View.VISIBLE);
                gv_small_video.setCanPullUp(false);
                updateTopicHeader();
                showNoVideoTip();
            } else {
                updateTopicHeader();
                showNoVideoTip();
            }
        }

    }

    /**
     * 隐藏无视频提示，显示分割线
     */
    private void hideNoVideoTip() {
        emptyText.setVisibility(View.GONE);
        dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无视频提示，使其在头部下方的剩余空间内居中
     */
    private void showNoVideoTip() {
        // The divider is hidden at once, while the tip waits for the posted runnable, which runs
        // later on the UI thread once headerLayout has been measured.
        dividerView.setVisibility(View.GONE);

        emptyText.post(new Runnable() {
            @Override
            public void run() {
                // 更换头，显示背景提示(当前展示的View高度)
                int headerHeight = headerLayout.getMeasuredHeight();

                RelativeLayout.LayoutParams dynamicLayoutParams = (RelativeLayout.LayoutParams) emptyText
                        .getLayoutParams();
                // The padding makes the tip fill the space under the header, with its top padding
                // 55dp short of half. A root of 1600px, a header of 600px and 55dp = 110px give
                // top 390 and bottom 610, which add up to the 1000px left.
                int dynamicHeight = getRootHeight() - headerHeight;
                int disTop = dynamicHeight / 2 - DensityUtil.dip2px(55.0F);
                int disBottom = getRootHeight() - headerHeight - disTop;
                emptyText.setPadding(0, disTop, 0, disBottom);
                dynamicLayoutParams.addRule(RelativeLayout.BELOW,
                        R.id.ll_topic_detail_header);
                emptyText.setLayoutParams(dynamicLayoutParams);
                emptyText.setVisibility(View.VISIBLE);
                Logger2.debug(tagName,
                        "showNoVideoView_run topMargin = " + disTop);
            }
        });

    }

    /**
     * 更新顶部信息
     * 
     */
    private void updateTopicHeader() {

        if (topicVideo != null) {
            titleText.setText(topicVideo.title);
            String scanNum = "" + topicVideo.watchCount;
            // Counts longer than eight characters are capped: 123456789 is shown as 99999999.
            if (scanNum.length() > 8) {
                scanNum = "99999999";
            }
            scanNumText.setText("已有" + scanNum + "人观看");

            // An empty or blank intro hides both the intro and the divider under it.
            if (topicVideo.content == null || "".equals(topicVideo.content.trim())) {
                introText.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                introText.setVisibility(View.VISIBLE);
                introText.setText(topicVideo.content);
            }

            // A non-null return is applied at once; otherwise the callback sets the cover when the
            // load finishes. The header background is hidden when a load starts and shown only
            // once a bitmap arrives.
            Drawable coverDrawable = DrawableHelper.getLoader().displayImage(tagName,
                    topicVideo.coverUrl, coverImage, R.drawable.icon_default_topic_bg,
                    new ImageLoadCallback() {

                        @Override
                        public void onImageLoaded(String url, View view,
                                Drawable bitmap) {
                            if (bitmap != null) {
                                headerBgImage.setVisibility(View.VISIBLE);
                                ((ImageView) view).setImageDrawable(bitmap);
                            }

                        }

                        @Override
                        public void onLoadStart(View imageView) {
                            super.onLoadStart(imageView);
                            headerBgImage.setVisibility(View.GONE);
                        }

                    });
            if (coverDrawable != null) {
                coverImage.setImageDrawable(coverDrawable);
            }

        } else {
            // Without a topic video the header falls back to the default cover and hides the intro
            // and the background, while the title and count keep their earlier text.
            introText.setVisibility(View.GONE);
            coverImage.setImageDrawable(DrawableHelper.getDrawableById(tagName,
                    R.drawable.icon_default_topic_bg));
            headerBgImage.setVisibility(View.GONE);
        }

    }

    /**
     * 视频列表刷新回调
     * 
     * @param _data
     *            结果数据
     * @param _refreshMode
     *            刷新mode
     * @param _lastRequestTime
     *            加载开始时间
     */
    @Override
    public void onTopicsLoaded(ArrayList<ShortVideoUiInfo> _data,
            int _refreshMode, long _lastRequestTime) {

        Logger2.debug(tagName,
                "SmallVideoGridView_refreshMode=" + _refreshMode
                        + ",videoList.size() = " + (_data == null ? "null" : _data.size()));
        if (_refreshMode != MODE_PULL_UP) { // 非上拉刷新，则刷新重试或者切换分类或者下拉刷新都应该清空列表
            videoAdapter.clearItems();
        }

        // No data, or at most one item while the list is empty after the clear above, counts as an
        // empty topic. A single item is still kept as topicVideo so the header can show it, and
        // passing View.GONE as the mode sends onVideoListResult down its empty branch.
        if (_data == null
                || ((_data.size() == 0 || _data.size() == 1)
                        && videoAdapter.getItems().size() == 0)) {

            if (_data != null && _data.size() > 0) {
                topicVideo = _data.get(0);
            }
            onVideoListResult(MobileError.Mobile_Error_Success,
                    View.GONE, _lastRequestTime);
            return;
        }

        boolean isTopic = false;
        if (_data != null && _data.size() > 0) {
            // The first item is taken as the topic's own video whenever its type is anything but
            // SVT_Normal; otherwise the whole page is appended.
            isTopic = _data.get(0).type != ShortVideoUiInfo.ShortVideoType.SVT_Normal
                    .ordinal();
        }

        if (isTopic) {
            topicVideo = _data.get(0);
            videoAdapter.appendItems(_data.subList(1, _data.size()));
        } else {
            videoAdapter.appendItems(_data);
        }

        onVideoListResult(MobileError.Mobile_Error_Success, MODE_SUCCESS,
                _lastRequestTime);
        // A full page is 20 videos, plus one when the topic video leads it, and a shorter page
        // locks pull-up. A topic video with 15 videos gives 16 items, under 21, so pull-up is
        // turned off. This runs after onVideoListResult, so it overrides the pull-up that call
        // enables on a first load.
        int loadCount = 20;
        if (isTopic) {
            loadCount = 21;
        }
        if (_data.size() >= 0 && _data.size() < loadCount) {
            gv_small_video.setCanPullUp(false);
        } else {
            gv_small_video.setCanPullUp(true);
        }
    }

    // 回收内存、清空缓存
    private void recycleMemory() {
        getImageCache().setPathRecycleType(tagName,
                ImageLoader.RecycleType.URT_AUTO_RECYCLE);
        System.gc();
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        if (videoAdapter != null) {
            // Rebinds the grid's cells when this fragment is shown again by going back.
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
    }

    @Override
    public void onBackClick() {
        getFragmentSwitcher().switchBack();
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        this.presenter.release();
    }

    LoadingView.OnRetryListener loadingRetryListener = new LoadingView.OnRetryListener() {

        @Override
        public void onRetryClick(LoadingView loadingView) {
            // Tapping retry on the loading view reloads from offset 0 with MODE_RETRY, which
            // restarts the loading animation.
            loadVideoList(topicId, 0, MODE_RETRY, 0);
        }
    };

    public void onLoadFailed(MobileError _result, long _lastRequestTime) {
        // Every failure passed here is shown as MODE_NO_NET, with the toast chosen from the error
        // code.
        onVideoListResult(_result, MODE_NO_NET, _lastRequestTime);
    }

    // 非加载中状态下的下拉刷新回调
    PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pull) {
            // Pull-down always reloads from offset 0, and its MODE_PULL_DOWN result clears the
            // list before the new page is shown.
            loadVideoList(topicId, 0, MODE_PULL_DOWN, 0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pull) {
            // Pull-up sends the loaded count as the offset with MODE_PULL_UP, the only mode whose
            // result is added to the current items.
            loadVideoList(topicId, getLoadedVideoCount(), MODE_PULL_UP, 0);
        }
    };

    // 加载中状态下的下拉刷新回调
    PullToRefreshLayout.OnRefreshListener loadingRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pull) {
            // Pulling the loading view down after an error retries from offset 0; onLoadMore below
            // is empty, so pulling up here loads nothing.
            loadVideoList(topicId, 0, MODE_PULL_DOWN, 0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pull) {
        }
    };

    /**
     * Carries one request's refresh mode and request time from loadVideoList to the result
     * handlers. The boolean is passed to NetworkErrorHandler as given, and the int is what is kept
     * as refreshMode.
     */
    class VideoListCallback extends
            NetworkErrorHandler<LoadShortVideoListResEvent> {

        private int refreshMode;
        private long requestTime;

        public VideoListCallback(Context context, boolean _refreshMode,
                int _refreshCall, long _requestTime) {
            super(context, _refreshMode);
            this.refreshMode = _refreshCall;
            this.requestTime = _requestTime;
        }

        @Override
        public void handleResult(LoadShortVideoListResEvent _event) {
            Logger2.debug(tagName,
                    "CEventLoadShortVideoListRes:" + _event);
            // The event's infos list is handed over as is, so a null list reaches the empty branch
            // of onTopicsLoaded.
            onTopicsLoaded(_event.infos, refreshMode, requestTime);
        }

        @Override
        public void showNetworkError(MobileError _errCode) {
            // No-network, network-error and timeout are reported as MODE_NO_NET. Any other error is
            // logged and reported to the view as MODE_NET_ERROR.
            if (_errCode == MobileError.Mobile_Error_NoNetWork
                    || _errCode == MobileError.Mobile_Error_NetWorkErr
                    || _errCode == MobileError.Mobile_Error_Timeout) {
                onLoadFailed(_errCode, requestTime);
            } else {
                Logger2.debug(tagName,
                        "LivePresender_loadRoomlist_other error");
                onVideoListResult(_errCode, MODE_NET_ERROR, requestTime);
            }
        }
    }
}
