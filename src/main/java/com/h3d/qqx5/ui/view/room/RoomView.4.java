package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoRoomModel;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.AdvertisementWebFragment;
import com.h3d.qqx5.ui.view.NoOpItemAnimator;
import com.h3d.qqx5.ui.view.NoneTouchWebView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.SpecialGiftAnimator;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;

public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, Notifier
        , UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {

    private static final int loadingBackgroundRes = R.drawable.bg_loadingbackground;
    /**
     * Static, so its value is shared by every RoomView instance.
     */
    public static int globalState = 0;
    protected int pendingState;
    PublicChatView.ChatVisibilityListener chatViewListener;
    private PrivateChatView videoController;
    private PublicChatView publicChatView;
    private RoomGiftAgainView enterRoomHelper;
    private RollText rollText;
    private int roomIdWillEnter;
    private BaseFragment parentFragment;
    private PlayerBaseCardView moreEffectView;
    private RecyclerView chatRecyclerView;
    private boolean anchorLiveFlag;
    private boolean isAutoPlay;
    private boolean isChatEnabled;
    private boolean isBarrageEnabled;
    private AnchorCardView anchorCardView;
    private SpecialGiftAnimator giftEffectController;
    private MoreButtonBoardLayout moreButtonBoard;
    private ShareChannelView shareBoard;
    private int concertRoomId;
    private FollowAnchorView followAnchorView;
    private CommonActivityPanelView commonActivityPanel;
    private PKGiftPanelView videoController2;
    private boolean isKeyboardShowing;
    private ChatRecycleAdapter chatAdapter;
    private LoadingView loadingView2;
    private
    @FieldTag
    GiftBaseBoard gbb_gift_send_area;
    private
    @FieldMarker
    RelativeLayout img_have_new_message;
    private
    @FieldTag
    RelativeLayout rl_barrage_area;
    private
    @FieldTag
    RelativeLayout rl_bottom_button_area;
    private
    @FieldMarker
    RelativeLayout rl_dedication_rank_containor;
    private
    @FieldTag
    RelativeLayout rl_room_content;
    private
    @FieldTag
    RelativeLayout rl_room_content_gifteffect_layout;
    private
    @FieldTag
    FrameLayout rl_video_titile_radio;
    private
    @FieldTag
    RelativeLayout rl_vip_enter_room_s_eff_layout;
    private
    @FieldTag
    RoomSlidingContainer sliding_container;
    private
    @FieldTag
    NoneTouchWebView wv_h5_layout;
    private final int layoutOffset;
    private final int layoutSize;
    public boolean isActive;
    public int currentState;
    private VideoRoomModel roomModel;
    private List<Integer> pendingIds;
    private VideoRoomContracts.Presenter roomPresenter;
    private boolean isFullScreen;
    ShareChannelView.CheckAppInstallListener shareListener;
    private WeekStarQuickSendGiftView weekStarGiftView;
    private RoomEventDispatcher roomStateView;
    private AnchorTaskView anchorTaskModule;
    private Animator.AnimatorListener animatorListener;
    private int animationState;
    GiftBaseBoardItem.OnPlayerHeaderClickListener giftBoardCallback;
    private boolean anchorTaskEnabled;
    private boolean chatViewVisible;
    private RoomView.EnterRoomTask enterRoomTask;
    private RoomViewFlags footerOverlay;
    private RoomViewFlags headerOverlay;
    FollowAnchorView.ActionListener followAnchorCallback;
    private ArrayList<Integer> activityIdsA;
    private ArrayList<Integer> activityIdsB;
    private ArrayList<Integer> activityIdsC;
    private boolean isHidingUi;
    GiftBaseBoardItem.CommonActivityEffectsCallBack giftBoardCallback2;
    private boolean isDragging;
    GifSharePreviewView.GifShareListener gifShareListener;
    private CommonActivityPanelView.ActivityPanelCallback boxCallback;
    RollText.OnBarrageClickListener rollTextListener;
    PKGiftPanelView.SendGiftCallBack videoListener;

    /**
     * Defers executeEnterRoom so it can run later with the options captured at construction.
     */
    class EnterRoomTask implements Runnable {
        private RoomEnterOptions enterRoomParams;

        public EnterRoomTask(RoomEnterOptions enterRoomParams) {
            this.enterRoomParams = enterRoomParams;
        }

        @Override
        public void run() {
            RoomView.this.executeEnterRoom(enterRoomParams);
        }
    }

    public interface RoomTaskCallback {
        void onCallback();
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
     * Rebuilds the chat list from scratch on every call; any list already attached is removed
     * first, so only one exists at a time. marginTop is used as the list's height in pixels, not
     * as a margin.
     */
    private void initChatView(int marginTop, boolean clickDrag) {
        Logger2.debug(logTag, "initChatView:" + marginTop + "---isFromTouch:" + clickDrag);
        if (chatRecyclerView != null && chatRecyclerView.getParent() != null) {
            rl_room_content.removeView(chatRecyclerView);
        }
        chatRecyclerView = new RecyclerView(context);
        // The fixed id lv_chat_list is what the barrage and VIP layers anchor to below, so every
        // rebuilt list must reuse it.
        chatRecyclerView.setId(R.id.lv_chat_list);
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setItemAnimator(new NoOpItemAnimator());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginTop);
        lp.addRule(RelativeLayout.ABOVE, R.id.rl_bottom_button_area);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.iv_free_gift_anim);
        chatRecyclerView.setLayoutParams(lp);
        // img_have_new_message must already be a child of rl_room_content, at index 1 or higher.
        // Inserting at index - 1 puts the list before the child just below the badge, so both that
        // child and the badge are drawn over the list.
        int index = rl_room_content.indexOfChild(img_have_new_message);
        rl_room_content.addView(chatRecyclerView, index - 1);
        chatRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        chatRecyclerView.setVerticalFadingEdgeEnabled(true);
        chatRecyclerView.setFadingEdgeLength(DensityUtil.dpToPx(2.0F));
        chatRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatRecyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(1.0F));
        chatRecyclerView.setVerticalScrollBarEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseApplication());
        layoutManager.a(true);
        chatAdapter = new ChatRecycleAdapter(chatRecyclerView,
                layoutManager, false, logTag);
        chatAdapter.saveState(roomModel.getChatHistory());
        chatAdapter.d();

        chatAdapter.setActionListener(new ChatRecycleAdapter.ChatActionListener() {

            @Override
            public void onPlayerClicked(final long uid) {
                // The rank container stops taking clicks here; nothing in this listener makes it
                // clickable again.
                rl_dedication_rank_containor.setClickable(false);
                enableClicksDelayed();
                boolean hasMenu = roomModel.hasMenu(uid);
                reportPlayerCardClick(uid, 6, hasMenu, "queary_player_card_chat_area", "player_card_chat_area");
                // 6 matches the source value passed to reportPlayerCardClick just above, so the
                // two must change together.
                animationState = 6;

            }

            @Override
            public void onPictureClicked(String url) {
                Logger2.debug(logTag, "(onPictrueItemClicked) pictrueUrl:" + url);
            }


            @Override
            public void onMessageClicked(long fromUid) {
                showAnchorCardSource(fromUid, "ROOM_FRAGMENT_CHAT_AREA");
            }
        });
        chatAdapter.setBottomListener(new ChatRecycleAdapter.OnBottomStateListener() {

            @Override
            public void onBottomStateChanged(int state) {
                // The adapter's state is passed straight in as the badge's visibility. It must
                // therefore be View.VISIBLE, INVISIBLE or GONE.
                img_have_new_message.setVisibility(state);
            }
        });

        chatAdapter.setFromTouch(clickDrag);
        layoutManager.b(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setAdapter(chatAdapter);
        // The list is drawn with a software layer instead of a hardware one.
        chatRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chatAdapter.d();
        // Re-anchors the barrage layer above the newly built list. If it has no layout params yet,
        // it is left alone.
        RelativeLayout.LayoutParams paramsBarrage = (RelativeLayout.LayoutParams) rl_barrage_area.getLayoutParams();
        if (paramsBarrage != null) {
            paramsBarrage.addRule(RelativeLayout.ABOVE, R.id.lv_chat_list);
        }
        // The VIP enter-room layer is anchored the same way, so it also sits above the chat list.
        RelativeLayout.LayoutParams paramsVipTicker = (RelativeLayout.LayoutParams) rl_vip_enter_room_s_eff_layout.getLayoutParams();
        if (paramsVipTicker != null) {
            paramsVipTicker.addRule(RelativeLayout.ABOVE, R.id.lv_chat_list);
        }
        layoutManager.b(0, 0);
    }

    private void initPanelIcons() {

        // Filled lazily only once, so repeated calls add no duplicate ids.
        if (pendingIds == null) {
            pendingIds = new ArrayList<Integer>();
            pendingIds.add(R.drawable.icon_redukekaiqi);
            pendingIds.add(R.drawable.btn_rudubaoxiangnormal);
        }

    }

    /**
     * Each list is filled only when null, so repeated calls keep four entries per list.
     */
    private void initLoadingIcons() {
        if (activityIdsA == null) {
            activityIdsA = new ArrayList<Integer>();
            activityIdsA.add(R.drawable.loadingtext001);
            activityIdsA.add(R.drawable.loadingtext002);
            activityIdsA.add(R.drawable.loadingtext003);
            activityIdsA.add(R.drawable.loadingtext004);
        }
        if (activityIdsB == null) {
            activityIdsB = new ArrayList<Integer>();
            activityIdsB.add(R.drawable.gift_jiazaizhong1);
            activityIdsB.add(R.drawable.gift_jiazaizhong2);
            activityIdsB.add(R.drawable.gift_jiazaizhong3);
            activityIdsB.add(R.drawable.gift_jiazaizhong4);
        }
        if (activityIdsC == null) {
            activityIdsC = new ArrayList<Integer>();
            activityIdsC.add(R.drawable.gift_jiazaizhong11);
            activityIdsC.add(R.drawable.gift_jiazaizhong22);
            activityIdsC.add(R.drawable.gift_jiazaizhong33);
            activityIdsC.add(R.drawable.gift_jiazaizhong44);
        }
    }

    private void initFollowAnchorView() {
        followAnchorView = new FollowAnchorView(context);
    }

    private void initCommonActivityPanel() {
        commonActivityPanel = new CommonActivityPanelView(context, this,
                isFullScreen, sliding_container);

        commonActivityPanel.setCommonActivityPanelCallBack(boxCallback);
    }

    /**
     * The panel reports clickable-control changes to the same callback that the activity panel
     * uses.
     */
    private void initGiftPanel() {
        videoController2 = new PKGiftPanelView(context, isFullScreen, sliding_container);
        videoController2.setSendGiftCallBack(videoListener);
        videoController2.setClickableControlCallBack(boxCallback);
    }

    private void initPublicChat() {
        publicChatView = new PublicChatView(getBaseApplication(), getMainActivity(),
                getService(VideoRoomModel.class), logTag,
                sliding_container, chatViewListener,
                false);

    }

    private void resetLoadingView() {
        resetLoadingState();
        loadingView2.show();
    }

    /**
     * Without a presenter, enterRoomHelper is not created.
     */
    private void initGiftAgainView() {
        if (null == roomPresenter)
            return;
        enterRoomHelper = new RoomGiftAgainView(context, sliding_container, roomPresenter.getRoomInfo());
    }

    /**
     * The old gift-again view is detached before being added again, because adding a view that
     * still has a parent throws.
     */
    private void addGiftAgainView(boolean isFromGiftBoard) {
        if (sliding_container != null) {
            sliding_container.removeView(enterRoomHelper.getRoomGiftAgainView());
        }
        // Sized to the full screen with zero margins, so it covers the whole sliding container.
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth,
                DensityUtil.screenHeight);
        mp.leftMargin = 0;
        mp.topMargin = 0;
        sliding_container.addView(enterRoomHelper.getRoomGiftAgainView(), mp);
        enterRoomHelper.setIsFromGiftBoard(isFromGiftBoard);
        enterRoomHelper.show();
    }

    /**
     * If the room was destroyed while this page was covered, it is re-entered with the saved
     * options. The room id is replaced by concertRoomId and the options are marked as reported.
     */
    @Override
    public void onExitHook() {
        boolean isRoomDestroyed = false;
        if (roomPresenter != null) {
            isRoomDestroyed = roomPresenter.isDestroyed();
        }
        this.roomPresenter.setLoop(false);
        Logger2.debug(logTag,
                "(RoomFragment)onExeBackFragmentAnimEndWhenBack: " + isRoomDestroyed + " fromTAG: " + pageTitle + AdvertisementWebFragment.class.getName());
        Logger2.debug(logTag, "onExeBackFragmentAnimEndWhenBack");
        if (isRoomDestroyed) {
            RoomEnterOptions enterRoomParams = (RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params");
            if (enterRoomParams != null) {
                Logger2.info(logTag + "[EnterRoom]",
                        "(onExeBackFragmentAnimEndWhenBack) before enterRoom  购票返回重新进房 enterRoomParams :" + enterRoomParams);
                enterRoomParams.setRoomId(concertRoomId);
                enterRoomParams.setReported(true);
                enterRoom(enterRoomParams);
            }
        }
        if (videoController != null) {
            videoController.updateSecretTipVisibility();
        }
    }

    private void setQuality(RoomEnterOptions roomEnterOptions) {
        roomPresenter.setPanel(roomEnterOptions);
    }

    /**
     * isDragging records whether the requested room was already current. finishSwitching reads it
     * to decide whether to load unread counts.
     */
    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        RoomEnterOptions roomEnterOptions = (RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params");
        if (roomEnterOptions != null) {
            Logger2.info(logTag + "[EnterRoom]", "(onInitWhenEnterAnimEnd) before enterRoom getValues enterRoomParams :" + roomEnterOptions);
            final int current_room_Id = roomModel.getCurrentRoomId();
            // already in the requested room: no new enter-room request
            if (roomEnterOptions.getRoomId() == current_room_Id) {
                isDragging = true;
                onRoomEnter();
            } else {

                isDragging = false;
                enterRoom(roomEnterOptions);
            }
        } else {
            // With no saved options nothing is entered; only an error dialog is queued.
            Logger2.error(logTag + "[EnterRoom]", "(onInitWhenEnterAnimEnd) has null value : enterRoomParams:" + roomEnterOptions);
            DialogManager.showMessageWithType("提示", null, "进入房间方式错误", DialogManager.DialogType.CommonQueue);
        }
    }

    /**
     * Clearing these lets the null-checked init methods build fresh views for the new layout.
     */
    @Override
    protected void onPreInflate() {
        videoController = null;
        anchorCardView = null;
        moreEffectView = null;
    }

    /**
     * A new private chat view is created and added to the sliding container at full size on every
     * call.
     */
    public void finishSwitching() {
        videoController = new PrivateChatView(getBaseApplication(), roomModel);
        sliding_container.addView(videoController.getRootView2(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoController.setListener(this);
        videoController.setActivity(getMainActivity());
        videoController.setParentView(sliding_container);
        videoController.setSmallLayout(isFullScreen);
        if (isDragging && videoController != null) {
            videoController.loadUnreadCounts();
        }
    }

    /**
     * Drives the item state and the red point from the same flag.
     */
    private void  updateAnchorTaskButton(boolean enabled) {
        moreButtonBoard.setItemState(MoreButtonType.MBT_AnchorTask.swigValue(), enabled);
        if (enabled){
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
        }else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_AnchorTask.swigValue());
        }
    }

    /**
     * The flag is inverted: true hides the anchor-task button and false shows it. hasReward is
     * applied last, so its red point setting overrides the one made by show/hide.
     */
    private void refreshMoreButtons(boolean isTaskEnabled, boolean hasReward) {
        if (isTaskEnabled == true) {
            hideAnchorTaskButton();
        } else {
            showAnchorTaskButton();
        }
        updateAnchorTaskButton(hasReward);

    }

    /**
     * In full screen the split-screen follow layout is redone after every visibility change of
     * this item.
     */
    private void showAnchorTaskButton() {
        moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
        moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_AnchorTask.swigValue());
        if (isFullScreen == true) {
            updateSplitScreenFollowLayout();
        }
    }

    private void hideAnchorTaskButton() {
        moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_AnchorTask.swigValue());

        moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_AnchorTask.swigValue());
        if (isFullScreen) {
            updateSplitScreenFollowLayout();
        }
    }

    /**
     * Only creates the panel when onPreInflate has cleared it, so it is built once per layout.
     */
    private void initPlayerPanel() {
        if (moreEffectView == null) {
            moreEffectView = new PlayerBaseCardView(getBaseApplication(), sliding_container, logTag, isFullScreen);
        }

    }

    /**
     * Built only once per layout, then added to the container hidden until a card is shown.
     * Subscribe changes from the card are forwarded to setOnline.
     */
    private void initAnchorCard() {
        if (anchorCardView == null) {
            anchorCardView = new AnchorCardView(context, null, rl_room_content,
                    sliding_container, parentFragment, isFullScreen, logTag, roomPresenter, true);
            anchorCardView.setAnchorCardCallback(new AnchorCardView.AnchorCardCallback() {
                @Override
                public void onSubscribeChanged(long uin, boolean isSubScribed) {
                    setOnline(uin, isSubScribed);
                }
            });
            anchorCardView.setMainActivity(getMainActivity());
            anchorCardView.setTicketState(isConcertRoom2(), anchorLiveFlag);
            sliding_container.addView(anchorCardView);
            anchorCardView.setCardVisibility(View.GONE);
        }
    }

    /**
     * Barrage text flies from both sides only when not in full screen.
     */
    private void initBarrage() {
        rollText = new RollText(getBaseApplication(), isFullScreen,
                this);
        rollText.setBelongUIName(logTag);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rollText.setLayoutParams(lp);
        rollText.setIs_two_side_fly(!isFullScreen);
        rollText.setOnBarrageClickListener(rollTextListener);
        rollText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rl_barrage_area.addView(rollText);
    }

    private void initGiftSendArea() {
        gbb_gift_send_area.setBaseFragment(this);
        gbb_gift_send_area
                .setOnPlayerHeaderClickListener(giftBoardCallback);
        gbb_gift_send_area.setCommonActivityEffectsCallBack(giftBoardCallback2);
        gbb_gift_send_area.setTag(logTag);
    }

    private void initSharePanel() {
        shareBoard = new ShareChannelView(sliding_container, context);
        shareBoard.setCheckAppInstallListener(shareListener);
        shareBoard.setPictureKey(logTag);
        shareBoard.updateFullScreen(isFullScreen);
    }

    /**
     * Ratio passed with the screen width to DensityUtil.scaleInt to size the video area outside
     * full screen. It is protected, so subclasses can change the ratio.
     */
    protected float clearRecycleList() {
        return 1.333F;
    }

    private void initGiftEffectView() {

        giftEffectController = new SpecialGiftAnimator(
                context, logTag, rl_room_content_gifteffect_layout, rl_video_titile_radio,
                wv_h5_layout, isFullScreen);

    }

    /**
     * In full screen the video area fills its parent; otherwise its height comes from the screen
     * width.
     */
    private void updateVideoLayout() {
        if (isFullScreen) {
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rl_video_titile_radio.setLayoutParams(videoParams);
        } else {
            // pendingState keeps the computed non-full-screen video height.
            pendingState = DensityUtil.scaleInt(DensityUtil.screenWidth, clearRecycleList());
            rl_video_titile_radio.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, pendingState));
        }
    }

    /**
     * Each null check allows this to run before the gift area or the effect controller exists.
     */
    private void refreshLandscapeState() {
        if (gbb_gift_send_area != null) {
            gbb_gift_send_area.setFullScreen(isFullScreen);
        }
        if (giftEffectController != null) {
            giftEffectController.setReversed(isFullScreen);
            giftEffectController.hideWebView();
        }
    }

    private void initPublicChatKeyboard() {

        ViewUtils2.setKeyboardListenerForView(publicChatView.getContainerView(),
                getMainActivity(), new ViewContracts.StateListener() {

                    @Override
                    public void onStateChanged(boolean isShow, int heightSoftInput) {
                        processPublicChatKeyboard(isShow, heightSoftInput);
                    }
                });

    }

    /**
     * Works out how far the room content moves up for the chat input. Priority is keyboard, then
     * face panel, then quick speech; with none of them open it returns to 0.
     */
    private void processPublicChatKeyboard(boolean isShow,
                                           int heightSoftInput) {
        Logger2.debug(logTag, "DEBUG_KEYBOARD(processPublicChatKeyboard) softInputShow " + isShow + " height:" + heightSoftInput + "_publicChat.isToShowFace():"
                + publicChatView.isToShowFace());

        // In full screen the content never moves. Only the hide callback fires, and it fires on
        // every hide.
        if (isFullScreen) {
            if (!isShow && publicChatView != null) {
                Logger2.debug(logTag,
                        "DEBUG_KEYBOARD(processPublicChatKeyboard) : callback kb hide!");
                publicChatView.onSoftInputHidden();
            }
        } else {
            int offsetMargin = DensityUtil.dpToPx(5.0F);
            int barHeight = DensityUtil.dpToPx(51.0F);
            int targetTranslateY = 0;
            if (isShow) {
                // Worked example at density 3: offset 15px and bar 153px. A 150px min bar with an
                // 800px keyboard gives -(15 + 150 + 800 - 153) = -812.
                targetTranslateY = -(offsetMargin + (publicChatView.getMinBarHeight() + heightSoftInput) - barHeight);
            } else if (publicChatView.isToShowFace()) {
                targetTranslateY = -(offsetMargin
                        + (publicChatView.getFacePagerHeight() + publicChatView.getMinBarHeight()) - barHeight);
                Logger2.debug("targetTranslateY", "targetTranslateY " + targetTranslateY);
            } else if (publicChatView.isToExpressSpeech2()) {
                targetTranslateY = -(offsetMargin + (publicChatView.getSpeakQuickWidth() + publicChatView.getMinBarHeight())
                        - barHeight);
            } else {
                targetTranslateY = 0;
            }

            // currentState holds the last applied offset. When the target is unchanged, both the
            // translation and the hide callback are skipped, so outside full screen a hide that
            // keeps the same offset is never reported.
            if (currentState == targetTranslateY) {
                Logger2.debug(logTag,
                        "DEBUG_KEYBOARD(processPublicChatKeyboard) skip animating:" + isActive + " targetTY:" + targetTranslateY);
            } else {
                currentState = targetTranslateY;
                if (!isFullScreen) {
                    translateByKeyboard(targetTranslateY);
                }

                if (!isShow && publicChatView != null) {
                    Logger2.debug(logTag,
                            "DEBUG_KEYBOARD(processPublicChatKeyboard) : callback kb hide!");
                    publicChatView.onSoftInputHidden();
                }
            }
        }

    }
}
