package com.h3d.qqx5.ui.view.room;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.anim.FrameAnimator;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.control.GuideView;
import com.h3d.qqx5.ui.control.video.OnlinePlayerRecyclerView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.panel.PanelController;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.gif.GifShareHelper;
import com.h3d.qqx5.ui.view.share.screenshot.ScreenshotShareHelper;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.VideoRoomConstants;
import com.h3d.qqx5.ui.view.video.player.ImageButtonHasPointLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;

/**
 * 直播间界面
 */
public class RoomView extends BaseFragment implements
        View.OnClickListener, VideoRoomContracts.VideoRoomOverlay,
        Notifier, UiEventListener, PrivateChatView.PrivateChatListener,
        MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";
    public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";

    int concertMarginTop;
    private GifSharePreviewView gifSharePreview;
    private PublicChatView publicChatView;
    private RoomGiftAgainView enterRoomHelper;
    private int roomIdWillEnter;
    private int roomOffsetWillEnter;
    private int roomSubjectWillEnter;
    private int roomTagWillEnter;
    private RecyclerView chatRecyclerView;
    private RoomProgressView roomInfo;
    private boolean anchorLiveFlag;
    private boolean isConcertOpen;
    private String anchorName;
    private boolean isKeyboardShowing;
    private View loadingView;
    private int videoHeight;
    private MoreButtonBoardLayout moreButtonBoard;
    private int concertRoomId;
    private PanelController panelController;
    private boolean barrageEnabled;
    /** 热播入口的View */
    @FieldMarker
    private ImageView btn_box;
    @FieldMarker
    private Button btn_gift;
    /** 可配置小红点的更多按钮 */
    @FieldMarker
    private ImageButtonHasPointLayout btn_morebutton;
    /** 周边购买按钮 */
    @FieldMarker
    private Button btn_outsidebuy;
    /** 领取周年庆礼包提示 */
    @FieldMarker
    private ImageView btn_zhounianqinglibao;
    private int panelState;
    private WorldCupView worldCupView;
    @FieldMarker
    private HotBoxLayout hb_layout;
    @FieldTag
    private ImageView iv_concert_mask_img;
    @FieldMarker
    private ImageView iv_super_fans_rank;
    @FieldTag
    private ImageView iv_video_mask_img;
    @FieldTag
    private OnlinePlayerRecyclerView onlinePlayerListView;
    @FieldMarker
    private RelativeLayout rl_dedication_rank_containor;
    @FieldMarker
    private RelativeLayout rl_free_gift;
    @FieldMarker
    private RelativeLayout rl_room_info;
    @FieldTag
    private RelativeLayout rl_room_spilitscreen_invited_loading;
    @FieldTag
    private RelativeLayout rl_room_video_loading;
    @FieldMarker
    private RelativeLayout rl_world_cup_entry;
    @FieldTag
    private CommonAnchorPortraitView room_title_head_view;
    @FieldMarker
    private TextView tv_concert_buy_ticket;
    @FieldMarker
    private TextView tv_current_bit_ratios;
    @FieldTag
    private TextView tv_no_anchor_tips;
    @FieldTag
    private TextView tv_roominfo_anchor_name;
    public boolean isActive;
    protected VideoPlayState vpsState;
    /** 进房相关及更多红点等控制类 */
    private VideoRoomView roomModel;
    private VideoRoomContracts.VideoRoomView roomPresenter;
    /** 周年庆特效callback */
    CommonActivitySpecialEffects.EffectListener commonActivityCallback;
    private boolean isFullScreen;
    /** 根据播放窗口变化的发言区高度 */
    private int chatAreaHeight;
    HotBoxLayout.HotBoxOperateListener hotBoxListener;
    ScreenshotShareHelper screenshotShareHelper;
    GifShareHelper gifShareHelper;
    private boolean isVideoBuffering;
    private boolean clickBlockedFlag;
    private boolean isAnchorFullScreen;
    private boolean canDrag;
    private ArrayList<Integer> fullLoadingFrames;
    private ArrayList<Integer> loadingFrames;
    private ArrayList<Integer> plainLoadingFrames;
    private boolean isGiftPanelShown;
    private boolean isCardShown;
    private boolean isDragging;
    private Bitmap posingBitmap;

    /**
     * Captures the enter options so that handleEnterParams can run later, for example when posted
     * to a handler, instead of on the caller's stack.
     */
    class EnterParamsRunnable implements Runnable {
        private RoomEnterOptions options;

        public EnterParamsRunnable(RoomEnterOptions options) {
            this.options = options;
        }

        @Override
        public void run() {
            RoomView.this.handleEnterParams(options);
        }
    }

    public interface RoomCallback {
        void onCloseRequest();
    }

    /**
     * Uses one of two loading layouts. Invited split-screen loading uses the split-screen layout,
     * and all other loading uses the video layout. For the video layout, isNoInvitedAnchor is
     * always forced false and the background is dropped while loading is backgroundless.
     * Visibility is decided in priority order: no-invited-anchor, then showLoading, then
     * everything hidden.
     */
    private void updateVideoLoadingVisibility(boolean isInvited, boolean showLoading, boolean isNoInvitedAnchor,
            boolean needBackground) {
        Logger2.debug(tagName, "(updateVideoLoadingVisibility) : isInvited:" + isInvited + " showLoading:" + showLoading
                + " isNoInvitedAnchor:" + isNoInvitedAnchor + " needBackground:" + needBackground);
        View loadingLayout;
        if (isInvited) {
            loadingLayout = this.rl_room_spilitscreen_invited_loading;
        } else {
            // When the video isn't ready, or the anchor is fullscreen while this view is not, the
            // loading layout gets no background whatever the caller asked for.
            if (isBackgroundlessLoading()) {
                needBackground = false;
            }
            loadingLayout = rl_room_video_loading;
            isNoInvitedAnchor = false;
        }
        if (needBackground) {
            loadingLayout.setBackgroundDrawable(loadDrawable(R.drawable.bg_loadingbeijing));
        } else {
            loadingLayout.setBackgroundDrawable(null);
        }
        if (isNoInvitedAnchor) {
            loadingLayout.findViewById(R.id.iv_spilitscreen_loading_text).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_splitscreen_loading_logo).setVisibility(View.VISIBLE);
            loadingLayout.findViewById(R.id.tv_spilitscreen_inviting_text).setVisibility(View.VISIBLE);
        } else if (showLoading) {
            // Passes !needBackground after the override above, so the frame set matches the
            // background actually applied.
            startLoadingTextAnimation(isInvited, !needBackground, loadingLayout).setVisibility(View.VISIBLE);
            loadingLayout.findViewById(R.id.tv_splitscreen_loading_logo).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_spilitscreen_inviting_text).setVisibility(View.GONE);
        } else {
            loadingLayout.findViewById(R.id.iv_spilitscreen_loading_text).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_splitscreen_loading_logo).setVisibility(View.GONE);
            loadingLayout.findViewById(R.id.tv_spilitscreen_inviting_text).setVisibility(View.GONE);
        }
    }

    /** 播放加载文字的帧动画，返回加载文字的View */
    private ImageView startLoadingTextAnimation(boolean isInvited, boolean noBackground, View loadingLayout) {
        ImageView loadingText = (ImageView) loadingLayout.findViewById(R.id.iv_spilitscreen_loading_text);
        if (!isInvited && isBackgroundlessLoading()) {
            FrameAnimator.getInstance().play(loadingText, fullLoadingFrames, 300, false, tagName);
        } else {
            FrameAnimator.getInstance().play(loadingText, noBackground ? plainLoadingFrames : loadingFrames, 300, false,
                    tagName);
        }
        return loadingText;
    }

    /**
     * && binds tighter than ||, so this reads !isVideoReady() || (isAnchorFullScreen &&
     * !isFullScreen).
     */
    private boolean isBackgroundlessLoading() {
        return !isVideoReady() || isAnchorFullScreen && !isFullScreen;
    }

    /**
     * Re-enters using the options from the last enter request and changes them in place; no new
     * object is built. If no last options exist, it only logs and enters nothing. Look-around uses
     * position 1 muted. A shown card uses position -1 when the gift panel is shown, otherwise 1.
     * Any other case re-enters unchanged apart from the reported flag.
     */
    private void enterRoomInRoom(boolean isLookOption) {
        resetProgressView();
        Logger2.info(tagName + "[EnterRoom]", "(enterRoomInRoom) before enterRoom : isLookoption(随便看看):" + isLookOption
                + " mRoomIdWillEnter:" + roomIdWillEnter + " mRoomSubjectWillEnter:" + roomSubjectWillEnter
                + " mRoomOffSetWillEnter:" + roomOffsetWillEnter + " mRoomTagWillEnter:" + roomTagWillEnter);
        RoomEnterOptions options = roomModel.getLastEnterParams();
        if (options == null) {
            Logger2.error(tagName, "enterRoomInRoom(进房参数为空");
        } else if (isLookOption) {
            options.setPosition(1);
            options.setMuted(true);
            options.setEnterSource(EnterRoomSource.ERS_LookArounEnterRoom.swigValue());
            options.setRetryCount(VideoRoomConstants.LOOK_AROUND_TYPE);
            options.setReported(true);
            enterRoom(options);
        } else if (isCardShown) {
            // Cleared before entering, so a shown card steers only one re-entry.
            isCardShown = false;
            int mcrowdInfoRoomOffest;
            if (isGiftPanelShown) {
                mcrowdInfoRoomOffest = -1;
            } else {
                mcrowdInfoRoomOffest = 1;
            }
            Logger2.debug("slidingForNextRoom:", "mcrowdInfoRoomOffest:" + mcrowdInfoRoomOffest + " slidingRoomdirection:"
                    + isGiftPanelShown);
            options.setPosition(mcrowdInfoRoomOffest);
            options.setMuted(true);
            options.setEnterSource(EnterRoomSource.ERS_LookArounEnterRoom.swigValue());
            options.setRetryCount(VideoRoomConstants.LOOK_AROUND_TYPE);
            options.setReported(true);
            enterRoom(options);
        } else {
            options.setReported(true);
            enterRoom(options);
        }
    }

    /**
     * Builds fresh options carrying only the room id, autoplay and the reported flag. Position,
     * mute and source stay at RoomEnterOptions defaults.
     */
    private void crowdIntoRoom() {
        Logger2.info(tagName + "[EnterRoom]", "(crowdIntoRoom) mRoomIdWillEnter :" + roomIdWillEnter);
        RoomEnterOptions options = new RoomEnterOptions();
        options.setRoomId(roomIdWillEnter);
        options.setAutoPlay(true);
        options.setReported(true);
        enterRoom(options);
    }

    /**
     * 判断进房的返回是否是当前请求的房间
     */
    private boolean isTargetRoomCallback(EnterRoomResponse res) {
        Logger2.debug(tagName, "(isTargetRoomCallback) ENTERROOM_DEBUG:  ! mRoomIdWillEnter:" + roomIdWillEnter
                + " mRoomOffsetWillEnter:" + roomOffsetWillEnter + " res.m_roomid:" + res.roomId + " res.m_offset:"
                + res.offset);
        boolean isTarget;
        if (roomOffsetWillEnter == res.offset) {
            Logger2.debug(tagName, "(isTargetRoomCallback) ENTERROOM_DEBUG: ok !");
            isTarget = true;
        } else {
            Logger2.error(tagName, "(isTargetRoomCallback) ENTERROOM_DEBUG: not ok !");
            isTarget = false;
        }
        return isTarget;
    }

    @Override
    public void onEnterRoomSuccess(EnterRoomResponse response) {
        if (response != null) {
            Logger2.info(tagName, "(OnEnteRoomSuccess) in roomFragment ...");
            clickBlockedFlag = false;
            // While dragging, room data is re-initialised and the list and layout resets below are
            // skipped. Otherwise the pending offset returns to 0 and both side lists collapse.
            if (isDragging) {
                initRoomData();
            } else {
                roomOffsetWillEnter = 0;
                roomPresenter.collapseBusinessList(true);
                roomPresenter.collapseGameList(true);
                setRoomListVisibility(View.GONE);
                setSideListVisibility(View.GONE);
                btn_gift.setEnabled(true);
                updateVideoLayout2();
            }
            // From here the pending room id is the room actually entered, whatever was requested.
            roomIdWillEnter = response.roomId;
            concertRoomId = response.roomId;
            anchorLiveFlag = response.hasTicket();
            isConcertOpen = response.isConcertOpen();
            anchorName = response.getName();
            // Barrage is re-enabled on every successful entry.
            barrageEnabled = true;
            updateRoomState(roomModel.getRoomStateFlag());
            roomInfo.reset();
            isTargetRoomCallback(response);
            if (roomModel.isAnchorLive() && publicChatView != null) {
                publicChatView.enableChat();
            } else if (publicChatView != null) {
                publicChatView.disableChat();
            }
            if (response.hasAnniversaryGift()) {
                btn_zhounianqinglibao.setVisibility(View.VISIBLE);
            } else {
                btn_zhounianqinglibao.setVisibility(View.GONE);
            }
            updateRoomTitle();
            updateRoomWidgets();
            if (GuideView.needShow(getBaseApplication())) {
                Logger2.debug(tagName, "(OnEnteRoomSuccess) : isNeedShowGuideView!");
                GuideView guideView = new GuideView(getBaseApplication());
                guideView.setBackgroundColor(Color.TRANSPARENT);
                guideView.attachTo(rootView);
                guideView.show();
                guideView.startGuide();
            }
            // Every entry starts on the first tab.
            roomPresenter.selectTab(0, true);
            roomPresenter.requestConcertData(isConcertRoom());
            refreshPlayList(roomPresenter.isGameListEnabled(), roomPresenter.isGameListExpanded());
            enterRoomHelper.setup(roomPresenter.getEnterEffectInfo());
            Logger2.info(tagName + "[EnterRoom]", "(OnEnteRoomSuccess) concert: isConcert: " + isConcertRoom()
                    + " ticket: " + response.hasTicket() + " name:" + response.getName() + " mIsConcertOpen:"
                    + response.isConcertOpen() + " isHaveTicket:" + anchorLiveFlag);
            rl_free_gift.setVisibility(View.VISIBLE);
            // Subject and tag are only overwritten when the response carries them; otherwise the
            // previous room's values are kept.
            if (response.hasSubjectInfo) {
                roomSubjectWillEnter = response.subject;
                roomTagWillEnter = response.tag;
            }
            // A hosted room with no live anchor shows the name from the enter response. With a
            // live anchor it shows the presenter's anchor info.
            if (isHostedRoom()) {
                if (!roomModel.isAnchorLive()) {
                    tv_roominfo_anchor_name.setText(anchorName);
                } else {
                    tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getName());
                }
            }
            // In official rooms the room info area becomes clickable. Without a live anchor, the
            // posing image fills the video mask.
            if (isOfficialRoom()) {
                String anchorName = roomPresenter.getAnchorInfo().getName();
                tv_roominfo_anchor_name.setText(anchorName);
                rl_room_info.setOnClickListener(this);
                if (!roomModel.isAnchorLive()) {
                    loadAnchorOriginPosingImg(iv_video_mask_img);
                }
            }
            // Concert rooms hide the lottery item and its red point together so no orphan point
            // remains.
            if (isConcertRoom()) {
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Lottery.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Lottery.swigValue());
                rl_world_cup_entry.setVisibility(View.GONE);
            } else {
                // 设置抽奖是否显示
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Lottery.swigValue());
            }
            // 设置签到是否显示,显示的时候是否展示红点
            if (roomModel.getSignInfo().startTime != 0 && roomModel.getSignInfo().endTime != 0) {
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Sign.swigValue());
                if (!isSignDisabled()) {}
                if (roomModel.getSignInfo().showRedPoint) {
                    moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_Sign.swigValue());
                } else {
                    moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Sign.swigValue());
                }
            } else {
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Sign.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Sign.swigValue());
            }
            if (worldCupView != null) {
                worldCupView.setRoomId(roomModel.getRoomId());
                worldCupView.refresh();
            }
            showNonWifiWarning();
            updateNoAnchorTips();
            updateConcertUI();
            refreshBottomBar();
            isKeyboardShowing = false;
            // The more-button dot is shown only for the first-login flag when no child item
            // already has a red point; any child point hides it.
            if (moreButtonBoard != null && btn_morebutton != null) {
                boolean hasRedPoint = moreButtonBoard.hasRedPoint();
                if (hasNoFirstLoginFlag() && !hasRedPoint) {
                    btn_morebutton.showPoint();
                } else {
                    btn_morebutton.hidePoint();
                }
            }
            // 更新周边购买按钮
            if (roomModel.getOutsideGoods().size() > 0) {
                btn_outsidebuy.setVisibility(View.VISIBLE);
            } else {
                btn_outsidebuy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void shakeView() {
        releaseRoomResources();
        setPublicPlayerText("主播麦序", "#FFFFFF");
    }

    @Override
    public void onStateChanged(boolean enabled) {}

    private void updateRoomExtras() {}

    private void setConcertSubviewsState(boolean anchorInfoShow) {}

    /**
     * Concert rooms hide the online-player list and rank container. Portrait concert layout uses
     * the small horizontal chat height, and chatAreaHeight is kept equal to the height given to
     * the chat list.
     */
    private void updateConcertUI() {
        Logger2.debug(tagName, " updateConcertUI: isConcert: " + isConcertRoom() + " isHaveTicket: " + anchorLiveFlag);
        if (isConcertRoom()) {
            onlinePlayerListView.setVisibility(View.GONE);
            rl_dedication_rank_containor.setVisibility(View.GONE);
            setConcertSubviewsState(false);
            rl_free_gift.setVisibility(View.VISIBLE);
            getImageLoader().load(getConcertPicCacheKey(), getLoadListener());
            loadAnchorBluredPosing(iv_video_mask_img);
            updateConcertTicketUI(anchorLiveFlag);
            if (!isFullScreen) {
                if (chatRecyclerView != null) {
                    ViewGroup.LayoutParams lp = chatRecyclerView.getLayoutParams();
                    lp.height = context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                    chatRecyclerView.setLayoutParams(lp);
                }
                chatAreaHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                setGiftPanelMargin(false);
                updateLotteryNoticeLayout(false);
                updateBitRatioPortraitMargin();
            } else {
                setHorizontalLayoutSizes();
                updateBitRatioLandscapeLayout();
            }
            setSlidingBackgroundDark();
            // The bit-ratio text is refreshed only when package gifts are enabled.
            if (isPackageGiftEnabled()) {
                updateCurrentBitRatiosText();
            }
        } else {
            rl_dedication_rank_containor.setVisibility(View.VISIBLE);
            setConcertSubviewsState(true);
            iv_super_fans_rank.setVisibility(View.GONE);
            tv_concert_buy_ticket.setVisibility(View.GONE);
            hideCurrentBitRatio();
            rl_free_gift.setVisibility(View.VISIBLE);
            onlinePlayerListView.setVisibility(View.VISIBLE);
            room_title_head_view.showDecorations();
            // Non-concert layout: fullscreen uses horizontal sizes, anchor-fullscreen in portrait
            // restores the portrait layout, and the rest use the small horizontal layout.
            if (!isFullScreen) {
                if (!isAnchorFullScreen) {
                    applySmallHorizontalLayout();
                } else {
                    restorePortraitLayout();
                }
            } else {
                setHorizontalLayoutSizes();
            }
            if (roomModel.isAnchorLive()) {
                if (isHostedRoom()) {
                    showAnchorInfo();
                } else {
                    tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getName());
                    // A missing anchor info falls back to anchor id 0L for the follow check.
                    if (!roomModel.isFollowedAnchor(
                            roomPresenter.getAnchorInfo() != null ? roomPresenter.getAnchorInfo().getAnchorId() : 0L)) {
                        updateAnchorInfoWidth(false);
                    } else {
                        updateAnchorInfoWidth(true);
                    }
                    // INVISIBLE while the hot box shows keeps the entry's space. GONE when sliding
                    // is enabled removes it from layout.
                    if (hb_layout != null && hb_layout.isShowing()) {
                        btn_box.setVisibility(View.INVISIBLE);
                    } else if (roomModel.isAnchorLive()) {
                        if (hb_layout != null && !hb_layout.isShowing()) {
                            if (isSlidingEnabled()) {
                                btn_box.setVisibility(View.GONE);
                            } else {
                                btn_box.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        btn_box.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (!isConcertRoom() && !isOfficialRoom()) {
                showNoLiveState();
            } else {
                tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getName());
                room_title_head_view.loadHead(tagName, getImageLoader(),
                        roomPresenter.getAnchorInfo() != null ? roomPresenter.getAnchorInfo().getHeadUrl() : "", false);
                room_title_head_view.setLevel(roomPresenter.getAnchorInfo().getLevel(), roomModel.isLevelVisible(), true);
                if (!roomModel.isFollowedAnchor(
                        roomPresenter.getAnchorInfo() != null ? roomPresenter.getAnchorInfo().getAnchorId() : 0L)) {
                    updateAnchorInfoWidth(false);
                } else {
                    updateAnchorInfoWidth(true);
                }
            }
        }
    }

    /**
     * The condition reduces to !isFullScreen && (!isAnchorFullScreen || !canDrag). That case
     * places the tip from the top, and any other case centres it in the room content.
     */
    private void showConcertTips() {
        Logger2.debug(tagName, "showConcertTips: isFullScreen: " + isFullScreen);
        if (!isFullScreen && (isFullScreen || !isAnchorFullScreen || !canDrag)) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(259.0F),
                    DensityUtil.dpToPx(34.0F));
            lp.width = DensityUtil.dpToPx(259.0F);
            int topMargin = 0;
            if (StatusBarHelper.isTranslucentStatusBar()) {
                // The top margin puts the 34dp tip's centre on the video's midline: half the video
                // height, plus concertMarginTop, minus half the tip height (17dp). With a
                // translucent status bar, its height is also subtracted. For example, videoHeight
                // 600, concertMarginTop 100 and 17dp = 34px give 300 + 100 - 34 = 366. A 50px
                // status bar makes it 316.
                topMargin = videoHeight / 2 + concertMarginTop - DensityUtil.dpToPx(17.0F)
                        - StatusBarHelper.getInstance().getStatusBarHeight();
            } else {
                topMargin = videoHeight / 2 + concertMarginTop - DensityUtil.dpToPx(17.0F);
            }
            lp.topMargin = topMargin;
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_no_anchor_tips.setLayoutParams(lp);
            tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tv_no_anchor_tips.setText("精彩节目即将开始，不要走开哦~");
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(259.0F),
                    DensityUtil.dpToPx(34.0F));
            lp.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rl_room_content);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.bottomMargin = DensityUtil.dpToPx(18.0F);
            tv_no_anchor_tips.setLayoutParams(lp);
            tv_no_anchor_tips.setPadding(DensityUtil.dpToPx(13.0F), 0, DensityUtil.dpToPx(13.0F), 0);
            tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tv_no_anchor_tips.setText("精彩节目即将开始，不要走开哦~");
        }
    }

    /**
     * Ticket-independent state is reset first: rank and online list hidden, free gift shown,
     * concert mask hidden. With a ticket the rest is delegated. Without one, the buy prompt shows
     * and public chat is disabled.
     */
    private void updateConcertTicketUI(boolean isHaveTicket) {
        Logger2.debug(tagName, " isHaveConcertTickets: isConcert: " + isConcertRoom() + " isHaveTicket: " + isHaveTicket
                + " mIsConcertOpen: " + isConcertOpen);
        rl_dedication_rank_containor.setVisibility(View.GONE);
        onlinePlayerListView.setVisibility(View.GONE);
        rl_free_gift.setVisibility(View.VISIBLE);
        iv_concert_mask_img.setVisibility(View.GONE);
        if (isHaveTicket) {
            refreshTicketState();
        } else {
            Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票: false!!! mCurrentVideoState: " + vpsState);
            tv_concert_buy_ticket.setVisibility(View.VISIBLE);
            tv_current_bit_ratios.setVisibility(View.GONE);
            btn_box.setVisibility(View.GONE);
            room_title_head_view.hideDecorations();
            updateAnchorInfoWidth(true);
            clearChatBackground();
            publicChatView.disableChat();
            // A concert with no ticket and no live anchor shows default head and background. A
            // level of -1 with visibility false hides the level. If the concert is open the mask
            // image shows, otherwise flashView runs.
            if (!roomModel.isAnchorLive()) {
                Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票未开播: false!!! mCurrentVideoState: " + vpsState);
                hideCurrentBitRatio();
                tv_roominfo_anchor_name.setText(anchorName);
                iv_super_fans_rank.setVisibility(View.GONE);
                room_title_head_view.setLevel(-1, false, false);
                room_title_head_view.hideDecorations();
                room_title_head_view.setDefaultHead(tagName, R.drawable.icon_yanchanghuimorentouxiang);
                iv_video_mask_img.setImageResource(R.drawable.bg_morenbackground);
                if (isConcertOpen) {
                    iv_concert_mask_img.setVisibility(View.VISIBLE);
                    loadConcertMaskImage();
                    updateConcertMaskLayout();
                } else {
                    iv_concert_mask_img.setVisibility(View.GONE);
                    flashView();
                }
            } else {
                Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票开播: false!!! mCurrentVideoState: " + vpsState);
                updateAnchorInfoView();
                // A live anchor with the concert open shows the mask and hides the bit ratio. A
                // live anchor with the concert not open shows the bit ratio with no mask.
                if (isConcertOpen) {
                    iv_concert_mask_img.setVisibility(View.VISIBLE);
                    loadConcertMaskImage();
                    updateConcertMaskLayout();
                    hideCurrentBitRatio();
                } else {
                    showCurrentBitRatio();
                    iv_concert_mask_img.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void notifyConcertLive() {
        this.isConcertOpen = roomModel.isConcertOpen();
        boolean isLive = roomModel.isAnchorLive();
        Logger2.debug(tagName, "notifyConcertLive()方法这：" + isLive);
        if (isLive && !anchorLiveFlag) {
            if (isConcertOpen) {
                loadConcertMaskImage();
            } else {
                switchToHasAnchorStatus();
            }
        }
    }
}
