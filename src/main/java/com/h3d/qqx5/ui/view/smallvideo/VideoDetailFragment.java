/*
 * Shows one short video full screen with its anchor info, counts, follow, like, comment, share,
 * report and jump-to-live controls, and lets the user slide vertically to the neighbouring videos.
 * The three presenters built in onCreate hold the video list, the current index and the network
 * requests, and report back through the overridden callbacks. refreshVideoDetail reads the
 * presenter's current entry, fills the views, loads the covers, sets the slide limits and asks for
 * playback. A vertical slide stops playback, moves the presenter and refreshes again. The shared
 * flags isPlayPaused and isPlaybackIdle decide when taps, resumes and reports act on the
 * VideoPlayer.
 */
package com.h3d.qqx5.ui.view.smallvideo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.video.enums.VideoListSource;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoPanelState;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.FollowAnchorSourceType;
import com.h3d.qqx5.model.videoplayer.VideoPlayer;
import com.h3d.qqx5.presenter.playercard.PlayerCardContract;
import com.h3d.qqx5.presenter.playercard.PlayerCardPresenterImpl;
import com.h3d.qqx5.presenter.shortvideo.FollowContract;
import com.h3d.qqx5.presenter.shortvideo.ShortVideoCommonPresenter;
import com.h3d.qqx5.presenter.shortvideo.VideoDetailPresenter;
import com.h3d.qqx5.presenter.shortvideo.VideoListContract;
import com.h3d.qqx5.ui.control.H5AnimationController;
import com.h3d.qqx5.ui.control.RoomContentLayout;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.NoneTouchWebView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.ui.view.videosquare.TopicDetailFragment;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.WakeLockUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes itself to each of the three presenters created in onCreate and implements their callback
 * interfaces, so presenter results arrive through the overridden methods of this class.
 */
public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, VideoListContract.VideoListCallback, PlayerCardContract.PlayerCardView, FollowContract.FollowCallback {

    private final String logTag = "VideoDetailFragment";//日志Tag
    public static final String FROM_PAGE_KEY = "from_page";
    private final String dianzanH5Url = "file:///android_asset/html/thumb_up_effects/dianzan_h5.html";///点赞效果H5
    /**
     * Fallback image for cover loads in loadLiveFirstFrameImage, and the background of the delete
     * panel placeholder.
     */
    private static final int DEFAULT_COVER_RES = R.drawable.bg_morenditu;//默认封面资源

    private VideoListContract.VideoListView videoDetailPresenter;
    private PlayerCardContract.PlayerCardPresenter commentPresenter;
    private FollowContract.FollowView followPresenter;

    private View layoutView;

    private VideoRoomView videoModel = null;///< 短视频操作入口

    /**
     * Static, so all instances share one list; initLiveCoverIcons clears and refills it with six
     * frames and showLiveStateView hands it to GifAnimationManager.
     */
    public static List<Integer> liveStateIcons = new ArrayList<>();///< 短视频直播状态动画

    private ShareChannelView sharePanel;///<短视频详情分享面板
    private AnchorCardView anchorCardView;///<短视频详情页主播卡
    private PlayerBaseCardView basePlayerCardView;///<短视频详情页观众卡
    @FieldTag private RoomContentLayout fl_drawer;///< 房间分区布局
    @FieldTag private RoomSlidingContainer sliding_container;///< 房间滑动容器组件
    @FieldTag private CommonAnchorPortraitView room_title_head_view;///< 房间主播头像展示组件
    private VideoDetailCommentInfoView commentInfoView = null;///< 短视频详情页评论面板
    private CommentPublishView commentPublishView;///< 短视频详情区评论输入框
    @FieldTag private NoneTouchWebView wv_h5_layout;///<承载H5显示内容(如点赞效果)的WebView组件
    private H5AnimationController h5Controller;///< 短视频h5相关逻辑Controller
    private ReportSmallVideoView reportView;// 举报面板
    private VideoPlayer shortVideoPlayer;//短视频播放器

    @FieldTag private RelativeLayout rl_room_content;///< 房间内容布局
    @FieldTag private TextView tv_room_roomid;///< 房间ID
    @FieldMarker private RelativeLayout rl_room_info;///< 主播信息布局(包含主播信息)
    @FieldMarker private TextView tv_comment_count;///< 评论图标右边的文字(评论数)
    @FieldMarker private LinearLayout ll_video_detail_comment;///<包括"评论图标"和"评论条数"的LinearLayout
    @FieldMarker private TextView tv_thumb_up_count;///< 点赞图标右边的文字(点赞数)
    @FieldMarker private LinearLayout ll_video_detail_thumb_up;/// <包括"点赞图标"和"点赞条数"的LinearLayout
    @FieldMarker private TextView tv_video_detail_topic_describe;///< 短视频话题描述文字
    @FieldMarker private Button btn_likes;///< 短视频点赞按钮
    @FieldMarker private Button btn_commentdetail;///< 短视频评论详情按钮
    @FieldMarker private ImageView btn_forward;///< 短视频转发按钮
    @FieldMarker private TextView txt_comment;///< 短视频详情评论文字
    @FieldMarker private ImageView iv_follow_anchor;///< 短视频详情关注主播按钮
    @FieldMarker private TextView tv_follow_anchor;///< "关注"文字
    @FieldMarker private LinearLayout ln_close;///< 关闭短视频详情按钮
    @FieldTag private TXCloudVideoView txcvv_video_view;///< 短视频详情页播放组件
    @FieldTag private ImageView iv_mask_img;///< 短视频详情页封面图
    @FieldTag private ImageView hiv_previos_live_cover;///< 上一条短视频封面图(主要用于下拉显示)
    @FieldTag private ImageView hiv_next_live_cover;///< 下一条短视频封面图(主要用于上拉显示)
    @FieldMarker private LinearLayout ln_live_state;///< 跳转直播间布局
    @FieldTag private ImageView iv_live_state_jump;///< 跳转直播间文字左边的跳转图标
    @FieldMarker private ImageView iv_video_report;///< 举报按钮
    @FieldTag private TextView tv_roominfo_anchor_name;// 主播信息布局中间的主播昵称
    @FieldTag private TextView tv_roominfo_player_count;// 房间内观众人数
    @FieldTag private TextView txt_video_describe;
    @FieldTag private FrameLayout ll_deleteicon;///< 删除按钮(包括占位图和文字)布局
    @FieldTag private ImageView hiv_deleteicon;///< 删除按钮中的占位图
    @FieldTag private ImageView iv_play_video;///< 中间暂停按钮
    @FieldTag private ImageView iv_video_detail_watch_count;///< 人数图标
    @FieldTag private ImageView btn_close;///< 房间关闭按钮id
    @FieldTag private TextView tv_deleteicon;///< 删除按钮中的文字
    @FieldTag private VideoLoadingView video_loading_view;///< 短视频加载动画组件


    /**
     * Manual pause flag. Only the tap toggle sets it, and resetPlaybackState clears it; while
     * true, onVisibleUI and onPostResume do not resume, and onReportClick still captures the video
     * frame.
     */
    private boolean isPlayPaused;
    private boolean isPlaybackIdle = true;///< 正在播放的过程中，值为false；否则为true


    /**
     * Created once in startFollowAnimation and reused for every later follow animation.
     */
    Animator.AnimatorListener followAnimatorListener = null;///< 关注按钮出现时执行动画，动画监听接口
    /**
     * Holds the last animator returned by startFollowAnimation; isFollowAnimationRunning and
     * stopFollowAnimation read it, so it stays null until the first follow animation.
     */
    ValueAnimator followAnimator = null;///< 关注按钮出现时执行的动画的控制器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each presenter receives this fragment as its callback target, which is why the results
        // come back through methods such as onVideoListLoaded and onAnchorInfoLoaded.
        videoDetailPresenter = new VideoDetailPresenter(getBaseApplication(), this);
        commentPresenter = new PlayerCardPresenterImpl(getBaseApplication(), this);
        followPresenter = new ShortVideoCommonPresenter(getBaseApplication(), this);

        // Used only by setAnchorInfoArea to look up the portrait URL of the current anchor.
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

        getMainActivity().onPlaceholder();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field so initDisplayLayout can find the content and close layers later; it is
        // inflated with no parent.
        layoutView = View.inflate(getBaseApplication(), R.layout.videodetailroom_layout, null);//短视频详情页整体根布局
        return layoutView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so this fragment never consumes the touch itself.
        return false;
    }

    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        // First load after the entry animation: the data source is PSVS_List and the enter source
        // is the FROM_PAGE_KEY argument, unboxed from Integer.
        refreshVideoDetail(ShortVideoPanelState.PSVS_List.getValue(), (Integer) getFragmentSwitcher().getArg(FROM_PAGE_KEY));//初始化短视频Info
        videoDetailPresenter.setCurrentVideoId(getAnchorId());
        if (videoDetailPresenter.isOpenCommentsOnEnter()) {
            // When the presenter reports isOpenCommentsOnEnter, the comment panel opens right after entry.
            onPlayStopped();
            // Cleared at once, so the comment panel opens only on this entry and not on later
            // refreshes.
            videoDetailPresenter.setOpenCommentsOnEnter(false);
        }
    }

    @Override
    public void onInitWhenExitAnimEnd() {
        super.onInitWhenExitAnimEnd();
    }


    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        // Same setup as onInitBack minus resetList: keyboard kept hidden, status bar padding
        // applied, light status bar text.
        setKeyboardHiddenMode();
        initDisplayLayout();
        StatusBarHelper.getInstance().setStatusBarDarkMode(false);
    }

    /**
     * Null-safe check used by pausePlayVideo and resumePlayVideo before they send play-state
     * reports.
     */
    private boolean isVideoPlaying() {
        return shortVideoPlayer != null && shortVideoPlayer.isPlaying();
    }

    /**
     * 获取当前短视频ID
     *
     * @return
     */
    private long getVideoId() {
        return videoDetailPresenter.getCurrentVideoId();
    }

    /**
     * 获取房间ID
     *
     * @return
     */
    private int getRoomId() {
        return videoDetailPresenter.getLivingRoomId();
    }

    /**
     * 获取主播id
     *
     * @return 当前页面显示的主播id
     */
    private long getAnchorId() {
        return videoDetailPresenter.getAnchorId();
    }

    /**
     * 获取主播key
     *
     * @return 当前页面显示的主播key
     */
    private String getAnchorName() {
        return videoDetailPresenter.getAnchorName();
    }

    //按当前位置刷新短视频详情布局显示数据，并请求播放当前短视频
    private void refreshVideoDetail(int dataSource, int enterRoomSource) {
        // Serves both the first entry and each vertical slide; dataSource and enterRoomSource are
        // passed unchanged to requestPlayShortVideo at the end.
        Logger2.debug(logTag, "(refreshVideoDetailStaticInfo) source:" + dataSource);
        // The mask stays up until the player reports event 2003, where initVideoPlayer's listener
        // hides it.
        showMaskImage();///该页面打开时显示出蒙版图，直到视频开始播放时消失
        final ArrayList<ShortVideoUiInfo> shortVideoUiInfoList = videoDetailPresenter.getVideoList();//获取该页面中的短视频列表
        // On a null or empty list only the mask is shown and an error is logged; counts, covers
        // and slide limits keep their previous values.
        if (shortVideoUiInfoList != null && shortVideoUiInfoList.size() > 0) {
            final int currentVideoIndex = videoDetailPresenter.getCurrentIndex();//返回当前视频在该页面中的位置
            // Every view update below is driven by the entry at the presenter's current index, and
            // addVideo hands that entry back to the presenter.
            ShortVideoUiInfo shortVideoUiInfo = shortVideoUiInfoList.get(currentVideoIndex);//单项的页面上的短视频主播信息,包含主播个人信息、话题内容、总评论数等
            videoDetailPresenter.addVideo(shortVideoUiInfo);
            setAnchorInfoArea(shortVideoUiInfo);///设置主播信息、房间号、简介、人气数
            setTopicDescribe(shortVideoUiInfo.content);///设置话题内容
            onPageChanged(shortVideoUiInfo.commentCount);///设置评论数
            onItemChanged(shortVideoUiInfo.thumbUpCount, shortVideoUiInfo.isThumbUp);///设置点赞数
            loadAllLiveFirstFrameImages(shortVideoUiInfoList, currentVideoIndex);///刷新直播封面图
            loadNoPicImage(shortVideoUiInfo.coverUrl);
            requestPlayShortVideo(getVideoId(), dataSource, shortVideoUiInfo.topicId, enterRoomSource);

            //有上一个短视频时可下拉，有下一个短视频时可上拉
            final boolean canPullDown = currentVideoIndex > 0 && shortVideoUiInfoList.get(currentVideoIndex - 1) != null;
            final boolean canPullUp = currentVideoIndex < (shortVideoUiInfoList.size() - 1) && shortVideoUiInfoList.get(currentVideoIndex + 1) != null;
            updateSlideDragStatus(canPullDown, canPullUp);
            // Uses the presenter's stored follow state for now; onVideoInfoLoaded later sets it
            // again from the play response.
            onFollowToggled(videoDetailPresenter.isAnchorFollowed());
        } else {
            Logger2.error(logTag, "(onInitGoForward) shortVideoUiInfoList != null && shortVideoUiInfoList.size() > 0");
        }
    }

    //切换到上一个短视频并刷新详情
    private void refreshPreviousVideoDetail() {
        Logger2.debug(logTag, "(refreshPreviosVideoDetailStaticInfo) ");
        // The presenter call comes first, so the refresh below reads whatever getCurrentIndex
        // reports after it.
        videoDetailPresenter.refreshVideo();
        refreshVideoDetail(ShortVideoPanelState.PSVS_Drag.getValue(), VideoListSource.PSVLS_Invalid.getValue());
    }

    //切换到下一个短视频并刷新详情
    private void refreshNextVideoDetail() {
        Logger2.debug(logTag, "(refreshNextVideoDetailStaticInfo) ");
        // As with the previous video, the presenter moves before refreshVideoDetail reads the
        // current entry.
        videoDetailPresenter.loadMore();
        videoDetailPresenter.setCurrentVideoId(getAnchorId());
        refreshVideoDetail(ShortVideoPanelState.PSVS_Drag.getValue(), VideoListSource.PSVLS_Invalid.getValue());
    }

    /**
     * 短视频详情返回后刷新关注状态和跳转直播间按钮
     */
    @Override
    public void onVideoInfoLoaded(EventRequestPlayShortVideoRes eventRequestPlayShortVideoRes) {
        Logger2.debug(logTag, "(refreshVideoDetailInfo) ");
        // The follow flag from the play response replaces the value that refreshVideoDetail took
        // from the presenter.
        onFollowToggled(eventRequestPlayShortVideoRes.isFollowing);
        // An anchor who is not live hides the jump-to-live button. A live one shows it and starts
        // its frame animation.
        if (!eventRequestPlayShortVideoRes.isLive) {
            hideLiveStateView();//隐藏跳转至直播间的按钮
        } else {
            showLiveStateView();//显示跳转至直播间的按钮
        }
    }

    /**
     * 加载前中后几个直播的首帧图片
     *
     * @param shortVideoUiInfoList 整个短视频详列表
     * @param currentVideoIndex    当前短视频的位置
     */
    private void loadAllLiveFirstFrameImages(ArrayList<ShortVideoUiInfo> shortVideoUiInfoList, int currentVideoIndex) {
        Logger2.debug(logTag, "(loadAllLiveFirstFrameImage) currentVideoIndex:" + currentVideoIndex);
        // A null or empty list logs an error and leaves all three cover views as they were.
        if (shortVideoUiInfoList != null && shortVideoUiInfoList.size() > 0) {
            if (currentVideoIndex < shortVideoUiInfoList.size() && shortVideoUiInfoList.get(currentVideoIndex) != null) {
                Logger2.debug(logTag, "(loadAllLiveFirstFrameImage) loadLiveFirstFrameImage currentVideoIndex:" + currentVideoIndex);
                // The current cover goes into iv_mask_img, the same view that hides once playback
                // event 2003 arrives.
                loadLiveFirstFrameImage(iv_mask_img, shortVideoUiInfoList.get(currentVideoIndex).coverUrl);
            }
            // The previous cover is loaded only when a non-null previous entry exists; there is no
            // reset branch for it.
            if (currentVideoIndex > 0 && shortVideoUiInfoList.get(currentVideoIndex - 1) != null) {
                Logger2.debug(logTag, "(loadAllLiveFirstFrameImage) loadLiveFirstFrameImage_previosVideoIndex:" + (currentVideoIndex - 1));
                loadLiveFirstFrameImage(hiv_previos_live_cover, shortVideoUiInfoList.get(currentVideoIndex - 1).coverUrl);
            }
            if (currentVideoIndex < shortVideoUiInfoList.size() - 1 && shortVideoUiInfoList.get(currentVideoIndex + 1) != null) {
                Logger2.debug(logTag, "(loadAllLiveFirstFrameImage) loadLiveFirstFrameImage_nextVideoIndex:" + (currentVideoIndex + 1));
                loadLiveFirstFrameImage(hiv_next_live_cover, shortVideoUiInfoList.get(currentVideoIndex + 1).coverUrl);
            } else {
                hiv_next_live_cover.setImageResource(R.drawable.bg_morenditu);
            }
        } else {
            Logger2.error(logTag, "(loadAllLiveFirstFrameImage) shortVideoUiInfoList != null && shortVideoUiInfoList.size() > 0");
        }
    }

    /**
     * 加载直播首帧图片
     *
     * @param liveFirstFrameImageView 直播首帧图片imageview
     * @param liveFirstFrameUrl       直播首帧图片url
     */
    public void loadLiveFirstFrameImage(final ImageView liveFirstFrameImageView, final String liveFirstFrameUrl) {
        Logger2.debug(logTag, "(loadLiveFirstFrameImage) picUrl:" + liveFirstFrameUrl);
        // displayImage may return a drawable at once, handled below; the callback covers later
        // loads. Loading starts and cancels use CENTER_CROP, and a loaded image uses FIT_CENTER.
        Drawable drawable = getImageCache().displayImage(logTag, liveFirstFrameUrl, liveFirstFrameImageView, DEFAULT_COVER_RES, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, View view, Drawable drawable) {
                ImageView liveFirstFrameImageView = (ImageView) view;
                if (drawable != null) {
                    liveFirstFrameImageView.setImageDrawable(drawable);
                    setCoverScaleType(liveFirstFrameImageView, false);
                }
            }

            @Override
            public void onLoadStart(View view) {
                super.onLoadStart(view);
                ImageView liveFirstFrameImageView = (ImageView) view;
                setCoverScaleType(liveFirstFrameImageView, true);
            }

            @Override
            public void onLoadCancel(View view) {
                super.onLoadCancel(view);
                ImageView liveFirstFrameImageView = (ImageView) view;
                setCoverScaleType(liveFirstFrameImageView, true);
            }
        });
        if (drawable != null) {
            // A drawable returned at once may be the real image or the fallback; a cache hit for
            // this URL means the real image, so it gets FIT_CENTER, otherwise the fallback gets
            // CENTER_CROP.
            Drawable cacheDrawable = DrawableHelper.getLoader().getCachedDrawableByKey(liveFirstFrameUrl, logTag);
            if (cacheDrawable != null) {
                setCoverScaleType(liveFirstFrameImageView, false);
            } else {
                setCoverScaleType(liveFirstFrameImageView, true);
            }
            liveFirstFrameImageView.setImageDrawable(drawable);
        }
    }

    /**
     * true selects CENTER_CROP for placeholders and pending loads, and false selects FIT_CENTER
     * for a loaded cover.
     */
    private void setCoverScaleType(ImageView liveFirstFrameImageView,
                                   boolean isRoot) {
        liveFirstFrameImageView.setScaleType(isRoot ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 加载封面
     *
     * @param videoCoverUrl 封面URL
     */
    private void loadNoPicImage(String videoCoverUrl) {
        // The target view is built here rather than taken from the layout, with
        // bg_item_short_video_no_pic as its fallback resource; the loaded drawable is set on that
        // same view.
        final ImageView fullScreenImage = new ImageView(context);
        Drawable drawable = getImageCache().displayImage(logTag, videoCoverUrl, fullScreenImage, R.drawable.bg_item_short_video_no_pic, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, View view, Drawable drawable) {
                ImageView imageView = (ImageView) view;
                if (drawable != null) imageView.setImageDrawable(drawable);
            }
        });
        if (drawable != null) {
            fullScreenImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void onClose() {//打开删除按钮面板
        // Also reached through onPlayStarted, which additionally stops the drawer from dispatching
        // touches.
        ll_deleteicon.setVisibility(View.VISIBLE);
    }

    public void hideDeletePanel() {//关闭删除按钮面板
        ll_deleteicon.setVisibility(View.GONE);
    }

    @Override
    public void onPlayStarted() {//打开删除按钮面板并禁止抽屉布局分发触摸
        onClose();
        disableDrawerTouch();
    }

    /**
     * Used for the initial state in initDeleteIconView and on every vertical page change,
     * reversing onPlayStarted.
     */
    private void hideDeleteIconAndUnlockDrawer() {//关闭删除按钮面板并允许抽屉布局分发触摸
        hideDeletePanel();
        enableDrawerTouch();
    }

    private void hideLiveStateOnly() {//隐藏跳转至直播间按钮
        hideLiveStateView();
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        setKeyboardHiddenMode();
        initDisplayLayout();
        StatusBarHelper.getInstance().setStatusBarDarkMode(false);
        // Coming back to this page also makes the presenter reset its video list, which
        // onInitGoForward does not do.
        videoDetailPresenter.resetList();
    }

    @Override
    public void onVisibleUI() {
        super.onVisibleUI();
        if (!isPlayPaused) {//未被手动暂停时继续播放
            resumePlayVideo(false);
        }
    }

    @Override
    public void onLeaveUI2() {
        super.onLeaveUI2();
        // Dark status bar mode is restored on leave, undoing the false set on entry; the
        // presenter's startPlay is called before the local player pauses.
        StatusBarHelper.getInstance().setStatusBarDarkMode(true);
        videoDetailPresenter.startPlay();
        pausePlayVideo();
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // Releases the three presenters and the player, then the wake lock taken in initView.
        videoDetailPresenter.release();
        commentPresenter.release();
        followPresenter.release();
        shortVideoPlayer.destroy();
        WakeLockUtil.releaseWakeLock();
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void onPostResume() {
        // Unlike onVisibleUI, this also requires the fragment to be visible, so a resume in the
        // background does not restart playback.
        if (isVisible() && !isPlayPaused) {//未被手动暂停时继续播放
            resumePlayVideo(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayVideo();
    }


    @Override
    protected void initView(View view) {
        // Wake lock is taken here and released only in releaseSwitcherState.
        WakeLockUtil.acquireWakeLock(context);
        showCoverViews();
        initSlidingContainer();//房间滑动容器组件
        initAnchorPortrait();//主播头像
        initDeleteIconView();
        initCommentInfoView();//评论信息
        initCommentPublishView();//评论输入框
        initH5Controller();//初始化H5,加入点赞效果
        initSharePanel();
        initVideoPlayer();
        initAnchorCard();//主播信息卡片
        initBasePlayerCard();
        initLiveCoverIcons();//初始化直播状态动画图片
        // The jump-to-live button starts hidden and appears only when onVideoInfoLoaded reports
        // the anchor as live.
        hideLiveStateOnly();
        initReportView();
    }

    @Override
    protected void initDrawableItems() {
        // Each entry pairs a view id with its normal drawable and, where given, its pressed
        // drawable; btn_forward also passes an extra true flag.
        drawableItems = new ArrayList<>();
        drawableItems.add(new ViewLayoutParams(R.id.btn_close, R.drawable.icon_guanbiyouhua, R.drawable.icon_guanbiyouhuapressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_video_detail_watch_count, R.drawable.icon_guankanrenshu));
        drawableItems.add(new ViewLayoutParams(R.id.ln_live_state, R.drawable.zaizhibo, R.drawable.zaizhibodown));
        drawableItems.add(new ViewLayoutParams(R.id.v_bottom_shadow, R.drawable.bg_shipindiban));
        drawableItems.add(new ViewLayoutParams(R.id.btn_commentdetail, R.drawable.bt_pinglun, R.drawable.bt_pinglunpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_likes, R.drawable.bt_dianzan, R.drawable.bt_dianzandianji));
        drawableItems.add(new ViewLayoutParams(R.id.btn_forward, R.drawable.bt_fenxiang, R.drawable.bt_fenxiangpressdown, true));
        drawableItems.add(new ViewLayoutParams(R.id.iv_follow_anchor, R.drawable.icon_guanzhu));
        drawableItems.add(new ViewLayoutParams(R.id.hiv_deleteicon, R.drawable.bg_morenditu));
        drawableItems.add(new ViewLayoutParams(R.id.iv_video_report, R.drawable.dajubao, R.drawable.dajubaodown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_play_video, R.drawable.icon_video_pause));
    }

    @Override
    public void onViewClickHook(View view) {
        // Several ids share one handler: the comment icon, count and button all open the comment
        // panel, and the like icon, count and button all toggle the like.
        switch (view.getId()) {
            case R.id.ln_close:
                onCloseClick();
                break;
            case R.id.rl_room_info:
                onRoomInfoClick();
                break;
            case R.id.iv_follow_anchor:
                onFollowAnchorClick();
                break;
            case R.id.tv_comment_count:
            case R.id.ll_video_detail_comment:
            case R.id.btn_commentdetail:
                onPlayStopped();
                break;
            case R.id.iv_video_report:
                onReportClick();
                break;
            case R.id.ln_live_state:
                enterAnchorRoom();
                break;
            case R.id.txt_comment:
                showCommentEditor(false);
                break;
            case R.id.ll_video_detail_thumb_up:
            case R.id.btn_likes:
            case R.id.tv_thumb_up_count:
                onThumbUpClick();
                break;
            case R.id.btn_forward:
                onForwardClick();
                break;
            case R.id.tv_video_detail_topic_describe:
                onTopicClick();
                break;
            default:
                break;
        }
    }

    private void onTopicClick() {

        EventIds.reportEvent("oss_video_player_enter_short_video_topic", buildTopicParams(), true);
        // Any from-page value other than 2 opens the topic detail with the current topic id; a
        // value of 2 closes this page instead.
        if ((Integer) getFragmentSwitcher().getArg(FROM_PAGE_KEY) != 2) {
            UISwitcher.getInstance().putArg("topic_id", getCurrentVideoInfo().topicId);
            UISwitcher.getInstance().switchTo(TopicDetailFragment.class);
        } else {
            onCloseClick();
        }
    }

    private HashMap<String, String> buildTopicParams() {
        // Report parameters come from the current topic, video and anchor ids through the
        // VideoRoomView module.
        return ModuleManager.getInstance().getModule(VideoRoomView.class).buildTopicReportParams(getCurrentVideoInfo().topicId, getVideoId(), getAnchorId());
    }

    public void enterAnchorRoom() {
        // A start time is stored under "enter_room" before entering the living room id that the
        // presenter holds.
        UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
        enterRoom(getRoomId(), 0, 0);
    }

    private void enterRoom(int roomId, int m_room_list_pos, int m_module_type) {
        Logger2.debug(logTag, "(enterRoomById) room_id:" + roomId + "_m_room_list_pos:" + m_room_list_pos + "_m_module_type" + m_module_type);
        RoomEnterOptions roomEnterOptions = new RoomEnterOptions();
        roomEnterOptions.setRoomId(roomId);
        // The page id is always -1 and the enter source is always ERS_ShortVideoShowInLiving. The
        // entry flag and retry count take the position and module values as passed, both 0 from
        // enterAnchorRoom.
        roomEnterOptions.setPageId(-1);
        roomEnterOptions.setEnterSource(EnterRoomSource.ERS_ShortVideoShowInLiving.swigValue());
        roomEnterOptions.setEntryFlag(m_room_list_pos);
        roomEnterOptions.setRetryCount(m_module_type);
        VideoHelper.enterRoomById2(roomEnterOptions);
    }

    /**
     * Does nothing if the comment input has not been created yet.
     */
    private void showCommentEditor(boolean isFullScreen) {
        Logger2.debug(logTag, "(showVideoDetailEditTextView) ");
        if (commentPublishView != null) {
            commentPublishView.show(isFullScreen);
        }
    }

    @Override
    public void onFollowToggled(boolean isFollowing) {
        Logger2.debug(logTag, "(changeFollowButtonStatusByFollowStatus) isFollowingAnchor:" + isFollowing);
        // Any follow animation is cancelled first. Unfollowed sets rl_room_info to 154dp with the
        // follow icon visible; followed sets it to 130dp with the icon gone.
        stopFollowAnimation();
        if (!isFollowing) {
            ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(154);
            rl_room_info.setLayoutParams(layoutParams);
            iv_follow_anchor.setVisibility(View.VISIBLE);
        } else {
            iv_follow_anchor.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(130);
            rl_room_info.setLayoutParams(layoutParams);
        }
    }

    private void onRoomInfoClick() {
        // An anchor id of 0 opens no card.
        if (getAnchorId() != 0)
            openAnchorCard(getAnchorId(), "ROOM_FRAGMENT_ROOM_INFO");
    }

    private void openAnchorCard(long anchorId, String sourceName) {
        anchorCardView.setSourceName(sourceName);
        // The source name is set first; the presenter then gets the anchor id with rl_room_info's
        // hash as a token, and the card only becomes visible in onAnchorInfoLoaded.
        videoDetailPresenter.updateFollowState(anchorId, rl_room_info.hashCode());
    }

    private void initAnchorCard() {
        if (anchorCardView == null) {
            // Built once and added to sliding_container hidden, so later openings reuse the same
            // view.
            anchorCardView = new AnchorCardView(context, null, rl_room_content, sliding_container, this, false, logTag);
            anchorCardView.setAnchorCardCallback(new AnchorCardView.AnchorCardCallback() {
                @Override
                public void onFollowChanged(long anchorId, boolean isFollowAnchor) {
                    Logger2.debug(logTag, "(onFolowStatusChanged) initAnchorCard anchorId:" + anchorId + "_getCurrentAnchorId():" + getAnchorId() + "_isFollowAnchor:" + isFollowAnchor);
                    // Changes for any other anchor are ignored. Following runs the animated
                    // hideFollowButton, and unfollowing restores the 154dp layout through
                    // onFollowToggled(false).
                    if (anchorId == getAnchorId()) {
                        videoDetailPresenter.setAnchorFollowed(anchorId, isFollowAnchor);
                        if (isFollowAnchor) {
                            hideFollowButton();
                        } else {
                            onFollowToggled(isFollowAnchor);
                        }
                    }
                }
            });
            anchorCardView.setMainActivity(getMainActivity());
            anchorCardView.setTicketState(false, false);
            sliding_container.addView(anchorCardView);
            anchorCardView.setCardVisibility(View.GONE);
        }
    }

    private void requestPlayerBaseCardInfo(long playerId, int source) {///查看评论者的观众卡
        Logger2.debug(logTag, "(getPlayerBaseCardInfo) playerId:" + playerId + "_getCurrentAnchorId():" + getAnchorId() + "_source:" + source);
        // The fragment's own hashCode goes to the presenter as the request token.
        commentPresenter.getAnchorPlayerCard(playerId, getAnchorId(), source, hashCode());
    }


    private void initBasePlayerCard() {
        if (basePlayerCardView == null) {
            basePlayerCardView = new PlayerBaseCardView(getBaseApplication(), sliding_container, logTag, false);
        }
    }

    private void initLiveCoverIcons() {
        // Cleared before refilling, so repeated initView calls on the shared static list leave
        // exactly six frames.
        liveStateIcons.clear();
        liveStateIcons.add(R.drawable.zzhibo_1);
        liveStateIcons.add(R.drawable.zzhibo_2);
        liveStateIcons.add(R.drawable.zzhibo_3);
        liveStateIcons.add(R.drawable.zzhibo_4);
        liveStateIcons.add(R.drawable.zzhibo_5);
        liveStateIcons.add(R.drawable.zzhibo_6);
    }

    private void onCloseClick() {//退出短视频页面
        // The like effect is hidden and its WebView released before the fragment is popped.
        if (h5Controller != null) {
            hideThumbUpSpecialEffects();
            h5Controller.releaseWebView();
        }
        getMainActivity().popFragment();
    }

    private void onFollowAnchorClick() {
        // The button hides right after the request is sent, without waiting for the follow result.
        EventIds.reportEvent("follow_anchor_room", null, true);
        requestFollowAnchor();
        hideFollowButton();
    }

    public void hideFollowButton() {
        Logger2.debug(logTag, "(hideFollowButton) followAnchorAnimateIsRunning:" + isFollowAnimationRunning());
        // Repeated taps while the animation runs do nothing. Otherwise width goes to 154dp, the
        // icon turns INVISIBLE and keeps its space, "已关注" shows, and the width animates from 154dp
        // to 130dp with 500 and 500 passed to animateWidth.
        if (!isFollowAnimationRunning()) {
            ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(154);
            rl_room_info.setLayoutParams(layoutParams);

            iv_follow_anchor.setVisibility(View.INVISIBLE);
            tv_follow_anchor.setVisibility(View.VISIBLE);
            tv_follow_anchor.setText("已关注");
            startFollowAnimation();
        }
    }

    private void stopFollowAnimation() {
        Logger2.debug(logTag, "(stopFollowAnchorAnimateIfAnimateIsRunning) followAnchorAnimateIsRunning():" + isFollowAnimationRunning());
        if (followAnimator != null) {
            followAnimator.cancel();
        }
    }

    private boolean isFollowAnimationRunning() {
        return followAnimator != null && followAnimator.isRunning();
    }

    /**
     * 启动关注动画
     */
    private void startFollowAnimation() {
        Logger2.debug(logTag, "(changeAnchorInfoAreaWidthByAnimation) ");
        // Only onAnimationStart does anything: it hides the "已关注" text as the width begins to
        // shrink.
        if (followAnimatorListener == null) {
            followAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tv_follow_anchor.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        followAnimator = AnimationUtils.animateWidth(rl_room_info, followAnimatorListener, DensityUtil.dpToPx(154), DensityUtil.dpToPx(130), 500, 500);
    }

    private void requestFollowAnchor() {
        // Uses logTag's hashCode as the request token and FAST_PlayShortVideo as the follow
        // source.
        followPresenter.followAnchor(getAnchorId(), getAnchorName(), logTag.hashCode(), FollowAnchorSourceType.FAST_PlayShortVideo.swigValue());
    }

    /**
     * 按状态栏高度调整房间内容布局和关闭按钮层
     */
    private void initDisplayLayout() {
        // Skipped when the layout is not inflated. Both the room content and the close layer get
        // status bar padding, then a top padding equal to the status bar height.
        if (layoutView != null) {
            RelativeLayout rl_room_layout = (RelativeLayout) layoutView.findViewById(R.id.rl_room_content);
            RelativeLayout rl_close_layer = (RelativeLayout) layoutView.findViewById(R.id.rl_close_layer);
            StatusBarHelper.getInstance().applyStatusBarPadding(rl_room_layout, true);
            StatusBarHelper.getInstance().applyStatusBarPadding(rl_close_layer, true);
            StatusBarHelper.getInstance().setTopPadding(rl_room_layout, StatusBarHelper.getInstance().getStatusBarHeight(), false);
            StatusBarHelper.getInstance().setTopPadding(rl_close_layer, StatusBarHelper.getInstance().getStatusBarHeight(), false);
        }
    }

    private void initH5Controller() {
        // Shared by showThumbUpSpecialEffects, hideThumbUpSpecialEffects and onCloseClick.
        h5Controller = new H5AnimationController(context, wv_h5_layout);
    }

    private void initReportView() {
        reportView = new ReportSmallVideoView(context, sliding_container);
        reportView.setOnSubmitClickListener(new ReportSmallVideoView.OnSubmitListener() {
            @Override
            public void onSubmit(int reportType, String describe, Bitmap bitmap) {
                // A report submission forwards the current video id, anchor name, report type,
                // text and screenshot to the presenter's setAnchorCard.
                videoDetailPresenter.setAnchorCard(getVideoId(), getAnchorName(), reportType, describe, bitmap);
            }
        });
    }

    /**
     * 初始化分享面板及其分享回调，根据是否可分享设置转发按钮
     */
    private void initSharePanel() {
        sharePanel = new ShareChannelView(sliding_container, context);
        sharePanel.setCheckAppInstallListener(shareListener);
        sharePanel.setPictureKey(logTag);
        sharePanel.updateFullScreen(false);
        // The forward button is visible only when the presenter's isInRoom is true; otherwise it
        // stays INVISIBLE and keeps its space.
        btn_forward.setVisibility(videoDetailPresenter.isInRoom() ? View.VISIBLE : View.INVISIBLE);
    }

    private void onForwardClick() {
        if (getCurrentVideoInfo() != null) {
            // Only sends the share request; the panel itself opens in onRoomEntered when the
            // returned id matches.
            videoDetailPresenter.requestShareVideo(getCurrentVideoInfo().svId);
        }

    }

    /**
     * Each channel reports oss_short_video_share with its own number and passes the same number to
     * insertVideoAt: onWxShare 1, onWxMomentShare 2, onQqShare 3, onQqSpaceShare 4,
     * onSinaMicroblogShare 5.
     */
    ShareChannelView.CheckAppInstallListener shareListener = new ShareChannelView.CheckAppInstallListener() {
        @Override
        public void onWxShare(boolean isFullScreen) {
            if (getCurrentVideoInfo() != null) {
                EventIds.reportEvent("oss_short_video_share", buildShareParams(getCurrentVideoInfo().svId, 1, getCurrentVideoInfo().anchorId), true);
                videoDetailPresenter.insertVideoAt(getCurrentVideoInfo(), 1);
            }
        }

        @Override
        public void onWxMomentShare(boolean isFullScreen) {
            if (getCurrentVideoInfo() != null) {
                EventIds.reportEvent("oss_short_video_share", buildShareParams(getCurrentVideoInfo().svId, 2, getCurrentVideoInfo().anchorId), true);
                videoDetailPresenter.insertVideoAt(getCurrentVideoInfo(), 2);
            }
        }

        @Override
        public void onQqShare(boolean isFullScreen) {
            if (getCurrentVideoInfo() != null) {
                EventIds.reportEvent("oss_short_video_share", buildShareParams(getCurrentVideoInfo().svId, 3, getCurrentVideoInfo().anchorId), true);
                videoDetailPresenter.insertVideoAt(getCurrentVideoInfo(), 3);
            }
        }

        @Override
        public void onQqSpaceShare(boolean isFullScreen) {

            if (getCurrentVideoInfo() != null) {
                EventIds.reportEvent("oss_short_video_share", buildShareParams(getCurrentVideoInfo().svId, 4, getCurrentVideoInfo().anchorId), true);
                videoDetailPresenter.insertVideoAt(getCurrentVideoInfo(), 4);
            }
        }

        @Override
        public void onSinaMicroblogShare(boolean isFullScreen) {
            if (getCurrentVideoInfo() != null) {
                EventIds.reportEvent("oss_short_video_share", buildShareParams(getCurrentVideoInfo().svId, 5, getCurrentVideoInfo().anchorId), true);
                videoDetailPresenter.insertVideoAt(getCurrentVideoInfo(), 5);
            }
        }
    };

    @Override
    public void onRoomEntered(long enterRoomId) {
        // Opens the share panel only when the id equals the current video's svId, so a result for
        // a video already slid away is ignored.
        if (getCurrentVideoInfo() != null && enterRoomId == getCurrentVideoInfo().svId) {
            if (sharePanel != null) {
                sharePanel.show(false);
            }
        }
    }

    private HashMap<String, String> buildShareParams(long videoId, int platform, long anchorId) {

        // Base parameters come from buildBaseReportParams(false), then three ids are added as
        // strings; for example, videoId 42 and platform 3 become "42" and "3".
        HashMap<String, String> map = ModuleManager.getInstance().getModule(VideoRoomView.class).buildBaseReportParams(false);
        map.put("videoId", videoId + "");
        map.put("platform", platform + "");
        map.put("anchorId", anchorId + "");
        return map;
    }

    CommentPublishView.CommentSendListener commentSubmitListener = new CommentPublishView.CommentSendListener() {//提交评论
        @Override
        public void onSend(String content) {
            Logger2.debug(logTag, "(onSendComment) content:" + content);
            // The typed text and the current video id go to the presenter's setAnchorName.
            videoDetailPresenter.setAnchorName(getVideoId(), content);
        }
    };

    @Override
    public void onVideoSelected(int platform) {
        if (sharePanel != null) {
            sharePanel.showErrorToast(platform);
        }
    }

    @Override
    public void onResume3() {
        if (sharePanel != null) {
            // Any open share panel closes when this callback runs.
            sharePanel.hide();
        }
    }

    /**
     * 设置软键盘模式
     */
    public void setKeyboardHiddenMode() {
        // The window is not resized when the keyboard appears, and the keyboard is kept hidden
        // when the window gains focus.
        setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onStateChanged(boolean first, boolean second) {
    }

    /**
     * 显示主播卡片
     *
     * @param anchorCard
     */
    @Override
    public void onAnchorInfoLoaded(AnchorCard anchorCard) {
        // Full screen is always turned off; a null card leaves the anchor card hidden.
        anchorCardView.setFullScreen(false);
        if (anchorCard != null) {
            anchorCardView.setCardVisibility(View.VISIBLE);
            anchorCardView.setAnchorCardInfo(anchorCard);
            anchorCardView.show(true);
            anchorCardView.hidePrivateMessage();
            anchorCardView.fadeIn();
        }
    }

    private void initCommentPublishView() {
        Logger2.debug(logTag, "(initCommentPublishView) ");
        // The input view lives in sliding_container, and submissions go through
        // commentSubmitListener.
        commentPublishView = new CommentPublishView(context, getMainActivity(), sliding_container, logTag);
        commentPublishView.setSendListener(commentSubmitListener);
    }

    public void showThumbUpSpecialEffects() {
        Logger2.debug(logTag, "(showThumbUpSpecialEffects) ");
        // Plays the like effect from the local asset page in dianzanH5Url.
        h5Controller.showAnimation(dianzanH5Url);
    }

    public void hideThumbUpSpecialEffects() {
        // Runs before closing and on every vertical page change, so an effect started on one video
        // does not carry over to the next.
        h5Controller.loadBlankPage();
        h5Controller.hideWebView();
    }

    private void initVideoPlayer() {//初始化短视频播放器
        // The mask covers the video view until event 2003 arrives in the listener below.
        showMaskImage();
        shortVideoPlayer = new VideoPlayer(context, txcvv_video_view, true);
        shortVideoPlayer.setListener(new VideoPlayer.VideoPlayerListener() {
            @Override
            public void onNetStatus2(Bundle bundle) {

            }

            @Override
            public void onPlayEvent2(int nEvent, Bundle bundle) {
                // On event 2003 the video is paused at once if the fragment is not visible or the
                // host activity is stopped; the mask is hidden either way.
                if (nEvent == 2003) {
                    if (!isVisible() || isHostInvisible()) {
                        pausePlayVideo();
                    }
                    hideMaskImage();
                } else if (nEvent == 2006 && isVisible() && !isHostInvisible()) {
                    resumePlayVideo(true);
                    if (iv_play_video.getVisibility() == View.VISIBLE) {
                        iv_play_video.setVisibility(View.GONE);
                    }
                }
                if (nEvent == 2005) {//播放进度超出可播放时长时显示加载动画
                    int bufferLength = bundle.getInt("EVT_PLAYABLE_DURATION");
                    int playDuration = bundle.getInt("EVT_PLAY_DURATION");
                    // With a buffer of 10, a play duration of 12 gives 12 <= 13 and hides the
                    // loading view, while 14 shows it.
                    if (playDuration <= bufferLength + 3) {
                        onVisibilityChanged(false);
                    } else {
                        onVisibilityChanged(true);
                    }
                }
                // Event -2301 hides the loading view and shows the no-network toast.
                if (nEvent == -2301) {
                    onVisibilityChanged(false);
                    SystemNotifier.showNoNetworkToast(context);
                }

                // Events 2007 and 2004 set isPlaybackIdle; onTap toggles pause only while it is
                // false.
                if (nEvent == 2007) {
                    isPlaybackIdle = true;
                }
                if (nEvent == 2004) {
                    isPlaybackIdle = false;
                }
            }
        });
        // Sets the player's cache limit to 4 items.
        shortVideoPlayer.setMaxCacheItems(4);
    }

    @Override
    public void onVisibilityChanged(boolean isPlaying) {
        // true shows the loading view and false hides it as INVISIBLE; each branch acts only when
        // the visibility would change.
        if (isPlaying && video_loading_view.getVisibility() != View.VISIBLE) {
            video_loading_view.setVisibility(View.VISIBLE);
        } else if (!isPlaying && video_loading_view.getVisibility() == View.VISIBLE) {
            video_loading_view.setVisibility(View.INVISIBLE);
        }
    }

    private void initSlidingContainer() {
        // The slide listener and tap listener are wired here, and both drag directions stay off
        // until the first refreshVideoDetail computes them.
        sliding_container.setBackgroundColor(context.getResources().getColor(R.color.black));
        sliding_container.setRoomSlidingListener(verticalSlideListener);
        sliding_container.setSlidingRoomOpen(true);
        sliding_container.setMaskMultiTouch(true);
        sliding_container.setCanDraggingHorizontalWhenMaskViewVisible(true);
        sliding_container.setOnTapListener(tapListener);
        updateSlideDragStatus(false, false);
    }

    private void showCoverViews() {
        iv_mask_img.setVisibility(View.VISIBLE);
        hiv_previos_live_cover.setVisibility(View.VISIBLE);
        hiv_next_live_cover.setVisibility(View.VISIBLE);
    }

    private void initAnchorPortrait() {
        room_title_head_view.setViewType(3);
        room_title_head_view.showLevelText();
    }

    private void initDeleteIconView() {
        // An OutOfMemoryError while setting the placeholder is only logged, so setup continues and
        // the panel is still hidden with the drawer unlocked.
        try {
            hiv_deleteicon.setBackgroundResource(DEFAULT_COVER_RES);
        } catch (OutOfMemoryError e) {
            Logger2.error(logTag, "initVideoUndercarriageView: exception:" + e.getLocalizedMessage());
        }
        hideDeleteIconAndUnlockDrawer();
    }

    /**
     * 初始化评论面板
     */
    private void initCommentInfoView() {
        Logger2.debug(logTag, "(initCommentInfoView) ");
        // The request, load-more and refresh callbacks all call requestComments with unchanged
        // arguments. A user click opens the anchor card for anchors and requests a viewer card
        // with 17 for others.
        commentInfoView = new VideoDetailCommentInfoView(logTag, context);
        commentInfoView.setVideoDetailCommentInfoCallback(new VideoDetailCommentInfoView.CommentInfoCallback() {
            @Override
            public void requestComments(int type, int actionCmdType, int start, int count, long token) {
                VideoDetailFragment.this.requestComments(type, actionCmdType, start, count, token);
            }

            @Override
            public void loadMoreComments(int type, int actionCmdType, int start, int count, long token) {
                VideoDetailFragment.this.requestComments(type, actionCmdType, start, count, token);
            }

            @Override
            public void refreshComments(int type, int actionCmdType, int start, int count, long token) {
                VideoDetailFragment.this.requestComments(type, actionCmdType, start, count, token);
            }

            @Override
            public void showCommentEditor(boolean isFullScreen) {
                VideoDetailFragment.this.showCommentEditor(isFullScreen);//显示评论输入框
            }

            @Override
            public void onCommentUserClick(long userId, boolean isAnchorId) {
                Logger2.debug(logTag, "(onCommentItemClick) initCommentInfoView_commentUserId:" + userId + "_commentUserId:" + userId);
                if (isAnchorId) {
                    openAnchorCard(userId, "ROOM_FRAGMENT_ROOM_INFO");
                } else {
                    requestPlayerBaseCardInfo(userId, 17);
                }
            }
        });
        // Added to sliding_container, where it is shown by onPlayStopped.
        sliding_container.addView(commentInfoView);
    }

    @Override
    public void onPlayStopped() {
        Logger2.debug(logTag, "(showCommentInfoView) ");
        // Opens the comment panel; reached from the comment controls and once on entry when the
        // presenter asks for it.
        if (commentInfoView != null) {
            commentInfoView.showView();
        }
    }

    private void showMaskImage() {
        iv_mask_img.setVisibility(View.VISIBLE);
    }

    private void hideMaskImage() {
        iv_mask_img.setVisibility(View.GONE);
    }

    /**
     * 请求视频源
     *
     * @param videoId    视频id
     * @param dataSource 视频来源
     */
    private void requestPlayShortVideo(long videoId, int dataSource, long topicId, int enterRoomSource) {
        Logger2.debug(logTag, "(requestPlayShortVideo) sv_id:" + videoId + "_source:" + dataSource + "_topic_id:" + topicId);
        // Forwards everything to the presenter's updateVideoStat.
        videoDetailPresenter.updateVideoStat(videoId, dataSource, topicId, enterRoomSource);
    }

    /**
     * 获取评论列表
     */
    @Override
    public void onVideoListLoaded(int requestType, int requestActionType, int commentCount, ArrayList<CommentDetailUiInfo> commentList, long token) {
        Logger2.debug(logTag, "(refreshCommentContent) requestType:" + requestType + "_requestViewType:" + requestActionType + "_commentCount:" + commentCount + "_viewUniqueIdentify:" + token);
        // Results are applied only while the panel is showing and the token matches its own, so
        // replies for a closed or different panel are dropped.
        if (commentInfoView != null && commentInfoView.getIsShowing() && commentInfoView.isSameView(token)) {
            commentInfoView.updateCommentCount(requestType, commentCount);
            commentInfoView.refreshCommentContent(requestType, requestActionType, commentList);
        }
    }

    @Override
    public void onVideoStatUpdated(int requestType, int requestActionType, long token) {
        Logger2.debug(logTag, "(stopRefreshCommentViewContent) requestType:" + requestType + "_requestViewType:" + requestActionType + "_viewUniqueIdentify:" + token);
        // Uses the same showing and token check as onVideoListLoaded before stopping the panel's
        // refresh state.
        if (commentInfoView != null && commentInfoView.getIsShowing() && commentInfoView.isSameView(token)) {
            commentInfoView.stopRefreshContent(requestType, requestActionType);
        }
    }

    /**
     * //请求评论
     *
     * @param requestType 请求操作类型
     * @param start       开始
     * @param count       数量
     */
    private void requestComments(final int requestType, final int requestActionType, final int start, final int count, final long token) {
        Logger2.debug(logTag, "(getCommentInfo) " + "requestType:" + requestType + "_requestViewType:" + requestActionType + "_loadDataStartIndex:" + start + "_loadDataCount:" + count + "_controlHash:" + token + "_getCurrentAnchorId():" + getAnchorId());
        // The current video id is added here; the token is passed through so replies can be
        // matched in onVideoListLoaded and onVideoStatUpdated.
        videoDetailPresenter.appendVideoBatch(requestType, requestActionType, getVideoId(), start, count, token);
    }

    /**
     * 设置主播昵称
     *
     * @param nickname
     */
    private void setAnchorName(String nickname) {
        tv_roominfo_anchor_name.setText(nickname);
    }

    /**
     * 设置短视频描述
     *
     * @param videoDescribe
     */
    private void setVideoDescribe(String videoDescribe) {
        txt_video_describe.setText(videoDescribe);
    }

    /**
     * 设置短视频话题描述
     *
     * @param topicDescribe
     */
    private void setTopicDescribe(String topicDescribe) {
        Logger2.debug(logTag, "(setTopicDescribe) topicDescribe:" + topicDescribe);
        // Null, empty or whitespace-only text hides the topic line; for example, "  " trims to ""
        // and is hidden.
        if (topicDescribe != null && !topicDescribe.trim().equals("")) {
            tv_video_detail_topic_describe.setText(topicDescribe);
            showTopicDescribe();
        } else {
            hideTopicDescribe();
        }
    }


    /**
     * 设置房间ID
     *
     * @param roomIdString
     */
    private void setRoomIdText(int roomIdString) {
        // Shows the number after the fixed "房间ID : " label.
        tv_room_roomid.setText("房间ID : " + roomIdString);
    }

    /**
     * 设置在线观众数量
     *
     * @param followerCount
     */
    private void setPlayerCountText(int followerCount) {
        // The count goes through StringUtil.capAt99999999 and is shown as a string.
        tv_roominfo_player_count.setText("" + StringUtil.capAt99999999(followerCount));
    }

    /**
     * 显示评论数量
     *
     * @param commentCount
     */
    @Override
    public void onPageChanged(int commentCount) {
        Logger2.debug(logTag, "(setVideoCommentCount) videoCommentCount:" + commentCount);
        // A zero count only logs the current video id; the display is still updated through
        // formatCountK.
        if (commentCount == 0) {
            Logger2.info(logTag, "currentVideoInfo id:" + getVideoId());
        }
        tv_comment_count.setText(StringUtil.formatCountK(commentCount) + "");
    }

    /**
     * 显示点赞数量
     *
     * @param thumbUpCount
     */
    @Override
    public void onItemChanged(int thumbUpCount, boolean thumbUp) {
        Logger2.debug(logTag, "(setVideoThumpUpInfo) videoPointsLikeCount:" + thumbUpCount + "_isThumpUp:" + thumbUp);
        // A liked video with a count of 0 is shown as 1, and the current info is set to 1 too, so
        // a later unlike counts down from 1 to 0.
        if (thumbUp && thumbUpCount == 0) {
            if (getCurrentVideoInfo() != null) {
                getCurrentVideoInfo().thumbUpCount = 1;
            }
            thumbUpCount = 1;
        }
        tv_thumb_up_count.setText(StringUtil.formatCountK(thumbUpCount) + "");
        updateThumbUpBackground(thumbUp);
    }

    private void setAnchorInfoArea(final ShortVideoUiInfo shortVideoUiInfo) {
        Logger2.debug(logTag, "(setAnchorInfoArae) shortVideoUiInfoObj:" + shortVideoUiInfo);
        // The portrait URL comes from videoModel by the current anchor id; level and big-V state
        // come from the list entry.
        room_title_head_view.loadHeadImage(logTag, getImageCache(), videoModel.getPortraitUrl(getAnchorId()), false);
        room_title_head_view.setAnchorLevelIconType(1);
        room_title_head_view.updateVipAndLevel(shortVideoUiInfo.anchorLevel, shortVideoUiInfo.isBigV, true);
        setRoomIdText(shortVideoUiInfo.roomId);
        setAnchorName(shortVideoUiInfo.anchorName);
        setVideoDescribe(shortVideoUiInfo.title);
        setPlayerCountText(shortVideoUiInfo.watchCount);
    }

    private void showLiveStateView() {
        Logger2.debug(logTag, "(showLiveStateView) ");
        ln_live_state.setVisibility(View.VISIBLE);
        // The six frames in liveStateIcons animate on the jump icon, with 150 passed to
        // GifAnimationManager.
        GifAnimationManager.getInstance().setPngGifToImageView(iv_live_state_jump, liveStateIcons, 150, false, logTag);
    }

    /**
     * 隐藏跳转至直播间按钮
     */
    private void hideLiveStateView() {
        Logger2.debug(logTag, "(hideLiveStateView) ");
        ln_live_state.setVisibility(View.GONE);
    }

    /**
     * 设置上一个短视频和下一个短视频的可拖拽状态
     */
    private void updateSlideDragStatus(boolean canPullDown, boolean canPullUp) {
        // onLoadingChanged can later replace the pull-up value set here.
        Logger2.debug(logTag, "(changeSlideViewVerticalDragingStatus) hasPreviosVideo:" + canPullDown + "_hasNextVideo:" + canPullUp);
        sliding_container.setCanPullDown(canPullDown);/// 上一个短视频可拖拽
        sliding_container.setCanPullUp(canPullUp);/// 下一个短视频可拖拽
    }

    /**
     * 使用短视频URL开始播放
     *
     * @param videoUrl
     */
    @Override
    public void onTitleChanged(String videoUrl) {
        Logger2.debug(logTag, "(startPlayVideoByUrl) videoUrl:" + videoUrl);
        if (shortVideoPlayer != null) {
            // A play report with 1 is sent only when the player is not already playing, so
            // restarting a running player sends no second report.
            if (!shortVideoPlayer.isPlaying() && getCurrentVideoInfo() != null) {
                videoDetailPresenter.updateRoomState(getCurrentVideoInfo().svId, getCurrentVideoInfo().anchorId, 1);
            }
            shortVideoPlayer.startPlay(videoUrl);
        }
    }

    /**
     * 停止播放视频并重置播放状态
     */
    @Override
    public void onRefreshStart() {
        Logger2.debug(logTag, "(stopPlayVideo) ");
        if (shortVideoPlayer != null) {
            // A stop report with 0 is sent only while playing; after stopping, resetPlaybackState
            // clears the idle and pause flags and the pause icon.
            if (shortVideoPlayer.isPlaying() && getCurrentVideoInfo() != null) {
                videoDetailPresenter.updateRoomState(getCurrentVideoInfo().svId, getCurrentVideoInfo().anchorId, 0);
            }
            shortVideoPlayer.stopPlay(true);
        }
        resetPlaybackState();
    }

    private void resetPlaybackState() {
        isPlaybackIdle = true;
        isPlayPaused = false;
        iv_play_video.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingChanged(boolean hasMore) {
        Logger2.debug(logTag, "(onNotifyLoadVideoListComplete) ");
        // When the presenter has no more videos, pull-up is turned off even if refreshVideoDetail
        // enabled it.
        sliding_container.setCanPullUp(hasMore);
    }

    /**
     * 点赞按钮功能，更新点赞标识和点赞数量并且更新后台
     */
    private void onThumbUpClick() {
        if (getCurrentVideoInfo() != null) {
            // The like toggles locally first: an unliked video with 10 becomes liked with 11 and
            // plays the effect, and liking again goes back to 10; only then does the presenter's
            // thumbUp run.
            boolean isThumpUp = !getCurrentVideoInfo().isThumbUp;
            getCurrentVideoInfo().isThumbUp = isThumpUp;
            Logger2.debug(logTag, "(clickThumpUpButton) isThumbUp:" + isThumpUp);

            int videoPointsLikeCount = getCurrentVideoInfo().thumbUpCount;
            if (isThumpUp) {
                showThumbUpSpecialEffects();
                videoPointsLikeCount++;
            } else {
                videoPointsLikeCount--;
            }
            getCurrentVideoInfo().thumbUpCount = videoPointsLikeCount;

            onItemChanged(videoPointsLikeCount, isThumpUp);
            followPresenter.thumbUp(getVideoId(), isThumpUp);
        } else {
            Logger2.error(logTag, "(clickThumpUpButton) getCurrentVideoInfo() == null");
        }
    }

    private void updateThumbUpBackground(boolean thumbUp) {
        Logger2.debug(logTag, "(changeThumbUpBackgroundByThumbUpStatus) isThumbUp:" + thumbUp);
        // Liked and unliked states each get a normal and pressed drawable pair.
        if (thumbUp) {
            btn_likes.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_yidianzan, R.drawable.bt_yidianzandianji));
        } else {
            btn_likes.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_dianzan, R.drawable.bt_dianzandianji));
        }

    }

    private ShortVideoUiInfo getCurrentVideoInfo() {
        // Every read of the current video goes through the presenter, and callers check the result
        // for null.
        return videoDetailPresenter.getCurrentVideo();
    }

    /**
     * 显示观众基本信息卡
     *
     * @param playerInfo
     */
    @Override
    public void showPlayerCard(PlayerCardInfo playerInfo) {
        Logger2.debug(logTag, "(showBasePlayerCardView) ");
        // The card fills sliding_container. It is removed from any previous parent first, because
        // an Android View can have only one parent, then added and shown.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        basePlayerCardView.setInfoOnViewWithPreview(this, playerInfo, false, 15, true);
        if (basePlayerCardView != null && basePlayerCardView.getCardView().getParent() != null) {
            ((ViewGroup) basePlayerCardView.getCardView().getParent()).removeView(basePlayerCardView.getCardView());
        }
        basePlayerCardView.setBackgroundVisible(true);
        sliding_container.addView(basePlayerCardView.getCardView(), layoutParams);
        basePlayerCardView.showCard();
    }

    @Override
    public void onThumbChanged(long anchorId, boolean attentionState) {
        Logger2.debug(logTag, "(setAttentionState) anchorId:" + anchorId + "_attentionState:" + attentionState);
        // The anchor id and state go to the presenter's setAnchorFollowed.
        videoDetailPresenter.setAnchorFollowed(anchorId, attentionState);
    }


    private void onReportClick() {
        Logger2.debug(logTag, "(onReportClick) ");
        if (reportView != null) {
            // While playing or manually paused, the report screenshot comes from the video view;
            // otherwise it comes from the cover bitmap in iv_mask_img.
            if (shortVideoPlayer != null && (shortVideoPlayer.isPlaying() || isPlayPaused)) {//视频已播放时使用视频画面
                reportView.showFromTextureView(txcvv_video_view.getVideoView());
            } else {
                reportView.showScreenshot(((BitmapDrawable) iv_mask_img.getDrawable()).getBitmap());
            }
        }
    }

    public void enableDrawerTouch() {
        // Paired with the delete panel: onPlayStarted turns dispatch off, and
        // hideDeleteIconAndUnlockDrawer turns it back on.
        fl_drawer.setDispatchTouchEvent(true);
    }

    public void disableDrawerTouch() {
        fl_drawer.setDispatchTouchEvent(false);
    }

    /**
     * 隐藏评论输入框
     */
    @Override
    public void onListEnd() {
        Logger2.debug(logTag, "(hideCommentPublishView) ");
        if (commentPublishView != null) {
            // Closes the comment input if it exists.
            commentPublishView.hide();
        }
    }

    /**
     * 隐藏短视频话题描述
     */
    private void hideTopicDescribe() {
        tv_video_detail_topic_describe.setVisibility(View.GONE);
    }

    /**
     * 显示短视频话题描述
     */
    private void showTopicDescribe() {
        tv_video_detail_topic_describe.setVisibility(View.VISIBLE);
    }

    private void pausePlayVideo() {
        Logger2.debug(logTag, "(pausePlayVideo) ");
        if (shortVideoPlayer != null) {
            // Pauses and sends a report with 0 only while the player is playing.
            if (isVideoPlaying()) {
                if (shortVideoPlayer.isPlaying() && getCurrentVideoInfo() != null) {
                    videoDetailPresenter.updateRoomState(getCurrentVideoInfo().svId, getCurrentVideoInfo().anchorId, 0);
                }
                shortVideoPlayer.pausePlay();
            }
        }
    }

    private void resumePlayVideo(boolean playEventFlag) {
        Logger2.debug(logTag, "(resumePlayVideo) ");
        if (shortVideoPlayer != null) {
            // A report with 1 is sent only when not playing and when the resume did not come from
            // event 2006, which passes true.
            if (!isVideoPlaying() && getCurrentVideoInfo() != null && !playEventFlag) {
                videoDetailPresenter.updateRoomState(getCurrentVideoInfo().svId, getCurrentVideoInfo().anchorId, 1);
            }
            shortVideoPlayer.resumePlay();
        }
    }

    private boolean isHostInvisible() {
        // A stopped host activity counts as invisible in the play event handler.
        return getMainActivity().isStopped();
    }

    private RoomSlidingContainer.SlidingListener verticalSlideListener = new RoomSlidingContainer.SlidingListener() {
        @Override
        public void onHorizontalOffset(int w) {
        }

        @Override
        public void onVerticalPageChanged(int position) {//短视频详细视区上下滑动抬起时调用
            Logger2.debug(logTag, "(onVerticalPageChanged) offset:" + position);
            hideThumbUpSpecialEffects();
            hideLiveStateView();
            hideDeleteIconAndUnlockDrawer();
            // This must run before the previous or next refresh. Then the stop report still uses
            // the ids that getCurrentVideoInfo returns for the video being left, and isPlayPaused
            // starts as false for the new one.
            onRefreshStart();
            // Position 1 moves to the previous video and -1 to the next; any other value is only
            // logged, after playback has already stopped.
            if (position == 1) {
                refreshPreviousVideoDetail();
            } else if (position == -1) {
                refreshNextVideoDetail();
            } else {
                Logger2.error(logTag, "(onVerticalPageChanged) error offset:" + position);
            }
        }

        @Override
        public void beginDraggingHorizontal() {

        }

        @Override
        public void beginDraggingVertical() {

        }

        @Override
        public void onHorizontalPageChanged(int pos) {

        }

        @Override
        public void onHorizontalScreenChanged(float offset) {

        }

        @Override
        public void onVerticalPageUnChanged() {
        }

    };

    private RoomSlidingContainer.TapListener tapListener = new RoomSlidingContainer.TapListener() {
        @Override
        public void onTap() {//点击暂停或播放
            // Works only while playback is not idle. The first tap shows the pause icon, pauses
            // and sets isPlayPaused true; the next hides the icon, resumes and sets it false.
            if (shortVideoPlayer != null && !isPlaybackIdle) {
                if (!isPlayPaused) {
                    iv_play_video.setVisibility(View.VISIBLE);
                    pausePlayVideo();
                } else {
                    iv_play_video.setVisibility(View.GONE);
                    resumePlayVideo(false);
                }
                isPlayPaused = !isPlayPaused;
            }
        }
    };
}
