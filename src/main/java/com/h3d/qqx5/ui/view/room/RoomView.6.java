package com.h3d.qqx5.ui.view.room;

import android.graphics.Bitmap;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRenderer;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;

public class RoomView extends BaseFragment implements View.OnClickListener,
        VideoRoomContracts.VideoRoomOverlay, Notifier, UiEventListener,
        PrivateChatView.PrivateChatListener,
        MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {
    private boolean chatInitialized;
    private VideoRoomView roomModel;
    private VideoRoomContracts.Presenter roomPresenter;
    boolean firstEnter;
    private MoreButtonBoardLayout moreButtonBoard;
    private boolean isBarrageEnabled;
    private boolean isChatEnabled;
    @FieldTag
    private FrameLayout fl_video_surface_container;
    @FieldTag
    private FrameLayout fl_video_invited_surface_container;
    private int pendingInvitedFlag;
    private int pendingInvitedCount;
    private view.ScreenshotSource activeGlSurface;

    public static final String DEBUG_VIDEO_PLAY_TAG = "DEBUG_VIDEO_PLAY";
    public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";

    public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";

    protected int pendingState;
    protected PowerManager.WakeLock wakeLock;

    /**
     * Defers sendEnterRoomEvent with the options captured at construction.
     */
    class EnterRoomTask implements Runnable {
        private RoomEnterOptions task;

        public EnterRoomTask(RoomEnterOptions options) {
            super();
            this.task = options;
        }

        @Override
        public void run() {
            RoomView.this.sendEnterRoomEvent(this.task);
        }
    }

    public interface ActionListener {
        void onAction();
    }

    @FieldTag
    private ImageView btn_close;
    @FieldTag
    private TextView tv_roominfo_anchor_name;
    @FieldTag
    private RoomSlidingContainer sliding_container;
    @FieldTag
    private ImageView iv_video_mask_img;

    @FieldMarker
    private ImageView iv_spilitscreen_invited_follow;

    public static int activeInstanceCount = 0;

    public enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN
    }

    private final int contentWidth;
    private final int bottomMarginA;
    protected VideoPlayState vpsState;

    private PrivateChatView privateChatView;

    private boolean hasUnread;

    private ChatRecycleAdapter chatAdapter;

    PublicChatView.ChatVisibilityListener mChatViewListener;

    private boolean isKeyboardShowing;

    private int currentBitRatio;

    private PublicChatView publicChatView;


    private boolean isFullScreen;

    private RecyclerView chatRecyclerView;

    private RoomChatRecyclerInfo roomStateView;

    private boolean anchorTaskEnabled;

    private boolean isLiveStarted;

    private View headerView;
    private View footerView;
    private RoomViewFlags headerOverlay;
    private RoomViewFlags footerOverlay;

    private boolean anchorLiveFlag;
    private boolean isConcertOpen;
    private boolean isDragging;

    private GifSharePreviewView gifSharePreviewView;
    private GifRecordAndCreateView gifRecordAndCreateView;
    LotteryContainerView.Callback lotteryListener;
    private Bitmap snapshotBitmap;

    @Override
    protected void initDrawableItems(){
        // Rebuilds the list on each call. Entries with two drawables have a pressed state; entries
        // with one drawable do not.
        drawableItems = new ArrayList<ViewLayoutParams>();
        drawableItems.add(new ViewLayoutParams(R.id.rl_free_gift, R.drawable.btn_mianfeihua, R.drawable.btn_mianfeihuapressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_gift, R.drawable.btn_liwu, R.drawable.btn_liwupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_close, R.drawable.icon_guanbiyouhua, R.drawable.icon_guanbiyouhuapressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_weekstar_quicksendgift, R.drawable.btn_zhouxingzensong, R.drawable.btn_zhouxingzensong_pressudown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_cut, R.drawable.btn_giffx, R.drawable.btn_giffxpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_chat, R.drawable.btn_fayan,R.drawable.btn_fayanpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_outsidebuy, R.drawable.btn_zhoubian, R.drawable.btn_zhoubianpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_follow_anchor, R.drawable.icon_guanzhu));
        drawableItems.add(new ViewLayoutParams(R.id.iv_spilitscreen_invited_follow, R.drawable.icon_beiyaozhuboguanzhu));
        drawableItems.add(new ViewLayoutParams(R.id.btn_box, R.drawable.btn_rudubaoxiangnormal, R.drawable.btn_rudubaoxiangpressdown, true));
        drawableItems.add(new ViewLayoutParams(R.id.rl_dedication_rank_containor, R.drawable.btn_gongxianbang, R.drawable.btn_gongxianbangpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_super_fans_rank, R.drawable.icon_chaojifensibang, R.drawable.icon_chaojifensibangpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ln_common_activity, R.drawable.bt_huodongrukou, R.drawable.bt_huodongrukoupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ln_common_activity_full, R.drawable.bt_huodongrukou, R.drawable.bt_huodongrukoupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_pic_share, R.drawable.btn_jieping1, R.drawable.btn_jieping1pressdown));
        drawableItems.add(new ViewLayoutParams(R.id.btn_gif_share, R.drawable.btn_gif,R.drawable.btn_gifpressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ll_share, R.drawable.bg_anniudib));
        drawableItems.add(new ViewLayoutParams(R.id.btn_zhounianqinglibao, R.drawable.btn_tongyonglibao, R.drawable.btn_tongyonglibaopressdown));
        drawableItems.add(new ViewLayoutParams(R.id.ln_yearfestival, R.drawable.bt_pkshengdianrukou, R.drawable.bt_pkshengdianrukoupressdown));
        drawableItems.add(new ViewLayoutParams(R.id.view_pkgift_icon, R.drawable.bt_pkpiao, R.drawable.bt_pkpiaopressdown));
        drawableItems.add(new ViewLayoutParams(R.id.view_pkgift_full_icon, R.drawable.bt_pkpiao, R.drawable.bt_pkpiaopressdown));
        drawableItems.add(new ViewLayoutParams(R.id.iv_world_cup_red_point, R.drawable.sixinhongdian));
        drawableItems.add(new ViewLayoutParams(R.id.iv_world_cup, R.drawable.btn_shijiebeirukou,R.drawable.btn_shijiebeirukoupressdown));

    }

    @Override
    protected boolean shouldClearBackground() {
        return true;
    }

    /**
     * 私聊按钮
     */
    private void setPrivateChatItemVisible(int showFlag) {
        isBarrageEnabled = true;
        // Flag follows View visibility values: 0 (VISIBLE) shows the item, anything else hides it
        // and also hides its red point.
        if(showFlag != 0) {
            moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_PrivateChat.swigValue());
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_PrivateChat.swigValue());
        } else {
            moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_PrivateChat.swigValue());
        }
    }

    /**
     * 私聊红点
     */
    private void updatePrivateChatRedPoint(int showFlag) {
        // isChatEnabled is true only while the red point is showing.
        isChatEnabled = showFlag == 0;
        if(showFlag != 0) {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_PrivateChat.swigValue());
        } else {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_PrivateChat.swigValue());

        }
    }

    /***
     * 有私聊消息
     */
    @Override
    public void notifyResult(VideoRoomChatMsg chatMsg) {
        this.isKeyboardShowing = true;
        ensurePrivateChatItemVisible();
        refreshPrivateChatRedPoint();
        if(this.privateChatView != null) {
            this.privateChatView.onNewMessage(chatMsg);
        }
        Logger2.debug(this.tagName, "isPause ,onAddPrivateChatMsg :" + this.isKeyboardShowing);
    }

    private void ensurePrivateChatItemVisible() {
        // Adds the item only when it is absent, so repeated messages do not redo this.
        if(!moreButtonBoard.containsItem(MoreButtonType.MBT_PrivateChat.swigValue())) {
            isBarrageEnabled = true;
            setPrivateChatItemVisible(0);
        }
    }

    private void refreshPrivateChatRedPoint() {
        if(this.privateChatView == null) {
            finishSwitching();
        }
        this.privateChatView.updateUnread(roomModel.getPrivateChatState());
        // The red point shows when either the model or the chat view reports unread private
        // messages.
        if(roomModel.hasUnreadPrivateChat() || (this.privateChatView != null && this.privateChatView.hasUnread())) {
            updatePrivateChatRedPoint(0);
        } else {
            // 8 is View.GONE, so the red point is hidden.
            updatePrivateChatRedPoint(8);
        }
    }


    /**
     * 开始播放直播
     */
    @Override
    public void clearSnapshot() {
        Logger2.debug(tagName, "OnStartPlayLive()方法这："+isConcertRoom2()+!anchorLiveFlag+this.isConcertOpen);
        // In a concert room with the concert open and anchorLiveFlag false, the main surface is
        // hidden and the model is told, instead of switching to the anchor status.
        // onLiveStatusChanged(true) runs in every case.
        if(isConcertRoom2() && !anchorLiveFlag && this.isConcertOpen) {
            if(footerView != null){
                footerView.setVisibility(View.INVISIBLE);
                roomModel.onLiveSurfaceHidden();
            }
        }else{
            switchToHasAnchorStatus();
        }
        onLiveStatusChanged(true);
    }

    /**
     * 直播结束，清屏
     */
    @Override
    public void clearAll() {
        // footerView must already exist here; it is cast and dereferenced without a null check.
        setRecordConfig(VideoPlayState.VPS_NOLIVESHOW);
        ((view.GlRenderView)footerView).setNeedSwapBuffer(false);
        switchToNoAnchorStatus();
        onLiveStatusChanged(false);
    }

    private boolean isCloseButtonInvited;

    private void updateCloseButtonStyle() {
        // Switches to the return-style close button only when a previous room exists and is not
        // hidden. This method never switches back; resetCloseButtonStyle does that.
        if (roomModel != null && roomModel.hasPreviousRoom() && !roomModel.isPreviousRoomHidden()) {
            this.isCloseButtonInvited = true;
            this.btn_close.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.btn_fuchuanfanhui, R.drawable.btn_fuchuanfanhuipressdown));
        }

        // While dragging, the height follows the split screen height, and the split screen is
        // refreshed only if it is active.
        if (isDragging) {
            setHeight(roomModel.getSplitScreenHeight());
            if (isSplitScreen()) {
                roomModel.refreshSplitScreen();
            }
        }
    }

    private void resetCloseButtonStyle() {
        this.isCloseButtonInvited = false;
        this.btn_close.setBackgroundDrawable(DrawableHelper.getStateDrawable(tagName, R.drawable.icon_guanbiyouhua, R.drawable.icon_guanbiyouhuapressdown));
    }

    private void updateInvitedFollowIcon() {
        boolean concerned = this.roomModel.isAnchorFollowed(this.roomModel.getSplitScreenInfo().id);
        boolean ssvs = this.roomModel.getSplitScreenInfo().invitedAnchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_GOOD;
        // The follow icon appears only when the invited anchor is not followed yet and its video
        // state is good.
        if (!concerned && ssvs) {
            this.iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_beiyaozhuboguanzhu));
            this.iv_spilitscreen_invited_follow.setVisibility(View.VISIBLE);
        } else {
            this.iv_spilitscreen_invited_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibleFlag(boolean isInvited) {
        Logger2.debug(this.tagName, "(onVideoStartRender) : isInvited:" + isInvited);
        if (isInvited) {
            this.footerOverlay.isSelected = true;
        } else {
            ((view.ScreenshotSource)footerView).setNeedSwapBuffer(true);
            this.headerOverlay.isSelected = true;
        }
    }

    private void onVideoStartRenderImpl(boolean z) {
        Logger2.debug(this.tagName, DEBUG_VIDEO_PLAY_TAG + "(onVideoStartRenderImpl) ! isInvited : " + z);
        setChecked(z);
        this.roomModel.onVideoStartRender(z);
        // Split screen keeps its own state; otherwise playback is marked good.
        if (isSplitScreen()) {
            setRecordConfig(VideoPlayState.VPS_SPILIT_SCREEN);
        } else {
            setRecordConfig(VideoPlayState.VPS_GOOD);
        }
        // Only the invited stream has a follow icon to update.
        if (z) {
            updateInvitedFollowIcon();
        }
    }

    private void createVideoSurface(final boolean isInvited){
        View view;
        ViewGroup viewGroup;
        if (isInvited) {
            // The old surface is detached before being replaced. A View can have only one parent,
            // and without this the stale surface would stay in the container.
            if (this.headerView != null) {
                ViewGroup parent = (ViewGroup) this.headerView.getParent();
                if (parent != null) {
                    parent.removeView(this.headerView);
                }
            }
            this.headerView = new view.ScreenshotSource(getBaseApplication(), isInvited);
            ((view.GlRenderView) this.headerView).setZOrderMediaOverlay(true);
            view = this.headerView;
            viewGroup = this.fl_video_invited_surface_container;
        } else {
            if (this.footerView != null) {
                ViewGroup parent2 = (ViewGroup) this.footerView.getParent();
                if (parent2 != null) {
                    parent2.removeView(this.footerView);
                }
            }
            this.footerView = new view.ScreenshotSource(getBaseApplication(), isInvited);
            ((view.GlRenderView) this.footerView).setZOrderMediaOverlay(false);
            view =  this.footerView;
            viewGroup = this.fl_video_surface_container;
            // activeGlSurface only ever tracks the main, non-invited surface.
            this.activeGlSurface = (view.ScreenshotSource) this.footerView;
        }

        ((view.ScreenshotSource)view).setSwapListener(new view.ScreenshotSource.SwapListener() {
            @Override
            public void onSwap(boolean z) {
                RoomView.this.onNotifyEGLSwapBuffersOK(z);
            }
        });

        // isInvited is captured so each renderer advances only its own overlay state.
        roomModel.getRenderer(isInvited).setFrameDrawnListener(new VideoRenderer.OnFrameDrawnListener() {
            @Override
            public void onFrameDrawn() {
                RoomView.this.onNotifyDrawFrameOk(isInvited);
            }
        });
        // Index 0 puts the surface below the container's other children; -1, -1 is MATCH_PARENT
        // for both sides.
        viewGroup.addView(view, 0, new ViewGroup.LayoutParams(-1, -1));
        view.setVisibility(View.VISIBLE);
        ((view.GlRenderView)view).setRenderer(roomModel.getRenderer(isInvited));
    }

    /**
     * Second step of the render handshake: setVisibleFlag sets isSelected, the first drawn frame
     * moves it to isPending, and the next buffer swap finishes it. Invited maps to footerOverlay
     * and not invited to headerOverlay, the same mapping setVisibleFlag uses.
     */
    protected void onNotifyDrawFrameOk(final boolean isInvited) {
        final RoomViewFlags waitState;
        if (isInvited) {
            waitState = this.footerOverlay;
        } else {
            waitState = this.headerOverlay;
        }
        // Frames drawn before setVisibleFlag armed the state, or after it advanced, are ignored.
        if (waitState.isSelected) {
            Logger2.debug(tagName, "(onNotifyDrawFrameOk) : waitState.mWaitingDrawFrameOk ! " + isInvited);
            waitState.isSelected = false;
            waitState.isPending = true;
        }
    }

    protected void onNotifyEGLSwapBuffersOK(final boolean isInvited) {
        final RoomViewFlags waitState;
        if (isInvited) {
            waitState = this.footerOverlay;
        } else {
            waitState = this.headerOverlay;
        }
        if (waitState.isPending) {
            Logger2.debug(tagName, "(onNotifyEGLSwapBuffersOK) waitState.mWaitingSwapBufferOk ! isInvited : " + isInvited);
            // Cleared before posting, so later swaps cannot post again; onVideoStartRenderImpl
            // runs once for each time setVisibleFlag arms the state.
            waitState.isPending = false;
            // The follow-up touches views and room state, so it goes through the UI handler
            // instead of running inside the swap callback.
            UiHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The post runs later, so the room may have been left by then; in that case
                    // nothing is updated.
                    if (RoomView.this.roomModel.isInRoom()) {
                        RoomView.this.onVideoStartRenderImpl(isInvited);
                        RoomView.this.updateCloseButtonStyle();
                    }
                }
            });
        }
    }

    /**
     * 改变视频播放界面
     * @param fullScreen  如果为true,为全全屏模
     */
    private void changeVideoScreenTo(boolean fullScreen) {
        int i = -1;
        Logger2.debug(tagName, "changeVideoScreenTo_isFullScreen:" + fullScreen);
        // Does nothing until the main surface has been created.
        if (footerView == null) {
            Logger2.debug(tagName, "changeVideoScreenTo_glSurfaceView is null");
            return;
        }
        int i2;
        // Full screen uses a 3:4 box at full screen height, for example a height of 1080 gives
        // 1080 * 3 / 4 = 810 wide. Multiplying first keeps integer division from losing precision.
        if (fullScreen) {
            i2 = DensityUtil.screenHeight * 3 / 4;
            i = DensityUtil.screenHeight;
        } else {
            // With width and height both -1 (MATCH_PARENT), the surface fills the container.
            i2 = -1;
        }
        // New params are set only when the size differs, which avoids an extra layout pass on
        // repeat calls.
        if (LayoutUtils.needsResize(footerView, i2, i)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i2, i);
            // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
            layoutParams.gravity = 17;
            footerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setFlag(boolean z){
        // On a network problem, split screen keeps its state; otherwise the state becomes LIVE_BAD
        // and a no-network toast is shown.
        if(isSplitScreen()){
            setRecordConfig(VideoPlayState.VPS_SPILIT_SCREEN);
        }else{
            setRecordConfig(VideoPlayState.VPS_LIVE_BAD);
        }
        setChecked(z);
        SystemNotifier.showNoNetworkToast(RoomView.this.context);
    }

    @Override
    public void setText2(String text) {
        this.tv_roominfo_anchor_name.setText(text);
    }

    @Override
    public void setCount(int count) {
        // Each call adds another close layout to the sliding container; the count is shown in the
        // lower-case wan format.
        View root = RoomViewHelper.createCloseLayout(this.context, this, this.isFullScreen);
        this.sliding_container.addView(root);
        ((TextView) root.findViewById(R.id.tv_roomclose_playercount)).setText(StringUtil.formatWanIntLower(count));
    }

    /**
     * 显示videoMask
     */
    public void applyDrawables(){
        iv_video_mask_img.setVisibility( View.VISIBLE);
    }

    /**
     * 隐藏video mask
     */
    public void hideVideoMask(){
        iv_video_mask_img.setVisibility( View.GONE);
    }

    /**
     * 显示滑动区域
     */
    public void showSlidingContainer(){
        // The names are inverted relative to the call: showing the area means hiding its mask.
        sliding_container.hideMaskView();
    }
    /**
     * 隐藏滑动区域
     */
    public void hideSlidingContainer(){
        // Hiding the area means showing its mask.
        sliding_container.showMaskView();
    }

    @Override
    public void releaseSwitcherState(){
        Logger2.debug(this.tagName, "(onViewWillDestroy)!");
        getMainActivity().onLeaveRoom();
        // Callbacks and listeners are detached before super releases the fragment, so none of them
        // fire into a released view.
        DialogManager.getInstance().setCallback((DialogManager.Callback) null);
        roomPresenter.release();
        if (roomModel != null) {
            roomModel.setPlayListener((VideoModule.PlayListener) null);
        }
        unregisterRefreshTasks();
        if(sliding_container != null){
            sliding_container.clearSlidingListener();
        }
        super.releaseSwitcherState();
    }


    @Override
    public void onPause() {
        super.onPause();
        this.roomModel.setPaused(true);
        // Records whether the private chat item was on the board at pause time.
        this.isKeyboardShowing = this.moreButtonBoard.containsItem(MoreButtonType.MBT_PrivateChat.swigValue());
        Logger2.debug(this.tagName, "isPause ,onPause :" + this.isKeyboardShowing);
        // The chat UI is hidden only when it is visible and a visibility listener is set.
        if (this.publicChatView != null && this.publicChatView.isVisible() && this.mChatViewListener != null) {
            this.publicChatView.hideUi();
        }
        // Video resources are released on every pause.
        releaseVideoResources();
    }

}
