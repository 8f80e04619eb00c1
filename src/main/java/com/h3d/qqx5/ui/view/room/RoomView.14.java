package com.h3d.qqx5.ui.view.room;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.result.BrResult;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.data.DataCallback;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoundProgressBar;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomModel;
import com.h3d.qqx5.model.video.event.BarrageSwitchEvent;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.swig.GuildInviteType;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.adapter.item.ItemAdapter;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.effect.anim.EffectAnimHelper;
import com.h3d.qqx5.ui.view.panel.helper.PanelHelper;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.SpecialGiftAnimator;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, Notifier, UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static int activeInstanceCount = 0;
    int concertMarginTop;
    private RelativeLayout floatLayout;
    private RelativeLayout bottomBarLayout;
    private LotteryContainerView lotteryContainer;
    private PublicChatView publicChatView;
    private RoomGiftAgainView enterRoomHelper;
    private FreeFlowers freeFlowers;
    private View roomContentView;
    private BaseFragment parentFragment;
    private RecyclerView chatRecyclerView;
    private boolean anchorLiveFlag;
    private AnchorCardView anchorCardView;
    private LinearLayout bitRatioContainer;
    private PopupWindow popupWindow;
    private int bitRatioCount;
    private View loadingView;
    private int currentBitRatio;
    private int freeFlowerCount;
    private SpecialGiftAnimator giftEffectController;
    private int videoHeight;
    private MoreButtonBoardLayout moreButtonBoard;
    private AnchorTaskView anchorTaskModule;
    @FieldMarker
    private ImageView btn_box;
    @FieldTag
    private GiftBaseBoard gbb_gift_send_area;
    @FieldMarker
    private HotBoxLayout hb_layout;
    @FieldTag
    private RoundProgressBar pb_free_flower;
    @FieldMarker
    private RelativeLayout rl_dedication_rank_containor;
    @FieldMarker
    private RelativeLayout rl_room_info;
    @FieldTag
    private RelativeLayout rl_video_player;
    @FieldTag
    private CommonAnchorPortraitView room_title_head_view;
    @FieldTag
    private RoomSlidingContainer sliding_container;
    @FieldMarker
    private TextView tv_current_bit_ratios;
    @FieldTag
    private TextView tv_roominfo_anchor_name;
    private VideoRoomModel roomModel;
    private VideoRoomContracts.Presenter roomPresenter;
    CommonActivitySpecialEffects.EffectListener specialEffectsListener;
    private boolean isFullScreen;
    private int chatAreaHeight;
    private boolean isHidingUi;
    AnchorTaskView.Listener anchorTaskListener;
    private int pendingInvitedFlag;
    private int freeFlowerMax;
    ItemAdapter.ItemListener itemListener;
    GifSharePreviewView.Listener gifSharePreviewListener;
    GifRecordAndCreateView.Listener gifRecordListener;
    LotteryContainerView.Listener lotteryListener;
    WorldCupView.Listener worldCupListener;
    private PanelHelper panelHelper;
    DialogManager.Callback dialogCallback;
    EffectAnimHelper effectHelper;
    RollText.Listener rollTextListener;
    private Bitmap cachedBitmap;
    DataCallback dataCallback;

    private void showAnchorInfo() {
        // Returns before any view is touched when in concert room 2 or when video is muted.
        if (this.isConcertRoom2() || this.isVideoMuted()) {
            return;
        }
        Logger2.debug("officalWhenAnchorLiveShow", "when Anchor LiveShow " + this.isConcertRoom2() + "  " + this.isVideoMuted());
        this.room_title_head_view.loadHeadImage(this.tagName, this.getImageCache(), this.roomPresenter.getPlayerState() != null ? this.roomPresenter.getPlayerState().getPortraitUrl() : "", false);
        this.room_title_head_view.showLevelText();
        this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState() != null ? this.roomPresenter.getPlayerState().getAnchorName() : "");
        this.applyGiftOffset(this.roomModel.getFollowStatus(this.roomPresenter.getPlayerState() != null ? this.roomPresenter.getPlayerState().getAnchorId() : 0L));
        this.room_title_head_view.updateVipAndLevel(this.roomPresenter.getPlayerState().getVipLevel(), this.roomModel.getUserLevel(), true);
        // INVISIBLE rather than GONE keeps btn_box's space in the layout while hb_layout is shown.
        if (this.hb_layout.isShowing()) {
            this.btn_box.setVisibility(View.INVISIBLE);
        } else {
            this.btn_box.setVisibility(View.VISIBLE);
        }
        this.refreshMoreButtons(this.roomPresenter.isBuffering(), this.roomPresenter.isMicOn());
        this.rl_dedication_rank_containor.setVisibility(View.VISIBLE);
        this.rl_room_info.setOnClickListener(this);
        this.setPublicChatActive(true);
        this.enterRoomHelper.setAgainVisible(this.roomPresenter.isPlaying());
    }

    private void setPublicChatActive(boolean z1) {
        // true restores the barrage buttons; false refreshes the send button state.
        if (!z1) {
            this.publicChatView.refreshSendButtonState();
        } else {
            this.publicChatView.restoreBarrageButtons();
        }
    }

    private void applySmallHorizontalLayout() {
        Logger2.debug(this.tagName, "choosedPortraitOrientationSmallLandscapeMode ");
        if (this.chatRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = this.chatRecyclerView.getLayoutParams();
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
            this.chatRecyclerView.setLayoutParams(layoutParams);
        }
        // The stored height is updated even when chatRecyclerView is null, so it always matches
        // the chosen mode.
        this.chatAreaHeight = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
        this.setGiftPanelMargin(false);
        this.updateLotteryNoticeLayout(false);
    }

    private void setSlidingBackgroundDark() {
        this.sliding_container.setBackgroundColor(Color.parseColor("#1D1D1D"));
    }

    private void restorePortraitLayout() {
        Logger2.debug(this.tagName, "recoverPortraitNormalState");
        if (this.chatRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = this.chatRecyclerView.getLayoutParams();
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_portrait_height);
            this.chatRecyclerView.setLayoutParams(layoutParams);
        }
        // As in the small horizontal layout, the stored height follows the mode even without a
        // chat list.
        this.chatAreaHeight = this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_portrait_height);
        this.setGiftPanelMargin(false);
        this.updateLotteryNoticeLayout(false);
    }

    @Override
    public void onUpdateUi() {
        super.onUpdateUi();
        this.distinctChangeRoom();
    }

    @Override
    public void onUiVisibilityChanged(boolean z1) {
        this.addGiftAgainView(z1);
        this.roomPresenter.reset2();
        this.enterRoomHelper.showWithLayout(this.isFullScreen);
        this.roomModel.setUiVisible(true);
    }

    @Override
    public void onHideAll() {
        this.enterRoomHelper.hideAll();
    }

    @Override
    public void setRatio(Float f1) {
        this.enterRoomHelper.setTime(f1);
    }

    public void showBitRatioMenu() {
        if (this.loadingView == null) {
            this.loadingView = View.inflate(this.getActivity(), R.layout.room_bit_ratios_layout, null);
            this.bitRatioContainer = (LinearLayout) this.loadingView.findViewById(R.id.bit_ratios_container);
        }
        this.refreshBitRatioItems();
        this.showBitRatioPopup(this.loadingView);
        this.setBitRatioTextHighlight(true);
    }

    private void showBitRatioPopup(View view) {
        // Built once and reused. The content view and dismiss listener are set only here, so
        // showBitRatioMenu must keep passing the same loadingView. -2 is WRAP_CONTENT and 16 is
        // SOFT_INPUT_ADJUST_RESIZE. Height is set on every show because the item count can change.
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.getMainActivity());
            this.popupWindow.setWidth(-2);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable());
            this.popupWindow.setFocusable(true);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.popupWindow.setSoftInputMode(16);
            this.popupWindow.setContentView(view);
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal, including the one in selectBitRatio, turns the label back to
                    // white.
                    RoomView.this.setBitRatioTextHighlight(false);
                }
            });
        }
        // popup height in dp: 21 per item plus padding
        int i = (RoomView.this.bitRatioCount * 21);
        // Worked numbers: 3 items give 3*21 + 4 + 14 = 81 dp, 2 items give 42 + 4 + 7 = 53 dp and
        // 1 item gives 21 + 4 + 7 = 32 dp. bitRatioCount has to be set already, which
        // refreshBitRatioItems does before showBitRatioMenu calls this.
        i = i + 2 + 2;
        if (this.bitRatioCount == 1) {
            i += 7;
        } else if (this.bitRatioCount == 2) {
            i += 7;
        } else {
            i += 14;
        }
        this.popupWindow.setHeight(DensityUtil.dpToPx(i));
        if (!this.isFullScreen) {
            int[] location = new int[2];
            this.tv_current_bit_ratios.getLocationOnScreen(location);
            // Outside full screen the popup's bottom sits 3 dp below the label's top, so it opens
            // upward over the label. Gravity 0 places x and y from the screen's top-left.
            this.popupWindow.showAtLocation(this.tv_current_bit_ratios, 0, location[0], location[1] - this.popupWindow.getHeight() + DensityUtil.dpToPx(3.0F));
        } else {
            int[] location = new int[2];
            this.tv_current_bit_ratios.getLocationOnScreen(location);
            // In full screen the popup's top lands 81 - 57 = 24 dp below the label's top, so it
            // opens downward.
            int offset = DensityUtil.dpToPx(81.0F);
            this.popupWindow.showAtLocation(this.tv_current_bit_ratios, 0, location[0], location[1] + offset - DensityUtil.dpToPx(57.0F));
        }
    }

    private void setBitRatioTextHighlight(boolean z1) {
        if (z1) {
            this.tv_current_bit_ratios.setTextColor(this.getBaseApplication().getResources().getColor(R.color.room_follow_anchor_text_orange_color));
        } else {
            this.tv_current_bit_ratios.setTextColor(this.getBaseApplication().getResources().getColor(R.color.white));
        }
    }

    private void refreshBitRatioItems() {
        VideoModule videoModule = this.getService(VideoModule.class);
        if (videoModule != null) {
            final ArrayList<Integer> list = videoModule.getIntList();
            this.sortBitRatios(list, this.isFullScreen);
            int index = 0;
            // Entries are matched to the container's existing TextViews by position. The child
            // count bounds how many rows can show.
            for (final Integer integer : list) {
                TextView v1 = (TextView) this.bitRatioContainer.getChildAt(index);
                if (v1 != null) {
                    v1.setText(RoomView.this.getBitRatioName(integer.intValue()));
                    // The tag is the row's display position, not the bit-rate value. The reported
                    // event is definition_type_0, _1, ... by row order.
                    v1.setTag("" + index);
                    index++;
                    v1.setVisibility(View.VISIBLE);
                    v1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventIds.reportEvent("definition_type_" + view.getTag(), null, true);
                            // Uses the bit-rate value captured for this row, not its position.
                            RoomView.this.selectBitRatio(integer.intValue());
                        }
                    });
                    // The entry equal to currentBitRatio is disabled and coloured orange, so it
                    // cannot be picked again.
                    if (RoomView.this.currentBitRatio == integer.intValue()) {
                        v1.setEnabled(false);
                        v1.setTextColor(RoomView.this.context.getResources().getColor(R.color.room_follow_anchor_text_orange_color));
                    } else {
                        v1.setEnabled(true);
                        v1.setTextColor(RoomView.this.context.getResources().getColor(R.color.white));
                    }
                } else {
                    return;
                }
            }
            // This count drives the popup height. Rows past the list length are set to GONE, so
            // entries left from a longer earlier list do not show.
            this.bitRatioCount = list.size();
            while (index < this.bitRatioContainer.getChildCount()) {
                this.bitRatioContainer.getChildAt(index).setVisibility(View.GONE);
                ++index;
            }
        }
    }

    private String getBitRatioName(int index) {
        String s = "";
        // Values outside 0–3 return an empty label.
        switch (index) {
            case 0:
                s = "流畅";
                break;
            case 1:
                s = "标准";
                break;
            case 2:
                s = "高清";
                break;
            case 3:
                s = "超清";
                break;
        }
        return s;
    }

    @Override
    public void fire() {
    }

    private void switchBitRatio(int index, boolean showMessage) {
        VideoModule videoModule = this.getService(VideoModule.class);
        BrResult result = BrResult.BR_SUCCESS;
        int toastFlag = 0;
        String message = "";
        if (showMessage) {
            // A change is requested only when showMessage is true. With false the result stays
            // BR_SUCCESS, and only the label text is updated, with no toast. On a non-success
            // result the label keeps its old text.
            result = videoModule.changeBitRate(index);
        }
        if (result == BrResult.BR_SUCCESS) {
            toastFlag = 1;
            switch (index) {
                case 0:
                    message = "您已切换为流畅";
                    this.tv_current_bit_ratios.setText("流畅");
                    break;
                case 1:
                    message = "您已切换为标准";
                    this.tv_current_bit_ratios.setText("标准");
                    break;
                case 2:
                    message = "您已切换为高清";
                    this.tv_current_bit_ratios.setText("高清");
                    break;
                case 3:
                    message = "您已切换为超清";
                    this.tv_current_bit_ratios.setText("超清");
                    break;
            }
        }
        if (showMessage && toastFlag != 0) {
            SystemNotifier.showMessageToast(this.getActivity(), message);
        }
    }

    protected void selectBitRatio(int ratio) {
        // Recorded before the module check and the change request, so the next menu refresh
        // highlights this value whatever the outcome.
        this.currentBitRatio = ratio;
        VideoModule videoModule = this.getService(VideoModule.class);
        if (videoModule != null) {
            this.switchBitRatio(ratio, true);
            this.popupWindow.dismiss();
        }
    }

    private void sortBitRatios(ArrayList<Integer> list, final boolean descending) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareBitRatio((Integer) o, (Integer) o2);
            }

            // Despite the flag's name, true gives ascending order (the smaller value returns -1)
            // and false gives descending. refreshBitRatioItems passes isFullScreen, so full screen
            // lists low to high and the normal view lists high to low.
            public int compareBitRatio(Integer firstI, Integer secondI) {
                int result = 1;
                if (descending) {
                    if (firstI.intValue() <= secondI.intValue()) {
                        result = firstI == secondI ? 0 : -1;
                    }
                } else if (firstI.intValue() > secondI.intValue()) {
                    result = -1;
                } else if (firstI == secondI) {
                    result = 0;
                }
                return result;
            }
        });
    }

    public void requestRoomData() {
        // Called from both onInitBack and onInitGoForward, and each call adds a new
        // BackPressInterceptor.
        this.getMainActivity().addBackPressInterceptor(new BackPressInterceptor());
        this.setSoftInputMode2(51);
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        this.initLoadingView();
        if (this.anchorCardView != null) {
            this.anchorCardView.setFullScreen(this.isFullScreen);
        }
        this.requestRoomData();
        this.updateRoomContentLayers();
        if (this.isSplitScreen()) {
            this.updateInvitedFollowIcon();
        }
        this.updateRoomOverlay();
        // Landscape applies concert landscape sizing. Portrait only adjusts the bit-rate margin.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setConcertLandscapeSize();
        } else {
            this.updateBitRatioPortraitMargin();
        }
        this.scheduleGiftPanelAutoOpen();
        this.refreshGiftPanelState();
        StatusBarHelper.getInstance().setStatusBarDarkMode(false);
        this.updateVideoScreenState();
        // Pushes the current screen size through the size-change path, so sizing is applied on
        // return and not only on the next resize.
        this.onSizeChanged(this.getScreenWidth(), this.getScreenHeight());
        this.applyPendingVisibility();
    }

    private void updateVideoScreenState() {
        // Branch order matters. Concert room 2 without the live flag is checked before mute. The
        // owner check applies only to switched scenes, or to concert room 2 with the flag set.
        if (this.isConcertRoom2() && !this.anchorLiveFlag) {
            this.updateAnchorInfoWidth(true);
        } else if (this.isVideoMuted()) {
            this.applyGiftOffset(this.roomModel.getFollowStatus(this.roomPresenter.getPlayerState().getAnchorId()));
        } else if (this.isSceneSwitched() || this.isConcertRoom2()) {
            if (this.roomPresenter.isOwner()) {
                this.applyGiftOffset(this.roomModel.getFollowStatus(this.roomPresenter.getPlayerState().getAnchorId()));
            } else {
                this.updateAnchorInfoWidth(true);
            }
        }
    }

    private void updateRoomContentLayers() {
        // Status bar padding is applied only outside full screen, and only once the content view
        // exists.
        if (!this.isFullScreen && this.roomContentView != null) {
            RelativeLayout roomLayout = (RelativeLayout) this.roomContentView.findViewById(R.id.rl_room_content);
            RelativeLayout closeLayout = (RelativeLayout) this.roomContentView.findViewById(R.id.rl_close_layer);
            StatusBarHelper.getInstance().applyStatusBarPadding(roomLayout, true);
            StatusBarHelper.getInstance().applyStatusBarPadding(closeLayout, true);
            StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(roomLayout, StatusBarHelper.getInstance().getStatusBarHeight(), false);
            StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(closeLayout, StatusBarHelper.getInstance().getStatusBarHeight(), false);
        }
    }

    @Override
    public void setFooter(RankedItem ae1) {
        // Effects that arrive while the UI is hidden are dropped, not queued for later.
        if (this.isHidingUi) {
            Logger2.debug(this.tagName, "showEffectWindows_mIsHiddingUi:" + this.isHidingUi);
        } else if (this.giftEffectController != null) {
            this.giftEffectController.enqueueGift(ae1);
        }
    }

    @Override
    public void showGiftBoardItem(GiftData ab1, boolean z1) {
        Logger2.debug(this.tagName, "showGiftBorardItem_mIsHiddingUi:" + this.isHidingUi);
        // Gift board items follow the same rule. They are dropped while hidden or while
        // gbb_gift_send_area is null.
        if (!this.isHidingUi && this.gbb_gift_send_area != null) {
            Logger2.debug(this.tagName, "showGiftBorardItem");
            this.gbb_gift_send_area.addGiftData(z1, ab1);
        }
    }

    @Override
    public void onBarrageSwitch(BarrageSwitchEvent event) {
        Logger2.debug(this.tagName, "onCloseBarrage: " + event.roomId + " is_open: " + event.isOpen);
        if (event.isOpen) {
            // Posted as a system chat message, so the barrage change shows in the chat list.
            this.roomModel.addSystemMessage("系统消息: 当前房间开启了弹幕功能");
        } else {
            this.roomModel.addSystemMessage("系统消息: 当前房间关闭了弹幕功能");
        }
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        this.requestRoomData();
    }

    public interface RoomCallback {
        void onCloseRequest();
    }

    public enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN
    }

    /**
     * Wraps the enter options so the room-enter event can be sent later from a Runnable.
     */
    class EnterRoomTask implements Runnable {
        private RoomEnterOptions task;

        public EnterRoomTask(RoomEnterOptions options) {
            this.task = options;
        }

        @Override
        public void run() {
            RoomView.this.sendEnterRoomEvent(this.task);
        }
    }

    private void resetVideoScreenSize() {
        Logger2.debug(this.tagName, "changeScreenSizeByAnchor:   xiaohengping!!!!!!===else");
        this.updateConcertMarginTop();
        // New params are set only when the size differs, which avoids a needless re-layout. Width
        // -1 is MATCH_PARENT. updateConcertMarginTop runs first because its result becomes the top
        // margin.
        if (LayoutUtils.sizeDiffers(this.rl_video_player, -1, this.videoHeight)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.videoHeight);
            layoutParams.topMargin = this.concertMarginTop;
            this.rl_video_player.setLayoutParams(layoutParams);
        }
    }

    private void applyFullscreenState(boolean z1) {
        // Only false applies the full-screen layout. true leaves the layout unchanged.
        if (!z1) {
            Logger2.debug(this.tagName, "changeScreenSizeByAnchor:  xiaohengping!!!!!!===fullscreen");
            this.setFullScreenLayout();
        }
    }

    private void resetChatAreaSize() {
        this.resetVideoScreenSize();
        // The height change runs later from the view's message queue. chatAreaHeight therefore
        // changes only then, after setGiftPanelMargin and updateLotteryNoticeLayout below have
        // already run.
        this.chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                boolean isSmall;
                if (RoomView.this.chatRecyclerView != null) {
                    ViewGroup.LayoutParams layoutParams = RoomView.this.chatRecyclerView.getLayoutParams();
                    // Layout params are replaced only when the height is not already the
                    // small-horizontal height.
                    isSmall = layoutParams.height == RoomView.this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                    if (!isSmall) {
                        layoutParams.height = RoomView.this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
                        RoomView.this.chatRecyclerView.setLayoutParams(layoutParams);
                    }
                    Logger2.debug(RoomView.this.tagName, "setSmallScreenSize:  screen!!!!!!_paramChatNotNeedResetLayout:" + isSmall);
                }
                RoomView.this.chatAreaHeight = RoomView.this.context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height);
            }
        });
        this.setGiftPanelMargin(false);
        this.updateLotteryNoticeLayout(false);
    }

    @Override
    public void setEnabled(boolean z1) {
        this.setPairFlag(true, z1);
    }

    @Override
    public void setFreeFlowerProgress(int count, int progress, int max, boolean flag) {
        // Applies only when flag equals !isConcertRoom2(): true for other rooms, false for concert
        // room 2. Any other call is ignored entirely.
        if (!this.isConcertRoom2() == flag) {
            this.freeFlowerCount = count;
            // A progress of -1000 is replaced before use. With count 20 it becomes 0 and the bar
            // ends full. Otherwise it becomes max and the bar ends empty.
            if (progress == -1000) {
                if (count == 20) {
                    progress = 0;
                } else {
                    progress = max;
                }
            }
            // pendingInvitedFlag holds the last count seen, so updateFreeFlowerCount runs only
            // when the count changes.
            if (pendingInvitedFlag != count) {
                pendingInvitedFlag = count;
                this.updateFreeFlowerCount();
            }
            // Max is updated before progress, so the new progress is set against the new max.
            if (this.freeFlowerMax != max) {
                this.freeFlowerMax = max;
                this.pb_free_flower.setMax(max);
            }
            // The bar shows what remains, e.g. max 300 and progress 120 give 180. A progress above
            // max clamps to 0.
            int progressValue = Math.max(max - progress, 0);
            if (this.pb_free_flower.getProgress() != progressValue) {
                this.pb_free_flower.setProgress(progressValue);
            }
        }
    }

    private void showGuildInviteDialog(final EventRoomDetail detail) {
        String content = detail.roomName + "邀请您加入" + detail.avatarUrl + "后援团，是否接受并加入后援团？";
        Logger2.error("inviteToJoinVideoGuildNotify", " content:" + content);
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, content) {
            @Override
            public String getDisplayName() {
                return "后援团邀请";
            }

            // Outcomes: notifyCallback sends Accept, onHide sends Refuse and onShow sends Ignore.
            @Override
            public void notifyCallback() {
                // The dialog waits in a queue and its callbacks run later, so roomPresenter is
                // checked in each one.
                if (RoomView.this.roomPresenter != null) {
                    RoomView.this.roomPresenter.showItem(GuildInviteType.OVGI_Accept.swigValue(), detail);
                }
            }

            @Override
            public void onHide() {
                if (RoomView.this.roomPresenter != null) {
                    RoomView.this.roomPresenter.updateItem(GuildInviteType.OVGI_Refuse.swigValue(), detail);
                }
                // Refuse and Ignore advance the dialog queue here. Accept does not call
                // dismissAndShowNext.
                DialogManager.getInstance().dismissAndShowNext();
            }

            @Override
            public void onShow() {
                if (RoomView.this.roomPresenter != null) {
                    RoomView.this.roomPresenter.updateItem(GuildInviteType.OVGI_Ignore.swigValue(), detail);
                }
                DialogManager.getInstance().dismissAndShowNext();
            }

            @Override
            public String getDescription() {
                return "接受";
            }

            @Override
            public String getSecondaryText() {
                return "拒绝";
            }

            @Override
            public boolean isSelectable() {
                return true;
            }
        }, DialogManager.DialogType.CommonQueue);

        // Runs right after the dialog is queued, whether or not it is on screen yet.
        this.hideGiftPanelIfShowing();
    }

    // warns after a delay when the live show is watched over a mobile connection
    private void showNonWifiWarning() {
        UiHandler.getInstance().postDelayed(3000L, new Runnable() {
            @Override
            public void run() {
                // These conditions are checked when the task runs, three seconds after the call,
                // not when it is scheduled. The warning shows only if the presenter is stopped and
                // the connection is up but not Wi-Fi.
                if (NetworkUtils.isConnected(RoomView.this.context) && RoomView.this.roomPresenter.isStopped() && NetworkUtils.isConnected(RoomView.this.context) && !NetworkUtils.isWifi(RoomView.this.context)) {
                    DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "您正在非wifi环境下看直播，继续观看将消耗流量") {
                        @Override
                        public String getDisplayName() {
                            return "注意";
                        }

                        @Override
                        public void notifyCallback() {
                            // The first button leaves through enterNormalRoomMode. The second only
                            // closes the dialog, since onHide does nothing.
                            RoomView.this.enterNormalRoomMode();
                        }

                        @Override
                        public void onHide() {
                        }

                        @Override
                        public String getDescription() {
                            return "退出";
                        }

                        @Override
                        public String getSecondaryText() {
                            return "继续观看";
                        }
                    }, DialogManager.DialogType.CommonQueue);

                    // Set only when the warning is actually queued.
                    RoomView.this.roomPresenter.setRepeat(false);
                }
            }
        });
    }


}
