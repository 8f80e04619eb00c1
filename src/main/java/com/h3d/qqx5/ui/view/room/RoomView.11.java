package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.LayoutUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;
import view.GlRenderView;
import view.ScreenshotSource;

public class RoomView extends BaseFragment
  implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, Notifier,
  UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener,
  MoreButtonItem.RedPointListener
{

  public static final int MODE_FIRST = 1;
  public static final int MODE_SECOND = 2;
  public static final boolean DEBUG_ENABLED = true;
  boolean chatInitialized;
  protected VideoPlayState vpsState;
  private RoomChatRecyclerInfo roomStateView;
  private VideoRoomContracts.VideoRoomView roomPresenter;
  private int offset;
  int concertMarginTop;
  private boolean firstEnter;
  private boolean anchorLiveFlag;
  private Bitmap bitmapCache;
  private List<EventNotifyRoomActivityComplete> chatMessages;
  private boolean isFullScreen;
  private boolean canDrag;
  private boolean activityClickLocked;
  private boolean anchorTaskEnabled;
  private boolean isAnchorFullScreen;
  private ScreenshotSource activeGlSurface;
  private String anchorName;
  private Animator.AnimatorListener animatorListener;
  AnchorTaskView.TaskListener taskListener;
  ScreenshotView.ScreenshotListener screenshotCallback;
  private PrivateChatView videoController;
  private AnchorCardView anchorCardView;
  private VideoRoomView roomModel;
  private final int bottomMarginA;
  @FieldMarker
  private ImageView iv_super_fans_rank;
  @FieldMarker
  private TextView tv_concert_buy_ticket;
  @FieldTag
  private TextView tv_room_roomid;
  @FieldTag
  private TextView tv_roominfo_anchor_name;
  @FieldTag
  private TextView tv_roominfo_player_count;
  @FieldTag
  private ImageView iv_concert_mask_img;
  @FieldTag
  private ImageView iv_foreground_mask_img;
  @FieldTag
  private ImageView iv_video_mask_img;
  @FieldTag
  private RelativeLayout rl_video_player;
  @FieldTag
  private CommonAnchorPortraitView room_title_head_view;
  @FieldTag
  private RoomSlidingContainer sliding_container;
  @FieldMarker
  private HotBoxLayout hb_layout;
  @FieldMarker
  private ImageView btn_box;
  @FieldMarker
  private TextView tv_current_bit_ratios;
  private MoreButtonBoardLayout moreButtonBoard;
  private ChatRecycleAdapter chatAdapter;
  private View headerView;
  private View footerView;
  private RecyclerView chatRecyclerView;
  private PublicChatView publicChatView;
  private LinearLayout bitRatioContainer;

  private void updateAnchorInfoView()
  {
    Logger2.debug(tagName, " isHaveNoConcertTickets: 无门票开播名称设置: false!!! mCurrentVideoState: " + this.vpsState);
    this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState().getNickName());
    this.iv_super_fans_rank.setVisibility(View.VISIBLE);
    this.room_title_head_view.showLevelText();
    this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), this.roomPresenter
      .getPlayerState() != null ? this.roomPresenter.getPlayerState().getImageUrl() : "", false);
    this.room_title_head_view.updateVipAndLevel(this.roomPresenter.getPlayerState().getAnchorLevel(),
      this.roomModel.isVip(), true);
  }

  private void loadConcertMaskImage()
  {
    if (this.footerView != null)
    {
      // 4 is INVISIBLE, so the footer keeps its layout space while the GL view is hidden behind
      // the concert mask.
      this.footerView.setVisibility(4);
      this.roomModel.setGlViewHidden();
    }
    Drawable drawable = getImageCache().loadImage(this.tagName, this.roomModel.getConcertMaskUrl(), this.iv_concert_mask_img,
      R.drawable.bg_morenbackground, new ImageLoadCallback()
      {
        @Override
        public void onImageLoaded(String key, View view, Drawable drawable)
        {
          ImageView ivSrcBg = (ImageView)view;
          if (drawable != null) {
            ivSrcBg.setImageDrawable(drawable);
          }
        }
      });
    // The directly returned drawable and the callback drawable are each applied only when
    // non-null, so a miss leaves the placeholder.
    if (drawable != null) {
      this.iv_concert_mask_img.setImageDrawable(drawable);
    }
  }

  private void refreshTicketState() {
    Logger2.debug(this.tagName, "hasTicketAndIsLiving: !!!");
    boolean isLiving = this.roomModel.isLiving();

    // Not living: slides are shown, level, fans rank, ticket and bitrate views are hidden, the
    // head falls back to the default concert icon and the level is cleared.
    if (!isLiving) {
      Logger2.debug(this.tagName, "loadImg_OnEnteRoomSuccess_isConcert:" + isConcertRoom2() + "---_changeVideoPlayerState:" + this.vpsState + "---" + "isLiving:" + isLiving);
      flashView();
      this.room_title_head_view.hideLevelText();
      this.tv_roominfo_anchor_name.setText(this.anchorName);
      this.iv_super_fans_rank.setVisibility(View.GONE);
      this.tv_concert_buy_ticket.setVisibility(View.GONE);
      this.tv_current_bit_ratios.setVisibility(View.GONE);

      this.room_title_head_view.setHeadDrawable(this.tagName, R.drawable.icon_yanchanghuimorentouxiang);
      this.room_title_head_view.updateVipAndLevel(-1, false, false);

      updateAnchorInfoWidth(true);
      this.btn_box.setVisibility(View.GONE);
      hideAnchorTaskButton();

      this.publicChatView.onLiveStopped();
      hideCurrentBitRatio();

    }
    else
    {
      Logger2.debug(this.tagName, "hasTicketAndIsLiving: ==living!!!" + this.vpsState);

      this.tv_concert_buy_ticket.setVisibility(View.GONE);
      this.tv_current_bit_ratios.setVisibility(View.VISIBLE);
      hideAnchorTaskButton();
      this.iv_super_fans_rank.setVisibility(View.VISIBLE);
      this.room_title_head_view.showLevelText();
      this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState().getNickName());
      updateAnchorInfoWidth(this.roomModel.isFollowingAnchor(this.roomPresenter.getPlayerState().getPstid()));

      this.publicChatView.onLiveStarted();
      this.iv_super_fans_rank.setVisibility(View.VISIBLE);

      // The box button comes back only when the hot box layout is closed; an open hot box keeps it
      // hidden.
      if ((this.btn_box != null) && (this.hb_layout != null) && (!this.hb_layout.isOpened())) {
        this.btn_box.setVisibility(View.VISIBLE);
      }

      // The null check covers only the URL argument; an empty string is passed when there is no
      // player state.
      this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), this.roomPresenter
        .getPlayerState() != null ? this.roomPresenter.getPlayerState().getImageUrl() : "", false);

      showCurrentBitRatioIfLiving();
    }
  }

  private void showBuyTicketDialog(final boolean hasTicket, int reason)
  {
    Logger2.debug(this.tagName, "(onEnteRoomError) noticeBuyTicket  购票弹框!");

    DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "对不起，拥有门票才可以进入本房间")
    {
      @Override
      public String getDisplayName() {
        return "提示";
      }

      @Override
      public String getDescription() {
        return "购票";
      }

      @Override
      public String getSecondaryText() {
        return "关闭";
      }

      @Override
      public void onHide()
      {
        // Hiding the dialog by any route returns the room to normal mode.
        RoomView.this.enterNormalRoomMode();
      }

      @Override
      public void notifyCallback()
      {
        // With a ticket, looping is enabled and the ticket jump target opened; without one, the
        // sliding container is made visible again.
        if (hasTicket) {
          if (RoomView.this.roomPresenter != null) {
            RoomView.this.roomPresenter.setLoop(true);
          }
          AdvertisementJumpUtil.enterRoomOrOpenBrowser(RoomView.this.roomModel.getTicketJumpTarget(), 1,
            EnterRoomSource.ERS_Normal.swigValue());
        }
        else {
          RoomView.this.roomPresenter.setContainerVisible(RoomView.this.sliding_container, true, RoomView.this.isFullScreen);
        }
      }
    }, DialogManager.DialogType.CommonQueue);
  }

  private void updateVideoLayout2()
  {
    if (isConcertRoom2())
      if ((!this.isFullScreen) && ((!this.canDrag) || (!this.isAnchorFullScreen))) {
        resetVideoScreenSize();
      }
      else
        setFullScreenLayout();
    else {
      // Non-concert rooms update the sliding container first, then fill the screen if either
      // full-screen flag is set.
      updateSlidingContainer();
      if (!this.isFullScreen)
        if (!this.isAnchorFullScreen)
          resetVideoScreenSize();
        else
          setFullScreenLayout();
      else
        setFullScreenLayout();
    }
  }

  private void updateConcertControls()
  {
    if ((isConcertRoom2()) && (isPackageGiftEnabled()))
      showCurrentBitRatioIfLiving();
    else
      hideCurrentBitRatio();
  }

  private void updateConcertMarginTop()
  {
    // Top margin is 89 dp plus the status bar when supported. At density 3.0 that is 267 px, and
    // with a 72 px status bar it becomes 339 px.
    this.concertMarginTop = DensityUtil.dpToPx(89.0F);
    if (StatusBarHelper.isSupported()) {
      this.concertMarginTop = (this.concertMarginTop + StatusBarHelper.getInstance().getStatusBarHeight());
    }
    Logger2.debug(this.tagName, "(changeConcertMarginTop) : tv_current_bit_ratios  concertMarginTop:" + this.concertMarginTop + " statusBarHeihgt:" + StatusBarHelper.getInstance().getStatusBarHeight());
  }

  private void setFullScreenLayout()
  {
    Logger2.debug(this.tagName, "changeToFullScreen:  FullScreen !!!!!!");
    // -1 is MATCH_PARENT; the params are replaced only when needsResize reports a difference, so
    // repeated calls don't re-lay out the player.
    if (LayoutUtils.needsResize(this.rl_video_player, -1, -1))
    {
      RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(-1, -1);
      rparams.height = -1;
      rparams.width = -1;
      this.rl_video_player.setLayoutParams(rparams);
    }
  }

  private String getConcertPicCacheKey()
  {
    return "concertNeedRecyclePic";
  }

  private void cacheSlidePics() {
    ViewUtils2.preloadShareBitmap("ShareSlidePic", this.roomModel.getSlidePics(), this.context, getImageCache(), getCacheStrategy());
  }

  @Override
  public void flashView() {
    Logger2.debug(this.tagName, "(showConcertSlide) !");

    // Slide pictures are preloaded before the concert check, so non-concert rooms still fill the
    // share cache.
    cacheSlidePics();

    if (!isConcertRoom2()) {
      return;
    }

    if (this.roomModel.getSlidePics().size() > 0) {
      // The previous concert picture is recycled under its fixed key before the first slide is
      // loaded under the same key.
      getImageCache().recycle(getConcertPicCacheKey(), getCacheStrategy());
      Logger2.debug(this.tagName, "showConcertSlide: pics: " + this.roomModel.getSlidePics());
      if (!"".equals(this.roomModel.getSlidePics().get(0))) {
        Logger2.debug(this.tagName, "showConcertSlide: pics: " + (String)this.roomModel.getSlidePics().get(0) + " ==if ");
        final String _url = (String)this.roomModel.getSlidePics().get(0);
        // The URL is remembered so the empty-list branch can cancel it; the callback clears it
        // once a drawable arrives.
        this.roomModel.setLastSlideLoadingUrl(_url);
        Drawable drawable = getImageCache().loadImage(getConcertPicCacheKey(), _url, this.iv_video_mask_img,
          R.drawable.bg_morenbackground, new ImageLoadCallback()
          {
            @Override
            public void onImageLoaded(String key, View view, Drawable drawable)
            {
              Logger2.debug(RoomView.this.tagName, "(showConcertSlide)(OnImageLoaded) ");
              ImageView ivSrcBg = (ImageView)view;
              if (drawable != null) {
                RoomView.this.roomModel.clearLastSlideLoadingUrl();
                // The placeholder resource is cleared before the loaded drawable is set.
                ivSrcBg.setImageResource(0);
                ivSrcBg.setImageDrawable(drawable);
              }
            }
          });
        this.iv_video_mask_img.setImageDrawable(drawable);
      } else {
        Logger2.debug(this.tagName, "showConcertSlide: pics: " + (String)this.roomModel.getSlidePics().get(0) + " ==else ");
        // When the first entry is an empty string, entries from index 1 on are loaded into the
        // same view, and each returned drawable overwrites the one before.
        for (int i = 1; i < this.roomModel.getSlidePics().size(); i++) {
          Drawable drawable = getImageCache().loadImage(this.tagName, (String)this.roomModel.getSlidePics().get(i), this.iv_video_mask_img,
            0, new ImageLoadCallback()
            {
              @Override
              public void onImageLoaded(String key, View view, Drawable drawable)
              {
                if (drawable != null) {
                  ImageView ivDialogSrcBg = (ImageView)view;
                  ivDialogSrcBg.setImageDrawable(drawable);
                }
              }
            });
          this.iv_video_mask_img.setImageDrawable(drawable);
        }
      }
    } else {
      Logger2.debug(this.tagName, "showConcertSlide: show default pic!!!");
      // No slides: the default background is shown and any slide load still pending is cancelled.
      this.iv_video_mask_img.setImageResource(R.drawable.bg_morenbackground);
      if (this.roomModel.getLastSlideLoadingUrl() != null) {
        Logger2.debug(this.tagName, "(showConcertSlide) : cancen mLastSlideLoadingUrl :" + this.roomModel.getLastSlideLoadingUrl());

        getImageCache().cancelLoad(this.iv_video_mask_img, this.roomModel.getLastSlideLoadingUrl(), true);

        this.roomModel.clearLastSlideLoadingUrl();
      }
    }
  }

  @Override
  public void showLottery() {
    if (this.chatAdapter != null) {
      this.chatAdapter.setMessages(this.roomModel.getPublicChatMessages());
      this.chatAdapter.refreshData();
    }
  }

  private void refreshPublicChatArea()
  {
    Logger2.debug(this.tagName, "(refreshPublicChatAreaByCompareMsgs) !" + this +
      " mRoomChatRecyclerInfo:" + this.roomStateView);
    if (this.chatAdapter == null) {
      return;
    }

    ArrayList<VideoRoomChatMsg> msgs = this.roomModel.getPublicChatMessages();

    // An empty or null list is still passed to the adapter and refreshed, so the previous rows are
    // replaced rather than left on screen.
    if ((msgs == null) || (msgs.size() == 0)) {
      Logger2.info(this.tagName, "(refreshPublicChatAreaByCompareMsgs) msgs is empty ..");
      this.chatAdapter.setMessages(msgs);
      this.chatAdapter.refreshData();
      return;
    }

    // hasSavedState picks the restore path: true scrolls to the newest message, false restores the
    // saved scroll position. previousListSize and previousLastChatIndex are only logged.
    boolean hasSavedState = this.roomStateView.hasSavedState;
    int previousListSize = this.roomStateView.chatPosition;
    long previousLastChatIndex = this.roomStateView.timestamp;

    int currentSize = msgs.size();
    // Safe to index currentSize - 1 here because the null and empty cases returned above.
    long currentLastMsgIndex = msgs.get(currentSize - 1).sequenceNo;

    Logger2.debug(this.tagName, "(refreshPublicChatAreaByCompareMsgs) previousListSize:" + previousListSize + " previousLastChatIndex:" + previousLastChatIndex + " previousIsOnBottom:" + hasSavedState);
    Logger2.debug(this.tagName, "(refreshPublicChatAreaByCompareMsgs) currentSize:" + currentSize + " currentLastMsgIndex:" + currentLastMsgIndex);

    this.chatAdapter.setMessages(msgs);
    this.chatAdapter.refreshData();

    if (hasSavedState) {
      Logger2.info(this.tagName, "(refreshPublicChatAreaByCompareMsgs) show latest ...");
      this.chatAdapter.scrollToLatest();
    } else if ((this.roomStateView.savedState != null) && (this.chatRecyclerView != null) && (this.chatRecyclerView.getLayoutManager() != null))
    {
      Logger2.info(this.tagName, "(refreshPublicChatAreaByCompareMsgs) keep position ...");
      this.chatRecyclerView.getLayoutManager().onRestoreInstanceState(this.roomStateView.savedState);
    }
  }

  @Override
  public void setChannelInfo(VideoRoomChatMsg msg)
  {
    Logger2.debug(this.tagName, "(onRefreshChatArea) !");
    // A message arriving while the fragment is not resumed, the anchor task view is enabled, or
    // the UI is hidden is not added. The adapter is marked for a pending refresh instead, so the
    // message is not applied one at a time.
    if ((this.chatAdapter == null) ||
      (this.lifecycleState != FragmentState.RESUMED) ||
      (this.anchorTaskEnabled) ||
      (!this.visibleUi)) {
      if (this.chatAdapter != null) {
        this.chatAdapter.markPendingRefresh();
      }
      return;
    }

    this.chatAdapter.addMessage(msg);
  }

  @Override
  public void onRefreshAnchorPosingView(AnchorPosingUrlEvent evt) {
    Logger2.debug(this.tagName, "DEBUG_POSING_IMGonRefreshAnchorPosingView: " + evt.toString());
    // Only events whose index matches this view's offset are applied; posing URLs for other
    // positions are ignored.
    if (this.offset == evt.index) {
      this.roomModel.setAnchorPosingUrl(evt.url);
      // Both blur loads share one try, so if the foreground load throws, the video mask load is
      // skipped.
      try {
        loadAnchorBluredPosing(this.iv_foreground_mask_img);
        loadAnchorBluredPosing(this.iv_video_mask_img);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setUserInfo(CEventRoomIdNotify event)
  {
    Logger2.debug(this.tagName, "onRefreshBarragePrice:  " + event.price);
    this.publicChatView.setBarragePrice(event.price);
  }

  public void resetLoadingState() {
    // The sliding container is hidden before both mask images are reset to the loading background.
    hideSlidingContainer();

    applyDrawables();

    this.iv_foreground_mask_img.setImageResource(R.drawable.bg_loadingbackground);
    this.iv_video_mask_img.setImageResource(R.drawable.bg_loadingbackground);
  }

  public void loadAnchorBluredPosing(ImageView iv)
  {
    Logger2.debug(this.tagName, "(loadAnchorBluredPosing) : iv:" + iv);
    ViewUtils2.prepareBlurLoad();
    ViewUtils2.loadBluredImage(iv, this.roomModel.getAnchorPosingUrl(),
      this.tagName, getImageCache(),
      R.drawable.bg_loadingbackground);
  }

  public void loadAnchorOriginPosingImg(final ImageView iv) {
    Logger2.debug(this.tagName, "(loadAnchorOriginPosingImg) : iv:" + iv);

    // The blurred key is the posing URL plus "_blured"; that cache entry and any pending load of
    // the URL are dropped before the original image loads.
    ViewUtils2.rememberBlurKey(this.tagName, this.roomModel.getAnchorPosingUrl() + "_blured", iv.getId());

    // The timer starts before the load and is recorded in the callback, so it measures load time
    // only on delivery.
    UserBehavior.putStartTime("load_anchor_img", System.currentTimeMillis());
    DrawableHelper.getInstance().cancelLoad(iv, this.roomModel.getAnchorPosingUrl(), true);
    DrawableHelper.getInstance().removeCache(this.roomModel.getAnchorPosingUrl() + "_blured");
    Drawable drawable = getImageCache().loadImage(this.tagName, this.roomModel.getAnchorPosingUrl(), iv, R.drawable.bg_morenbackground, new ImageLoadCallback()
    {
      @Override
      public void onImageLoaded(String key, View view, Drawable drawable)
      {
        UserBehavior.recordUserAction("load_anchor_img", true, true, System.currentTimeMillis(), null);

        ImageView ivSrcBg = (ImageView)view;
        if (drawable != null)
          ivSrcBg.setImageDrawable(drawable);
      }
    });
    if (drawable != null)
      iv.setImageDrawable(drawable);
  }

  @Override
  public void setChannelList(RoomInfoBean bean)
  {
    updateRoomId(bean);
    updatePlayerCount(bean);
  }

  private void updatePlayerCount(RoomInfoBean bean) {
    if (isConcertRoom2()) {
      // Concert rooms format the count through the long overload; other rooms use the player-count
      // formatter.
      this.tv_roominfo_player_count.setText("" + StringUtil.formatCount((long) bean.getPlayerCount()));
    } else {
      this.tv_roominfo_player_count.setText("" + StringUtil.formatPlayerCount(bean.getPlayerCount()));
    }
  }

  public void updateRoomId(RoomInfoBean bean) {
    this.tv_room_roomid.setText("房间ID : " + bean.getRoomId());
  }

  @Override
  public void setAdapter(AnchorInfo anchorInfo)
  {
    Logger2.debug(this.tagName, "OnEnteRoomSuccess: anchorInfo.getPstid():  " + this.roomPresenter.getPlayerState().getPstid());

    this.room_title_head_view.setAnchorLevelIconType(1);
    this.room_title_head_view.updateVipAndLevel(anchorInfo.getAnchorLevel(),
      this.roomModel.isVip(), true);

    // Nest rooms set the name and the follow-dependent width here, and concert rooms defer to the
    // ticket UI driven by anchorLiveFlag.
    if (isNestRoom()) {
      Logger2.debug(this.tagName, "OnEnteRoomSuccess: isNestRoom():  " + isNestRoom() + " getPstid: " + this.roomPresenter.getPlayerState().getPstid());
      setupAnchorImageIcon(anchorInfo);

      this.tv_roominfo_anchor_name.setText(this.roomPresenter.getPlayerState().getNickName());
      updateAnchorInfoWidth(this.roomModel.isFollowingAnchor(this.roomPresenter.getPlayerState().getPstid()));
    }
    else if (isConcertRoom2())
    {
      Logger2.debug(this.tagName, "notifyRefreshAnchorInfo isConcert: " + isConcertRoom2());
      updateConcertTicketUI(this.anchorLiveFlag);
    } else {
      setupAnchorImageIcon(anchorInfo);

      // A pstid of 0 takes the no-live display instead of the anchor info.
      if (this.roomPresenter.getPlayerState().getPstid() == 0L)
        updateOfficalNoLiveShow();
      else
        showAnchorInfo();
    }
  }

  private void setupAnchorImageIcon(AnchorInfo anchorInfo)
  {
    Logger2.debug("officalWhenAnchorLiveShow", "*setupAnchorImageIcon** " + (this.vpsState == VideoPlayState.VPS_NOLIVESHOW) +
      "  " + isConcertRoom2() + " " + isNestRoom());
    // After a scene switch with no live show, the default guild icon is used and the level is
    // cleared with -1; otherwise the anchor's image URL is loaded.
    if (isSceneSwitched())
      if (!this.roomModel.isLiving()) {
        this.room_title_head_view.setHeadDrawable(this.tagName, R.drawable.icon_gonghuimorentouxiang);
        this.room_title_head_view.updateVipAndLevel(-1, false, false);
      } else {
        this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), anchorInfo.getImageUrl(), false);
      }
    else
      this.room_title_head_view.loadHeadImage(this.tagName, getImageCache(), anchorInfo.getImageUrl(), false);
  }

  @Override
  protected void onPauseHook()
  {
    // activityClickLocked selects the float window path: chat data is saved and the room left,
    // then the GL surface is captured before the float window shows it, so the bitmap can be
    // passed as its mask.
    if (this.activityClickLocked) {
      Logger2.debug(this.tagName, "(leaveRoom) : leave Room!");

      saveChatData();

      leaveRoom();

      this.bitmapCache = BitmapUtils2.capture(this.activeGlSurface);
      FloatWindowUtil.getInstance(this.context).show(this.activeGlSurface);
      FloatWindowUtil.getInstance(this.context).showWithMask(this.canDrag, this.isAnchorFullScreen, this.bitmapCache);

      this.roomPresenter.switchToFloatWindow();
    } else {
      Logger2.debug(this.tagName, "(leaveRoom) : leave Room!");
      // Without the lock the room is left and its state reset, and no float window is shown.
      leaveRoom();
      resetRoomState();
    }
  }

  private void resumeGlSurfaceView()
  {
    Logger2.debug(this.tagName, "(resumeGlSurfaceView) !");
    if (this.footerView != null) {
      // Each view is cast and resumed separately, so a failure or wrong type on the footer is
      // logged and the header is still resumed.
      try {
        ((GlRenderView)this.footerView).onResume();
      }
      catch (Exception localException1) {
        Logger2.error(this.tagName, "(resumeGlSurfaceView) : e:" + localException1);
      }
    }
    if (this.headerView != null)
      try {
        ((GlRenderView)this.headerView).onResume();
      }
      catch (Exception localException2) {
        Logger2.error(this.tagName, "(resumeGlSurfaceView) : e:" + localException2);
      }
  }

  private void pauseGlSurfaceViewRender()
  {
    if (this.footerView != null) {
      // Same per-view isolation as resume: an exception on one view does not stop the other from
      // pausing.
      try {
        ((GlRenderView)this.footerView).onPause();
      }
      catch (Exception localException1) {
        Logger2.error(this.tagName, "(pauseGlSurfaceViewRender) : e:" + localException1);
      }
    }
    if (this.headerView != null)
      try {
        ((GlRenderView)this.headerView).onPause();
      }
      catch (Exception localException2) {
        Logger2.error(this.tagName, "(pauseGlSurfaceViewRender) : e:" + localException2);
      }
  }

  private void saveChatData()
  {
    this.roomModel.setMoreItemDataSource(this.moreButtonBoard.getMoreItemClassListDataSourceList());
    this.roomModel.saveRoomState(this.roomModel.getRoomState());
    if (this.videoController != null)
      this.videoController.onLeaveRoom();
  }

  // The first tap only shows a hint; a second tap within two seconds leaves the room.
  private void handleBackPressExit()
  {
    if (!this.chatInitialized) {
      this.chatInitialized = true;
      SystemNotifier.showMessageToast(this.context, "再次点击退出直播间");
      // The flag is cleared after 2000 ms, so a second tap after that shows the hint again instead
      // of leaving.
      UiHandler.getInstance().postDelayed(2000L, new Runnable() {
        @Override
        public void run() {
          RoomView.this.chatInitialized = false;
        }
      });
    }
    else
      enterNormalRoomMode();
  }

  public static abstract interface RoomCallback
  {
    public abstract void onCloseRequest();
  }

  public enum VideoPlayState
  {
    VPS_NONE,
    VPS_JUSTENTER_ROOM,
    VPS_GOOD,
    VPS_LIVE_BAD,
    VPS_NOLIVESHOW,
    VPS_SPILIT_SCREEN
  }

  /**
   * Wraps enter-room options so sendEnterRoomEvent can run later as a Runnable.
   */
  class EnterRoomTask
    implements Runnable
  {
    private RoomEnterOptions task;

    public EnterRoomTask(RoomEnterOptions task)
    {
      this.task = task;
    }

    @Override
    public void run() {
      RoomView.this.sendEnterRoomEvent(this.task);
    }
  }
}
