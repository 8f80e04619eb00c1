/*
 * Keeps the gift panel's state and runs the send-gift flow for a live video room: free gift
 * counters, combo tracking, local balance checks, send requests and the display of incoming gifts.
 * A send starts with canSwitchTo (or isSwitchable), which runs buildGiftResult to check and
 * optionally deduct free counts, PK stock, diamonds or video money, and on a pass builds a local
 * GiftData that onReceiveGift shows at once; showWithData then sends the SendGiftEvent. Server
 * messages reach handleEvent once onStart2 has registered the four ids, and successful results
 * from any sender go through handleSendGiftResult into onReceiveGift, which chooses between
 * chat-line text and UI animations. Combo state, the last gift id and amount, the free gift
 * SparseArray and the PK counts held by videoData are shared across these paths. UI callbacks go
 * to four optional listeners, and each one is null-checked before use.
 */
package com.h3d.qqx5.model.bottomview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.anchor.FreeGiftInfo;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.core.anchor.FullScreenGiftInfo;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoSendVideoGiftResultInfo;
import com.h3d.qqx5.media.TrackInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.VideoSourceType;
import com.h3d.qqx5.model.video.VideoStateBase;
import com.h3d.qqx5.model.video.event.GiftComboEvent;
import com.h3d.qqx5.model.video.event.RefreshFlowerEvent;
import com.h3d.qqx5.model.video.event.RefreshFreeGiftEvent;
import com.h3d.qqx5.model.video.event.SendGiftEvent;
import com.h3d.qqx5.model.video.event.SendGiftResult;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.swig.SendVideoGiftResult;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.model.video.swignew.SWIGTYPE_p_void;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.recharge.MidasPayManager;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Gift panel business logic module.
 *
 * Implements {@link BottomView} (data/state management)
 * and {@link EventHandler} (network event processing).
 */
public class GiftModule extends BaseModule implements EventHandler, BottomView {

  private static final String TAG = "GiftModule";

  private Context context = null;

  /**
   * Free gift counters and refresh timers keyed by gift id. The constructor seeds ids 1, 36 and
   * 35, and refresh handlers update only ids already present, so a new free gift id needs an entry
   * here before server counts for it are kept.
   */
  private SparseArray<FreeGiftInfo> freeGiftInfos = new SparseArray<FreeGiftInfo>();

  /**
   * Replaced with videoData's current bean whenever a send result or received gift is processed;
   * showFullScreenGift reads it to decide whether the dice sender is the current user.
   */
  private VideoClientCharInfoBean selfUser = new VideoClientCharInfoBean();

  private BottomViewListener uiListener = null;

  /**
   * Set through getDefaultResult; gets onHide after PK-stock or successful sends, onShow on free
   * gift list refresh and onRelease from the week-star dialog.
   */
  private ViewLifecycle sendListener = null;

  private GiftEffectListener effectListener = null;

  /**
   * Receives onRecycle when gift 78's PK stock is used up, onOpen when a PK gift can't be sent,
   * and onClose whenever setPkGiftCount writes a new count.
   */
  private PanelLifecycle pkListener = null;

  /**
   * Refreshed from videoData in buildSendGiftRequest; handleSendGiftResult compares its anchor
   * pstid with the anchor in each result.
   */
  private VideoStateBase roomClient = new VideoStateBase();

  private GiftInfo giftData = new GiftInfo();
  /**
   * Position in the current combo, 1 when no combo is running. updateItemState advances it, and
   * local gift messages copy it into setTotalCount so the combo text shows the running number.
   */
  private int comboCount = 1;
  /**
   * Set from outside through setComboActive. While true, local messages are shown as combo lines
   * and updateItemState may advance comboCount; it also becomes the reserve flag when the
   * week-star dialog re-sends.
   */
  private boolean comboActive = false;
  /**
   * Compared with the next gift id in updateItemState, and re-sent by the week-star dialog
   * together with lastGiftAmount.
   */
  private int lastGiftId = 0;
  /**
   * Stays -1 until setLastGiftAmount is called. getLastGiftAmount returns it.
   */
  private int lastGiftAmount= -1;
  /**
   * Holds the last local GiftData built by buildLocalGiftMessage, stored through updateItem.
   */
  public GiftData currentGift;

  private int selectedTab;
  /**
   * Written by setVisible and read by isSendFlag; nothing else in this class reads it.
   */
  private boolean sendFlag;
  /**
   * Controlled through setInteractive; when false, onReceiveGift skips the chat line for the
   * user's own local sends but still runs the animation callbacks.
   */
  private boolean showGiftEffect = true;
  /**
   * Diamond amount the failed send needed, set when buildGiftResult finds too few diamonds;
   * showBuyDiamondDialog uses it as the purchase amount.
   */
  private int lackAmount;
  /**
   * Injected through setDiamondQueryHandler; when it is still null, a successful payment triggers
   * no balance query.
   */
  private RechargeService diamondQueryHandler;

  // Balance module for diamond/coin operations
  private PlayerService balance;

  /**
   * Counts lucky-draw results per sender and draw serial so setItem posts one summary line for a
   * batch of ten instead of ten separate lines.
   */
  private HashMap<String, Integer> pendingDrawCounts = new HashMap<String, Integer>();

  /**
   * Pay callbacks handed to every MidasPayManager created in showBuyDiamondDialog.
   */
  MidasPayManager.LoginRequiredListener payCallback = new MidasPayManager.LoginRequiredListener() {
    @Override
    public void onLoginRequired() {
      Logger2.logWarn("GiftModule[Recharge]",
          "(MidasPayNeedLogin) : MiadsPayCallBack.. before WGLogout..");
      // When the pay flow asks for a login, the logged-out status listener is removed from the
      // login module.
      ModuleManager.getInstance().getModule(LoginView.class)
          .removeLoginStatusListener(LoginStatus.login_status_loginout);
    }

    @Override
    public void onPaySuccess() {
      // After a successful payment the diamond balance is queried again, and the effect listener
      // refreshes the balance only when that query answers; a failed query shows the default
      // network error and logs a warning.
      NetworkErrorHandler<EventVideoQueryBalanceRes> callback =
          new NetworkErrorHandler<EventVideoQueryBalanceRes>(context, false) {
            @Override
            public void handleResult(EventVideoQueryBalanceRes msg) {
              Logger2.logInfo("GiftModule[Recharge]", "(onRequestSucc) : MidasPayCallBack msg:"
                  + msg);
              if (effectListener != null) {
                effectListener.onRefreshBalance();
              }
            }

            @Override
            public void showNetworkError(MobileError error) {
              super.showNetworkError(error);
              Logger2.logWarn("GiftModule[Recharge]",
                  "(onRequestFaild) : MidasPayCallBack  timeout.s..");
            }
          };
      Logger2.logInfo("GiftModule[Balance][Recharge]",
          "(MidasPayCallBack) : before query diamond.");
      if (diamondQueryHandler != null) {
        diamondQueryHandler.sendVideoPlayerQueryDiamond(0, false, callback, true);
      }
    }
  };

  /**
   * Backs getVisibleItems and setItemOrder; setItemOrder keeps the caller's list itself, not a
   * copy.
   */
  private ArrayList<Integer> giftIds = new ArrayList<Integer>();

  private QueueSlot commonActivityInfo = new QueueSlot();

  /**
   * Read by onReceiveGift: activity gifts are displayed only while this is true. show and hide set
   * it, and setAnchorData copies it from the slot's finished state.
   */
  private boolean commonActivityOpen = false;

  /**
   * Used as the note text on every activity gift chat line built by showActivityGiftMessage.
   */
  private String eventLabel = "通过新年活动";

  private ArrayList<Integer> giftList = new ArrayList<Integer>();

  /**
   * Held as a string, starting at "-1" until setCustomGiftAmount is called.
   */
  private String customGiftAmount = "-1";

  /**
   * Guard against opening several purchase flows in quick succession; resetBuyDialogGuard clears
   * it one second after it is set.
   */
  private boolean buyDialogShowing = false;

  private View giftPanelView;

  private ViewGroup giftPanelContainer;

  private VideoRoomView videoData;

  private VideoModule videoConfig;

  private PlayerService profileInfo;

  public GiftModule(ModuleManager moduleMgr, Context ctx) {
    // Modules are looked up from the ModuleManager singleton here, so those modules must be
    // registered before this module is constructed.
    super(moduleMgr);
    context = ctx;
    balance = ModuleManager.getInstance().getModule(PlayerService.class);
    videoData = ModuleManager.getInstance().getModule(VideoRoomView.class);
    videoConfig = ModuleManager.getInstance().getModule(VideoModule.class);
    profileInfo = ModuleManager.getInstance().getModule(PlayerService.class);
    // These entries must exist before setFlowerCount, setSafeGiftCount, setMenuBar and
    // handleRefreshFlower run, because those methods call get(1) or get(36) and use the result
    // without a null check.
    freeGiftInfos.put(1, new FreeGiftInfo());
    freeGiftInfos.put(36, new FreeGiftInfo());
    freeGiftInfos.put(35, new FreeGiftInfo());
  }

  @Override
  public boolean isShowing() {
    return commonActivityOpen;
  }

  @Override
  public void setAnchorData(QueueSlot slot) {
    // The flag follows the slot's finished state, so a finished slot makes activity gifts visible
    // in onReceiveGift.
    commonActivityOpen = slot.isFinished();
  }

  @Override
  public void show() {
    commonActivityOpen = true;
  }

  @Override
  public void hide() {
    commonActivityOpen = false;
  }

  @Override
  public ArrayList<Integer> getVisibleItems() {
    return giftIds;
  }

  @Override
  public void setItemOrder(ArrayList<Integer> items) {
    giftIds = items;
  }

  public ArrayList<Integer> getGiftList() {
    return giftList;
  }

  @Override
  public void setVisibleItems(ArrayList<Integer> items) {
    // A null list is ignored; otherwise the previous list is cleared and the caller's list becomes
    // the stored one.
    if (items != null) {
      giftList.clear();
      giftList = items;
    }
  }

  @Override
  public int getSelectedIndex() {
    return selectedTab;
  }

  @Override
  public void setSelectedIndex(int index) {
    selectedTab = index;
  }

  @Override
  public View getContentView() {
    return giftPanelView;
  }

  @Override
  public void setContentView(View view) {
    giftPanelView = view;
  }

  @Override
  public ViewGroup getContainer() {
    return giftPanelContainer;
  }

  @Override
  public void setContainer(ViewGroup container) {
    giftPanelContainer = container;
  }

  @Override
  public String getCustomGiftAmount() {
    return customGiftAmount;
  }

  @Override
  public void setCustomGiftAmount(String customGiftAmount) {
    this.customGiftAmount = customGiftAmount;
  }

  /**
   * Stored callback that the week-star dialog passes again when it re-sends the last gift.
   */
  public NetworkErrorHandler<SendGiftResult> getSendCallback() {
    return sendCallback;
  }

  @Override
  public void setDataCallback(NetworkErrorHandler<SendGiftResult> callback) {
    this.sendCallback = callback;
  }

  @Override
  public int getComboCount() {
    return comboCount;
  }

  public boolean isSendFlag() {
    return sendFlag;
  }

  @Override
  public void setVisible(boolean flag) {
    this.sendFlag = flag;
  }

  @Override
  public GiftInfo getPanelData() {
    return giftData;
  }

  @Override
  public void setPanelData(GiftInfo data) {
    this.giftData = data;
  }

  @Override
  public void updateItemState(int giftId, int amount, boolean showLocal) {
    // comboCount grows only while comboActive and the same id and amount as the stored last gift
    // repeat. For example, with last gift 5 x10, calls with (5,10) give 2, 3, and so on; anything
    // else gives 1. The last id and amount are set through setLastGiftId and setLastGiftAmount, not
    // here.
    if (comboActive) {
      Logger2.logDebug("liansongDebug", "  sendGiftAgainNum--1:" + comboCount);
      // 最后一个礼物Id等于上一个礼物，amount 1 = amount 2 才连送
      if (lastGiftId == giftId && lastGiftAmount == amount) {
        comboCount++;
        Logger2.logDebug("liansongDebug", " 进入了:" + comboCount);
      } else {
        comboCount = 1;
      }
    } else {
      comboCount = 1;
    }
  }

  @Override
  public boolean isComboActive() {
    return comboActive;
  }

  @Override
  public void setComboActive(boolean active) {
    comboActive = active;
  }

  @Override
  public int getLastGiftAmount() {
    return lastGiftAmount;
  }

  @Override
  public void setLastGiftAmount(int gift) {
    this.lastGiftAmount = gift;
  }

  @Override
  public int getLastGiftId() {
    // Returns the last gift id set through setLastGiftId.
    return lastGiftId;
  }

  @Override
  public void setLastGiftId(int gift) {
    this.lastGiftId = gift;
  }

  @Override
  public void setUiListener(BottomViewListener callback) {
    this.uiListener = callback;
  }

  /**
   * Despite its name this only stores the listener as sendListener.
   */
  @Override
  public void getDefaultResult(ViewLifecycle selectListener) {
    this.sendListener = selectListener;
  }

  @Override
  public void setPanelLifecycle(PanelLifecycle callback) {
    pkListener = callback;
  }

  public void setEffectListener(GiftEffectListener listener) {
    this.effectListener = listener;
  }

  @Override
  public void clearUiListener(BottomViewListener callback) {
    // Clearing only when the same instance is passed keeps a newer UI's listener from being
    // dropped by an older UI's teardown. The send listener and send callback are cleared with it;
    // the effect and PK listeners stay.
    if (uiListener != null && uiListener == callback) {
      Logger2.logEvent("GiftModule", "clearUINotifier_", "同一对象,可清空");
      uiListener = null;
      sendListener = null;
      sendCallback = null;
    } else {
      Logger2.logEvent("GiftModule", "clearUINotifier_", "非同一对象,不可清空");
    }
  }

  // ==================== BaseModule lifecycle ====================

  @Override
  public void onInit() {
    // Message classes are registered with NetUtil here, before onStart2 registers this module as
    // the handler for their ids.
    NetUtil.registerMessageType(RefreshFlowerEvent.class);
    NetUtil.registerMessageType(RefreshFreeGiftEvent.class);
    NetUtil.registerMessageType(SendGiftResult.class);
    NetUtil.registerMessageType(GiftComboEvent.class);
  }

  @Override
  public void onStart2() {
    // These ids must match the cases in handleEvent; an id registered here without a case reaches
    // handleEvent and is ignored by the default branch.
    engine.registerHandler(39728, this);
    engine.registerHandler(41242, this);
    engine.registerHandler(39730, this);
    engine.registerHandler(62135, this);
  }

  @Override
  public void onStop() {}

  @Override
  public void onDestroy() {}

  // ==================== EventHandler ====================

  @Override
  public void handleEvent(Message2 msg) {
    // Send results and combo events are dropped while videoData reports gifts as blocked, whereas
    // free flower and free gift refreshes are applied regardless.
    switch (msg.getMessageId()) {
      case 39728:
        handleRefreshFlower((RefreshFlowerEvent) msg);
        break;
      case 41242:
        handleRefreshFreeGift((RefreshFreeGiftEvent) msg);
        break;
      case 39730:
        if (!videoData.isGiftBlocked()) {
          handleSendGiftResult((SendGiftResult) msg);
        }
        break;
      case 62135:
        if (!videoData.isGiftBlocked()) {
          handleGiftCombo((GiftComboEvent) msg);
        }
        break;
      default:
        break;
    }
  }

  // 本地校验免费礼物数量和余额，必要时扣除
  public VideoSendVideoGiftResultInfo buildGiftResult(
      int m_giftId, int m_giftAmount, boolean reserved) {
    // Checks whether a send of m_giftAmount of m_giftId is affordable and returns the outcome in
    // the result object, or null when the gift has no config. Free gifts 1 and 36, the PK gift 78
    // and dream-gift video money are deducted as soon as they pass, while diamonds and ordinary PK
    // stock change only when reserved is true. Gift types not covered by any branch leave the
    // result as constructed and deduct nothing.
    VideoSendVideoGiftResultInfo result = new VideoSendVideoGiftResultInfo();
    // The value returned by balance.getSelectedRole() is treated as the diamond balance, and
    // balance.setLevelValue writes it back below.
    int diamond = balance.getSelectedRole();
    HashMap<Integer, Integer> pkCounts = videoData.getPkGiftCounts();
    int videoMoney = videoData.getVideoMoney();

    GiftInfo videoGiftData = videoData.findGiftInfo(m_giftId);
    // A gift missing from the room's config returns null, which canSwitchTo logs and treats as a
    // pass that builds no local message.
    if (videoGiftData == null) {
      Logger2.logError(TAG, "(setResultInfo) videoGiftData == null m_giftId:" + m_giftId);
      result = null;
    } else {
      int giftType = videoGiftData.getGiftType();
      // Free flower: with 3 free flowers, sending 2 leaves 1 and notifies the UI, while sending 5
      // returns SVGR_Not_Enough_Flowers and keeps 3.
      if (m_giftId == 1) {
        int freeCount = getFreeGiftCount(m_giftId);
        if (freeCount < m_giftAmount) {
          result.setResult(SendVideoGiftResult.SVGR_Not_Enough_Flowers.swigValue());
        } else {
          setFlowerCount(freeCount - m_giftAmount);
        }
      } else if (m_giftId == 36) {//如果是免费安可，判断用户免费礼物数并扣除
        int freeCount = getFreeGiftCount(m_giftId);
        if (freeCount < m_giftAmount) {
          result.setResult(SendVideoGiftResult.SVGR_Not_Enough_Flowers.swigValue());
        } else {
          setSafeGiftCount(freeCount - m_giftAmount);
        }
      } else if (m_giftId == 78) {
        // The PK gift needs stock in videoData's PK counts; with no entry for 78 the send fails
        // with SVGR_PkNotActivity.
        if (pkCounts.containsKey(78)) {
          int j = pkCounts.get(78);
          // onRecycle fires when the send would use up the stock exactly or the stock is already
          // 0, before the amount is checked: stock 3 and amount 3 fire it and then set the stock
          // to 0.
          if (j == m_giftAmount || j == 0) {
            if (pkListener != null) {
              pkListener.onRecycle();
            }
          }
          // Stock below the amount fails without deducting, e.g. stock 3 and amount 5; otherwise
          // setPkGiftCount writes the remainder and notifies the PK listener.
          if (j < m_giftAmount) {
            result.setResult(SendVideoGiftResult.SVGR_PkNotActivity.swigValue());
          } else {
            setPkGiftCount(j - m_giftAmount);
          }
        } else {
          result.setResult(SendVideoGiftResult.SVGR_PkNotActivity.swigValue());
        }
        //普通礼物
      } else if (giftType == VideoGiftType.VGT_PrettyGift.swigValue()
          || giftType == VideoGiftType.VGT_MagicGift.swigValue()
          || giftType == VideoGiftType.VGT_NobleGift.swigValue()
          || giftType == VideoGiftType.VGT_LuxuryGift.swigValue()
          || giftType == VideoGiftType.VGT_FaceCuteGift.swigValue()) {
        // Ordinary paid gifts with PK stock spend the stock first and charge diamonds only for the
        // part the stock doesn't cover.
        if (pkCounts.containsKey(videoGiftData.getGiftId())) {
          int j = pkCounts.get(videoGiftData.getGiftId());
          if (j < m_giftAmount) {
            // Example: stock 2, amount 5, price 10 gives k = 30; with 25 diamonds the send fails
            // and lackAmount becomes 30, with 40 diamonds a reserved send leaves 10 and clears the
            // stock.
            int k = (m_giftAmount - j) * videoGiftData.getPrice();
            // 如果钻石余额不足
            if (k > diamond) {
              lackAmount = k;
              Logger2.logDebug("GiftModuleDeBug", "炫贝不足" + "   m_giftId:"
                  + m_giftId + " m_giftAmount:" + m_giftAmount);
              result.setResult(SendVideoGiftResult.SVGR_Not_Enough_Coins.swigValue());
            } else {
              // Diamonds and PK stock change only when reserved is true. onBalanceUpdated fires
              // either way.
              if (!reserved) {
              } else {
                balance.setLevelValue(diamond - k);
                pkCounts.put(videoGiftData.getGiftId(), 0);
              }
              if (effectListener != null) {
                effectListener.onBalanceUpdated();
              }
            }
          } else {
            // When the stock covers the whole amount no diamonds are needed; the stock drops by
            // the amount only for a reserved send.
            if (reserved) {
              pkCounts.put(videoGiftData.getGiftId(), j - m_giftAmount);
            }
          }

          // The send listener hides after every PK-stock path, including the failing one.
          if (sendListener != null) {
            sendListener.onHide();
          }
        } else {
          //如果是普通礼物 则判断砖石余额
          int needCoins = videoGiftData.getPrice() * m_giftAmount;
          // Without PK stock the full price is charged: price 10 and amount 3 need 30 diamonds,
          // and lackAmount records 30 when fewer are held.
          if (needCoins > diamond) {
            lackAmount = needCoins;
            Logger2.logDebug("GiftModuleDeBug",
                "炫贝不足" + "   needprice:" + needCoins + " diamond:" + diamond);
            Logger2.logDebug("GiftModuleDeBug",
                "炫贝不足" + "   m_giftId:" + m_giftId + " m_giftAmount:" + m_giftAmount);
            result.setResult(SendVideoGiftResult.SVGR_Not_Enough_Coins.swigValue());
          } else {
            if (reserved) {
              int debugDiamond = diamond - needCoins;
              Logger2.logDebug(TAG, "(setResultInfo) : " + "debugDiamond:" + debugDiamond);
              balance.setLevelValue(debugDiamond);
            }
            if (effectListener != null) {
              effectListener.onBalanceUpdated();
            }
          }
        }
      } else if (videoGiftData.getGiftType() == VideoGiftType.VGT_DreamGift.swigValue()) {
        // Dream gifts are paid from videoData's video money instead of diamonds, and the deduction
        // ignores the reserved flag.
        int needCoins = videoGiftData.getPrice() * m_giftAmount;
        if (pkCounts.containsKey(videoGiftData.getGiftId())) {
          int j = pkCounts.get(videoGiftData.getGiftId());
          if (j < m_giftAmount) {
            // Same split as for paid gifts: stock 1, amount 4, price 5 charges 15 video money,
            // fails when less than 15 is held, and clears the stock on success.
            int k = (m_giftAmount - j) * videoGiftData.getPrice();
            if (k > videoMoney) {
              result.setResult(SendVideoGiftResult.SVGR_NotEnoughVideoMoney.swigValue());
            } else {
              videoData.setVideoMoney(videoMoney - k);
              pkCounts.put(videoGiftData.getGiftId(), 0);
            }
          } else {
            // When stock covers the amount it is reduced directly, and no balance update is
            // signalled on this path.
            pkCounts.put(videoGiftData.getGiftId(), j - m_giftAmount);
          }
          if (sendListener != null) {
            sendListener.onHide();
          }
        } else {
          if (needCoins > videoMoney) {
            result.setResult(SendVideoGiftResult.SVGR_NotEnoughVideoMoney.swigValue());
          } else {
            videoData.setVideoMoney(videoMoney - needCoins);

            if (effectListener != null) {
              effectListener.onBalanceUpdated();
            }
          }
        }
      }
    }
    // The result holds a failure code or its initial value; canSwitchTo treats anything other than
    // the four failure codes as a pass.
    return result;
  }

  // 本地校验送礼条件，返回true表示校验未通过
  @Override
  public boolean isSwitchable(int gift, int giftNum) {
    // Runs the full check with both the local message and the deduction turned on.
    return canSwitchTo(gift, giftNum, true, true);
  }

  /**
   * Builds the GiftData that shows the user's own send immediately, before the server answers.
   * onReceiveGift treats it as self because the sender pstid goes into the send time, and as local
   * because localShowAnim is true.
   */
  private void buildLocalGiftMessage(int giftId, int giftCount) {
    GiftData giftData = new GiftData();

    // 构建本地送礼消息，显示在评论区
    giftData.setLocalShowAnim(true);
    giftData.setHighlighted(false);
    // onReceiveGift reads getRepeatTimes as the item id, so the gift id is stored here as well as
    // in setGiftId.
    giftData.setRepeatTimes(giftId);
    giftData.setGiftId(giftId);
    giftData.setComboCount(giftCount);
    giftData.setGiftKind(0);

    giftData.setSendTime(videoData.getSelfProfile().getPstid());
    // The current combo position lets the combo line and the onGiftShow animation show the running
    // number.
    giftData.setTotalCount(comboCount);
    
    GiftInfo data = videoData.getGiftInfo(giftId);
    giftData.setGiftDesc(data.getIcon());
    giftData.setGiftName(data.getGiftName());

    VideoCharInfo charInfo = videoData.getCharInfo();

    // Sender display fields are packed into these setters: buildGiftPrefix reads getGiftPrice as
    // the VIP level, getDiceCount as the wealth level and getComboStart as the name tag, so the
    // mapping here must match those reads.
    giftData.setSenderName(charInfo.signature);
    giftData.setDiceCount(charInfo.seatNumber);

    giftData.setGiftCount(videoConfig.getSelfGuardLevel());
    giftData.setGiftPrice(videoConfig.getSelfVipLevel());
    giftData.setPortraitFlag(videoConfig.hasPortrait());

    giftData.setComboStart(videoConfig.getSelfTailLightLevel());
    giftData.setComboTimes(videoConfig.getSelfLevel());

    // Keeps this message as currentGift before it is displayed, so getCurrentItem returns the
    // latest local send.
    updateItem(giftData);

    // 骰子礼物(46)不在本地显示
    if (giftData.getGiftId() != 46) {
      // Dice gifts are left out here; onReceiveGift lets gift 46 through for every sender, so the
      // server's result message shows them with the rolled dice values.
      onReceiveGift(giftData);
    }
  }

  /**
   * Returns true when the local check fails, after reacting to the failure with a toast, a
   * purchase flow or the PK panel. On a pass it builds the local gift message only when check is
   * true; local is passed on as buildGiftResult's reserved flag, which decides whether diamonds
   * and PK stock are deducted.
   */
  @Override
  public boolean canSwitchTo(int gift, int giftNum, boolean check, boolean local) {
    boolean result = false;
    VideoSendVideoGiftResultInfo info = buildGiftResult(gift, giftNum, local);
    if (info == null) {
      Logger2.logError("GiftModule", "(sendGiftVerification) result == null m_giftId:" + gift);
    } else {
      // Too few free gifts fails silently here; the caller is left to react to the true result.
      if (info.getResult() == SendVideoGiftResult.SVGR_Not_Enough_Flowers.swigValue()) {
        result = true;
      } else if (info.getResult() == SendVideoGiftResult.SVGR_NotEnoughVideoMoney.swigValue()) {
        SystemNotifier.showMessageToast(context, "您的梦幻币余额不足");
        result = true;
      } else if (info.getResult() == SendVideoGiftResult.SVGR_Not_Enough_Coins.swigValue()) {

        // The purchase flow opens only when the permission request returns true; the send is
        // blocked either way.
        if (PermissionManager.getInstance(context).requestStorageAndPhonePermission(3)) {
          // 显示买钻界面
          showBuyDiamondDialog();
        }
        result = true;
      } else if (info.getResult() == SendVideoGiftResult.SVGR_PkNotActivity.swigValue()) {
        // A PK failure blocks the send whether or not a PK listener is attached; the listener only
        // adds the onOpen callback.
        if (pkListener != null) {
          pkListener.onOpen();

          result = true;
        } else {
          result = true;
        }
      } else {
        // Reached for every result not handled above, so a pass also covers result codes
        // buildGiftResult never sets.
        if (check) {
          buildLocalGiftMessage(gift, giftNum);
        }
      }
      if (result) {
        Logger2.logInfo("GiftModule[SendGift]", "(sendGiftVerification) localCheckFailed == 0 "
            + ".local result : " + info.getResult());
      }
    }
    return result;
  }

  /**
   * Fills a SendGiftEvent for the room's current anchor. Payment fields are added only when the
   * gift's configured price is above 0, so free gifts go out without them, and an unknown gift id
   * is logged and sent without them too.
   */
  private SendGiftEvent buildSendGiftRequest(
      boolean reserved, int giftId, int giftCount, boolean sendCombo, SWIGTYPE_p_void onResult, int reserved_long) {
    // Refreshing the roomClient field here is what later lets handleSendGiftResult compare result
    // anchors with the current one.
    roomClient = videoData.getRoomClient();
    SendGiftEvent request = new SendGiftEvent();

    request.giftCount = giftCount;
    request.giftId = giftId;
    request.anchorQq = roomClient.config.anchorPstid;

    request.starGift = sendCombo;
    request.sendFlag = reserved;

    GiftInfo gift = getVideoGiftConfig().getGift(giftId);
    if (gift != null) {
      if (gift.getPrice() > 0) {
        request.openId = profileInfo.getNickname();
        request.openKey = profileInfo.getBirthdayText();
        // The pay token is always sent empty; the other payment fields come from the profile
        // service getters.
        request.payToken = "";
        request.pf = profileInfo.getDescription();
        request.pfKey = profileInfo.getBirthday();
      }
    } else {
      Logger2.logError(TAG, "sendGift gift is null");
    }

    Logger2.logDebug(TAG, "SendGift:" + request.toString());
    return request;
  }

  @Override
  public void showWithData(
      boolean reserved, int gift, int amount, boolean sendCombo,
      NetworkErrorHandler<SendGiftResult> onFailure, boolean sfExt) {
    Logger2.logInfo("GiftModule[SendGift]",
        "(sendGift) : gift_id:" + gift + " gift_cnt:" + amount + " isWeekStarGift:" + sendCombo);
    SendGiftEvent req = buildSendGiftRequest(reserved, gift, amount, sendCombo, null, 0);
    req.sendFlagExt = sfExt;
    // The handler passed as onFailure is the callback registered for this request with RequestMgr.
    RequestMgr.getInstance().sendRequestOnce(req, onFailure);
  }

  /**
   * Set through setDataCallback and cleared by clearUiListener when the matching UI listener goes
   * away.
   */
  private NetworkErrorHandler<SendGiftResult> sendCallback;

  // 处理送礼结果
  private void handleSendGiftResult(SendGiftResult msg) {
    // Processes a send result for any sender in the room. Results from the current user also
    // update balances and the dialog state, successes from anyone become a displayed gift, and
    // anchor score, level and rank are copied when the result concerns the current anchor.
    Logger2.logDebug(TAG, "(handleVideoSendGiftResult) msg_serialId:" + msg.serialId);

    boolean changingRoom = false;

    // The result is handled only while videoData reports the room as not ready and the user as in
    // a room; in every other state it is just logged.
    if (!(videoData.isRoomReady())
        && videoData.isInRoom()) {
      changingRoom = false;
    } else {
      changingRoom = true;
    }

    boolean isLuckDraw = false;

    if (changingRoom) {
      Logger2.logWarn("GiftModule[SendGift]",
          "(handleVideoSendGiftResult) : isChangingRoom:" + changingRoom);
    } else {

      // The effect listener syncs gift counts before the message itself is read, whatever its
      // result.
      if (effectListener != null) {
        effectListener.onSyncGiftCount();
      }

      if (msg != null) {

        selfUser = videoData.getSelfCharInfoBean();

        long senderId = msg.senderId;
        // Only results whose sender is the current user feed handleSendResult, behaviour stats and
        // balance updates.
        if (senderId == selfUser.getPstid()) {
          Logger2.logInfo("GiftModule[SendGift]",
              "(handleVideoSendGiftResult) : self send gift result :" + msg.result);
          VideoSendVideoGiftResultInfo sendVGRInfo = new VideoSendVideoGiftResultInfo();
          sendVGRInfo.setResult(msg.result);

          sendVGRInfo.setResultMidas(msg.resExt);
          sendVGRInfo.setResultReasonMidas(msg.reasonExt);
          handleSendResult(sendVGRInfo);

          // Marks the message as handled only for the week-star-changed code, the case
          // handleSendResult answers with a dialog.
          if (sendVGRInfo.getResult() == SendVideoGiftResult.SVGR_NotStarGiftAready
              .swigValue()) {
            msg.handled = true;
          } else {
            msg.handled = false;
          }

          if (msg.result == SendVideoGiftResult.SVGR_Succ.ordinal()) {
            //用户操作路径 record 送礼成功
            UserBehavior.recordUserAction(
                "send_gift",
                true,
                false,
                0L,
                null);
            // A diamond balance of -1 means the result carries no balance, so the locally deducted
            // value is kept.
            if (msg.diamondBalance != -1) {
              Logger2.logInfo("GiftModule[Balance]",
                  "(handleVideoSendGiftResult) : before setDiamonBalance : " + msg.diamondBalance);
              balance.setRoleFlag(msg.diamondBalance, true);
            }
            videoData.updateVideoMoney(msg.videoMoney);
            if (effectListener != null) {
              effectListener.onRefreshBalance();
            }
            videoData.getGiftInfo(msg.giftId);

            if (sendListener != null) {
              sendListener.onHide();
            }
          }
          //sendGiftResultCode 送礼接口返回
          else {
            UserBehavior.recordUserAction(
                "send_gift_resultcode_" + msg.result,
                false,
                false,
                0L,
                null);
          }
        }

        // Successes from every sender are shown; the server copy has localShowAnim false, which
        // keeps onReceiveGift from showing the user's own ordinary gift twice.
        if (msg.result == SendVideoGiftResult.SVGR_Succ.ordinal()) {
          GiftData message = GiftData.fromGiftInfo(msg);

          message.setHighlighted(true);
          message.setLocalShowAnim(false);
          // Remembered so lucky-draw results are kept out of RequestMgr below.
          isLuckDraw = isLuckyDrawSource(message.getGiftKind());
          onReceiveGift(message);
        }

        // A sender id of 0 skips both the anchor update and the response handoff.
        if (senderId != 0L) {
          // Anchor stats in the room client are updated only when the result is for the anchor the
          // last request was built for.
          if (roomClient.config.anchorPstid == msg.anchorData.pstid) {
            Logger2.logDebug(
                "luojiDebug",
                "onReceiveGift+++++"
                    + "mCVideoRoomClient.m_live_detail.anchor_pstid == msg.m_anchor_data.pstid:true");

            roomClient.config.anchorScore = msg.anchorData.score;
            roomClient.config.anchorLevel = msg.anchorData.level;
            roomClient.config.anchorRank = msg.anchorData.rank;
          }
          // Only non-lucky-draw results sent by the current user are passed to RequestMgr as the
          // response to the pending request.
          if (!isLuckDraw && (senderId == selfUser.getPstid() || senderId == 0L)) {
            RequestMgr.getInstance().receiveResponse(msg, msg);
          }
        }
      }
    }
  }

  /**
   * Adds a combo chat line from a server combo event, e.g. comboCount 3 and totalCount 10 give the
   * gift icon path followed by "3x10组，棒棒哒！", with sender prefix, VIP level and hint "连送".
   */
  private void handleGiftCombo(GiftComboEvent msg) {
    String color = buildGiftPrefixById(msg.senderVip, msg.senderBadge, msg.senderNameStyle);

    TrackInfo trackInfo = createTrackInfo(
        null,
        getGiftIconPath(msg.giftId) + msg.comboCount + "x" + msg.totalCount + "组，棒棒哒！",
        true,
        false,
        msg.senderVip,
        msg.senderName,
        color,
        msg.sendTime,
        "连送",
        msg.comboTimes,
        msg.giftCount);
    videoData.addTrackInfo(trackInfo);
  }

  /**
   * Resolves the icon path embedded in chat text. Free gifts 1 and 36 try their skin icons first
   * and fall back to the normal lookup when that gives null.
   */
  private String getGiftIconPath(int giftId) {
    String path;
    // 免费花特殊处理
    if (giftId == 1) {
      path = getEventGiftIconPath();
      if (path != null) {
        return path;
      }
      Logger2.logError(TAG, "changeGiftNameForGiftIcon()免费花送礼获取图标有问题，资源或者路径出错了");
    }

    // 免费安可特殊处理
    if (giftId == 36) {
      path = getFreeGiftIconPath();
      if (path != null) {
        return path;
      }
      Logger2.logError(TAG, "changeGiftNameForGiftIcon()免费安可送礼获取图标有问题，资源或者路径出错了");
    }

    GiftInfo giftInfo = videoData.getGiftInfo(giftId);
    if (giftInfo == null) {
      // Gifts without config use the bundled default gift drawable.
      path = videoData.getResIconPath(R.drawable.icon_morengift);
    } else if (!giftInfo.isDisplayed()) {
      // Gifts whose isDisplayed is false resolve their icon from the hint string instead of a
      // resource id.
      path = videoData.resolveIconPath(giftInfo.getHint());
    } else {
      int resId = videoData.getGiftResId(giftId);
      path = videoData.getResIconPath(resId);
    }

    return path;
  }

  /**
   * Returns null when no skin or no icon names exist, which makes getGiftIconPath fall back to the
   * normal lookup.
   */
  private String getEventGiftIconPath() {
    FreeGiftSkinResource skin = videoData.getSkinResource();
    if (skin == null) {
      skin = videoData.getDefaultSkinResource();
    }

    String imagePath = null;
    if (skin == null
        || skin.getIconEffectNames() == null
        || skin.getIconEffectNames().size() <= 0) {
    } else {
      // Only the first icon effect name is used.
      String fileName = (String) skin.getIconEffectNames().get(0);
      int resourceId =
          context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
      // A drawable bundled under that name is referenced by its resource id as a string; otherwise
      // a png path under the config's default text folder is used.
      imagePath =
          resourceId != 0
              ? "" + resourceId
              : GiftConfigManager.defaultText + File.separator + fileName + ".png";
      imagePath = videoData.resolveIconPath(imagePath);
    }

    return imagePath;
  }

  private String getFreeGiftIconPath() {
    // Session index 0, a missing gift 36 config or a missing effect entry for this session all
    // fall back to videoData's fallback skin.
    int guideUseNowIndex = videoData.getConcertSession();
    GiftInfo m_free_gift = (GiftInfo) getVideoGiftConfig().getGiftMap().get(36);
    FreeGiftSkinResource ret = null;
    if (guideUseNowIndex == 0
        || m_free_gift == null
        || m_free_gift.getEffectMap() == null
        || m_free_gift.getEffectMap().get(guideUseNowIndex) == null) {
      ret = videoData.getFallbackSkinResource();
    } else {
      ret = (FreeGiftSkinResource) m_free_gift.getEffectMap().get(guideUseNowIndex);
    }

    String imagePath = null;
    if (ret == null
        || ret.getIconEffectNames() == null
        || ret.getIconEffectNames().size() <= 0) {
    } else {
      String fileName = (String) ret.getIconEffectNames().get(0);
      int resourceId =
          context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
      // Without a bundled drawable the skin's hot-update path for the file name is used.
      imagePath = resourceId != 0 ? "" + resourceId : ret.getHotUpdateIconPath(fileName);
      imagePath = videoData.resolveIconPath(imagePath);
    }

    return imagePath;
  }

  /**
   * Convenience overload that builds an unlocked entry.
   */
  private TrackInfo createTrackInfo(
      String hint,
      String remark,
      boolean type,
      boolean sticky,
      int lineId,
      String extra,
      String scope,
      long replyId,
      String id,
      int authorLv,
      int senderLv) {
    return createTrackInfo(
        hint,
        remark,
        type,
        sticky,
        lineId,
        extra,
        scope,
        replyId,
        id,
        authorLv,
        senderLv,
        false);
  }

  /**
   * Maps the arguments onto TrackInfo fields: hint to note, remark to name, id to label, sticky to
   * favorite, type to pinned, scope to url, extra to remark, lineId to kind, replyId to timestamp,
   * authorLv to rank, senderLv to level and locked to active.
   */
  private TrackInfo createTrackInfo(
      String hint,
      String remark,
      boolean type,
      boolean sticky,
      int lineId,
      String extra,
      String scope,
      long replyId,
      String id,
      int authorLv,
      int senderLv,
      boolean locked) {
    TrackInfo trackInfo = new TrackInfo();

    trackInfo.setNote(hint);
    trackInfo.setLabel(id);
    trackInfo.setFavorite(sticky);
    trackInfo.setName(remark);
    trackInfo.setLevel(senderLv);
    trackInfo.setRank(authorLv);
    trackInfo.setTimestamp(replyId);
    trackInfo.setRemark(extra);
    trackInfo.setKind(lineId);
    trackInfo.setUrl(scope);
    trackInfo.setPinned(type);
    trackInfo.setActive(locked);

    return trackInfo;
  }

  @Override
  public int getMarginTop() {
    // Returns gift 36's configured gain interval, or 0 with an error log when the map or its entry
    // is missing.
    int minInterval = 0;
    HashMap<Integer, Integer> gainInterval = this.getVideoGiftConfig().getGainIntervals();
    if (gainInterval == null || gainInterval.get(36) == null) {
      Logger2.logError(TAG, "免费安可的获取间隔配置读取失败");
    } else {
      minInterval = gainInterval.get(36);
    }
    return minInterval;
  }

  @Override
  public int getMarginBottom() {
    // Read straight from the gift config field; no fallback applies here.
    return this.getVideoGiftConfig().freeFollowerGainInterval;
  }

  /**
   * Decides how a gift message appears: a chat line, an onGiftShow animation, free gift effects
   * and a full-screen effect. Local messages from canSwitchTo and server results from
   * handleSendGiftResult both come here, told apart by localShowAnim and the sender pstid.
   */
  public void onReceiveGift(GiftData giftData) {
    selfUser = videoData.getSelfCharInfoBean();
    boolean localShow = giftData.getLocalShowAnim();
    boolean isSelf;
    // The send time field carries the sender pstid, as set in buildLocalGiftMessage.
    if (giftData.getSendTime() == selfUser.getPstid()) {
      isSelf = true;
    } else {
      isSelf = false;
    }
    int itemId = giftData.getRepeatTimes();
    int giftId = giftData.getGiftId();
    GiftInfo giftInfo = videoData.getGiftInfo(giftId);
    // Item 98, guild gifts and gifts with a show type above 0 are not shown here; gifts with no
    // config pass this filter.
    if (itemId != 98 && (giftInfo == null
        || (giftInfo.getGiftType() != VideoGiftType.VGT_GuildGift.swigValue()
        && giftInfo.getShowType() <= 0))) {
      boolean luckyDraw = isLuckyDrawSource(giftData.getGiftKind());
      giftData.setCommonActivityGift(videoData.isCommonActivityGift(itemId));
      boolean commonGift = giftData.isCommonActivityGift();
      Logger2.logInfo("GiftModule",
          "isOpenCommonActivity:" + commonActivityOpen + "---giftId:" + itemId
              + "---isCommonActivityGift:" + commonGift + "---source:" + giftData.getGiftKind());
      // Activity gifts need the activity flag to be open. The message then needs to be a lucky
      // draw, from another sender, a dice gift or a local send, so the server echo of the user's
      // own ordinary send is skipped.
      if ((commonActivityOpen || !commonGift) && (luckyDraw || !isSelf || itemId == 46 || localShow)) {
        if (giftInfo != null) {
          giftData.setGiftDesc(giftInfo.getIcon());
        } else {
          // Without config a fixed gift name is set so the text still has a name.
          giftData.setGiftName("蓝玫瑰");
        }
        boolean combo;
        // A box height of 2 or more marks a server combo; activity gifts are never treated as
        // combos.
        if (!commonGift && giftData.getBoxHeight() >= 2) {
          combo = true;
        } else {
          combo = false;
        }
        Logger2.logDebug("GiftModule",
            "onReceiveGift 消息返回-礼物名称：" + giftData.getGiftName()
                + " 礼物Id:" + giftData.getGiftId() + " 本人？" + isSelf + " 连送" + combo);
        // 免费礼物只显示本人发送的，PK礼物(78)除外
        if (giftInfo == null
            || giftInfo.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue()
            || isSelf
            || (!isSelf && giftInfo.getGiftId() == 78)) {
          // Text routing: free flower and activity gifts have their own formats, local sends
          // follow comboActive and the showGiftEffect switch, and server combos add no line here.
          if (itemId == 1) {
            showFreeFlowerMessage(giftData, false);
          } else if (commonGift) {
            showActivityGiftMessage(giftData, false);
          } else if (localShow) {
            // For local sends the combo flag comes from comboActive rather than the box height.
            combo = comboActive;
            if (showGiftEffect) {
              setItem(giftData, combo);
            }
          } else if (!combo) {
            setItem(giftData, combo);
          }
        }
        // Animation rules: dream gifts animate only for the sender, skin gifts from 5 pieces, gift
        // 78 from 10, and free gifts not at all. A skin gift of 3 therefore gets a chat line but
        // no animation.
        if (giftInfo == null
            || (giftInfo.getGiftType() != VideoGiftType.VGT_DreamGift.swigValue()
            && giftInfo.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue()
            && giftInfo.getGiftType() != VideoGiftType.VGT_SkinGift.swigValue())
            || (giftInfo.getGiftType() == VideoGiftType.VGT_DreamGift.swigValue() && isSelf)
            || (giftInfo.getGiftType() == VideoGiftType.VGT_SkinGift.swigValue()
            && giftData.getComboCount() >= 5)
            || (giftInfo.getGiftId() == 78 && giftData.getComboCount() >= 10)) {
          // Local sends show the running comboCount as the total; server messages use the box
          // height.
          if (localShow) {
            combo = comboActive;
            giftData.setTotalCount(comboCount);
          } else {
            giftData.setTotalCount(giftData.getBoxHeight());
          }
          if (uiListener != null) {
            uiListener.onGiftShow(giftData, combo);
          }
        }
        if (itemId == 1 && isGiftEffectOpen() && uiListener != null) {
          uiListener.onFreeFlowerEffect(isSelf);
        }
        // Encore effects cover both free gift ids 35 and 36 and depend on the room's effect
        // switch.
        if (isGiftEffectOpen() && (itemId == 35 || itemId == 36) && isGiftEffectOpen()
            && uiListener != null) {
          uiListener.onFreeEncoreEffect(isSelf);
        }
        if (giftInfo != null && itemId != 300) {
          // A threshold of -1 means the gift has no full-screen effect; otherwise the effect plays
          // once the count reaches it, e.g. threshold 99 with a count of 100.
          int threshold = getVideoGiftConfig().getFullScreenCount(giftId);
          if (threshold != -1 && giftData.getComboCount() >= threshold && isGiftEffectOpen()) {
            showFullScreenGift(giftData, combo);
          }
        }
      }
    } else {
      Logger2.logInfo("GiftModule",
          "onReceiveGift 该礼物类型移动端不显示_giftItemID:" + itemId);
    }
  }

  /**
   * Delegates to the room's effect switch, which gates every effect callback in onReceiveGift.
   */
  private boolean isGiftEffectOpen() {
    Logger2.logDebug("GiftModule", "(isGiftEffectOpen) isGiftEffectOpen:" + videoData.isGiftEffectOpen());
    return videoData.isGiftEffectOpen();
  }

  /**
   * Dice values are read for every gift, but only gift 46 attaches them.
   */
  private void showFullScreenGift(GiftData giftData, boolean combo) {
    int[] points = {
        giftData.getDice().getDiceValue1(),
        giftData.getDice().getDiceValue2(),
        giftData.getDice().getDiceValue3()};
    FullScreenGiftInfo info = new FullScreenGiftInfo();
    // The dice effect is marked as the user's own when the sender pstid matches; other gifts are
    // marked only when shown from a local send.
    if (giftData.getGiftId() == 46) {
      info.setDicePoints(points);
      if (giftData.getSendTime() == selfUser.getPstid()) {
        info.setSelf(true);
      }
    } else if (giftData.getLocalShowAnim()) {
      info.setSelf(true);
    }
    info.setGiftId(giftData.getGiftId());
    if (uiListener != null) {
      Logger2.logDebug("quanpingDeBug", "giftShow:" + info.toString());
      uiListener.onFullScreenGift(info);
    }
  }

  private void showActivityGiftMessage(GiftData giftData, boolean sticky) {
    String banner = buildGiftPrefix(giftData);
    String remark = "送了" + giftData.getComboCount() + "个" + getGiftIconPath(giftData.getGiftId());
    // Activity lines take eventLabel as their note, unlike the other gift lines.
    TrackInfo info = createTrackInfo(eventLabel, remark, true, sticky, giftData.getGiftPrice(),
        giftData.getSenderName(), banner, giftData.getSendTime(), "", giftData.getComboTimes(),
        giftData.getGiftCount());
    videoData.addTrackInfo(info);
  }

  /**
   * Free flower lines carry no note and use the same prefix and count text as plain sends.
   */
  private void showFreeFlowerMessage(GiftData giftData, boolean sticky) {
    String banner = buildGiftPrefix(giftData);
    TrackInfo info = createTrackInfo(null,
        "送了" + giftData.getComboCount() + "个" + getGiftIconPath(giftData.getGiftId()), true, sticky,
        giftData.getGiftPrice(), giftData.getSenderName(), banner, giftData.getSendTime(), "",
        giftData.getComboTimes(), giftData.getGiftCount());
    videoData.addTrackInfo(info);
  }

  /**
   * The VIP and wealth icons are left out when their level is 0 or below; the name tag is always
   * looked up.
   */
  private String buildGiftPrefix(GiftData giftData) {
    return videoData.buildSenderPrefix(
        giftData.getGiftPrice() > 0 ? videoData.getVipIcon(giftData.getGiftPrice()) : "",
        giftData.getDiceCount() > 0 ? videoData.getWealthIcon(giftData.getDiceCount()) : "",
        videoData.getNameTag(giftData.getComboStart()));
  }

  /**
   * Same prefix rule for combo events, whose levels arrive as separate fields.
   */
  private String buildGiftPrefixById(int vip, int badge, int nameStyle) {
    return videoData.buildSenderPrefix(
        vip > 0 ? videoData.getVipIcon(vip) : "",
        badge > 0 ? videoData.getWealthIcon(badge) : "",
        videoData.getNameTag(nameStyle));
  }

  /**
   * Compared with enum ordinals because the gift kind arrives as an int.
   */
  private boolean isLuckyDrawSource(int source) {
    return source == VideoSourceType.VGS_LUCKY_DRAW_PAY.ordinal()
        || source == VideoSourceType.VGS_LUCKY_DRAW_FREE.ordinal();
  }

  // 骰子礼物(46)的点数文字
  private String buildDreamGiftText(GiftData giftData) {
    String text;
    // Only dice gift 46 gets text: rolls 2,2,2 give the triple text with "2", while 1,3,5 give
    // "，掷出“9”点".
    if (giftData.getGiftId() == 46) {
      int first = giftData.getDice().getDiceValue1();
      int second = giftData.getDice().getDiceValue2();
      int third = giftData.getDice().getDiceValue3();
      text = first == second && second == third
          ? "，幸运降临，掷出三个“" + first + "”"
          : "，掷出“" + (first + second + third) + "”点";
    } else {
      text = "";
    }
    return text;
  }

  /**
   * Builds and posts the chat line for one gift message. Local sends use combo or plain text,
   * server sends use plain text, and lucky-draw results are either a single-draw line or one
   * summary per batch of ten. Dice text is appended only to plain sends.
   */
  @Override
  public void setItem(GiftData msg, boolean stick) {
    //拼装送礼信息
    String hint = "";
    String remark = "";
    String banner = buildGiftPrefix(msg);

    // Marks the plain "送了N个" form, the only form that gets dice text appended.
    boolean plainSend = false;
    boolean sent_dream_gift = false;
    if (msg.getGiftId() == 46) {
      sent_dream_gift = true;
    }
    if (msg.getLocalShowAnim()) {
      // While a combo runs, local sends show the icon, count and comboCount-based total, e.g. 5x3,
      // with the hint "连送".
      if (comboActive) {
        if (msg.getLocalShowAnim()) {
          remark =
              getGiftIconPath(msg.getGiftId())
                  + msg.getComboCount()
                  + "x"
                  + msg.getTotalCount()
                  + "组，棒棒哒！";
          hint = "连送";
        } else {
          remark =
              getGiftIconPath(msg.getGiftId())
                  + msg.getComboCount()
                  + "x"
                  + msg.getBoxHeight()
                  + "组，棒棒哒！";
          hint = "连送";
        }
      } else {
        // A local send without a combo shows count and icon, e.g. "送了10个" followed by the icon
        // path.
        remark =
            "送了" + msg.getComboCount() + "个" + getGiftIconPath(msg.getGiftId());
        plainSend = true;
      }
    } else {
      // Server messages that are not lucky draws get the same plain form.
      if (!isLuckyDrawSource(msg.getGiftKind())) {
        remark =
            "送了" + msg.getComboCount() + "个" + getGiftIconPath(msg.getGiftId());
        plainSend = true;
      } else {
        // A draw serial of -1 marks a single lucky-draw send, which gets its own line.
        if (msg.getComboTime() == -1L) {
          remark =
              "通过幸运转盘送了"
                  + msg.getComboCount()
                  + "个"
                  + getGiftIconPath(msg.getGiftId());
          plainSend = true;
        } else {
          // Other serials of 0 or below produce no line at all.
          if (msg.getComboTime() <= 0L) {
            Logger2.logDebug(
                "GiftModule", "giftData.getM_draw_serial_id():" + msg.getComboTime());
            return;
          }
          // The key joins the sender id and draw serial as decimal strings, so all results of one
          // batch share a key.
          String key = String.valueOf(msg.getSendTime()) + String.valueOf(msg.getComboTime());

          Logger2.logDebug(
              "GiftModule",
              "GiftModule key:"
                  + key
                  + " value:"
                  + String.valueOf(pendingDrawCounts.get(key))
                  + " size:"
                  + pendingDrawCounts.size());
          // The first result of a batch posts the summary and starts the count at 1; results 2 to
          // 10 add to it without posting, and the tenth removes the key.
          if (pendingDrawCounts.containsKey(key)) {
            pendingDrawCounts.put(key, pendingDrawCounts.get(key) + 1);
            if (pendingDrawCounts.get(key) >= 10) {
              pendingDrawCounts.remove(key);
            }
            return;
          } else {
            remark = "通过十次幸运转盘给主播送了一大波礼物！";
            pendingDrawCounts.put(key, 1);
          }
        }
      }
    }
    // Dice text is added only to plain sends, not to combo or lucky-draw lines.
    if (plainSend && sent_dream_gift) {
      remark += buildDreamGiftText(msg);
    }

    // The entry is locked only for lucky-draw gifts whose animation has already played.
    TrackInfo info =
        createTrackInfo(
            null,
            remark,
            true,
            stick,
            msg.getGiftPrice(),
            msg.getSenderName(),
            banner,
            msg.getSendTime(),
            hint,
            msg.getComboTimes(),
            msg.getGiftCount(),
            isLuckyDrawSource(msg.getGiftKind()) && msg.getHasPlayed());

    videoData.addTrackInfo(info);
  }

  /**
   * Reacts to the current user's own send result: success records the last gift id and amount in a
   * parameter map, the week-star-changed code asks whether to re-send, and other codes are only
   * logged.
   */
  public void handleSendResult(VideoSendVideoGiftResultInfo msg) {
    Map<String, String> params = new HashMap<String, String>();

    if (msg.getResult() == SendVideoGiftResult.SVGR_Succ.swigValue()) {
      params.put("type", Integer.toString(lastGiftId));
      params.put("amt", Integer.toString(lastGiftAmount));
    } else if (msg.getResult()
        == SendVideoGiftResult.SVGR_NotStarGiftAready.swigValue()) {
      Logger2.logDebug(TAG, "SendVideoGiftResult2" + msg.getResult());
      // Week-star gift changed. OK re-sends lastGiftId and lastGiftAmount with comboActive as the
      // reserve flag and the star flag off. Both buttons call onRefreshBalance and onRelease.
      DialogManager.getInstance()
          .showDialogOfType(
              new ViewContracts.ViewItem(null, "周星礼物已经更换，是否继续赠送？") {
                @Override
                public String getDisplayName() {
                  return "提示信息";
                }

                @Override
                public void notifyCallback() {
                  Logger2.logInfo(
                      "GiftModule[SendGift]",
                      "(clickOKButton) SVGR_NotStarGiftAready 周星礼物已经更换...继续赠送..");
                  showWithData(comboActive, lastGiftId, lastGiftAmount, false, sendCallback, false);

                  if (effectListener != null) {
                    effectListener.onRefreshBalance();
                  }
                  if (sendListener != null) {
                    sendListener.onRelease();
                  }
                }

                @Override
                public void onHide() {
                  if (sendListener != null) {
                    sendListener.onRelease();
                  }
                  if (effectListener != null) {
                    effectListener.onRefreshBalance();
                  }
                }

                @Override
                public String getDescription() {
                  return "确定";
                }

                @Override
                public String getSecondaryText() {
                  return "取消";
                }
              },
              DialogManager.DialogType.CommonQueue);
    } else {
      Logger2.logDebug(TAG, "(onNetRequestFinished) : send gift failed::" + msg);
    }
  }

  /**
   * Applies a free gift refresh list; ids without an entry seeded in the constructor are skipped.
   * An empty or null list is only logged and sends no notifications.
   */
  private void handleRefreshFreeGift(RefreshFreeGiftEvent msg) {
    ArrayList<FreeGiftInfo> freeGiftList = msg.freeGiftList;
    if (freeGiftList != null && !freeGiftList.isEmpty()) {
      for (FreeGiftInfo info : freeGiftList) {
        int key = info.giftId;
        FreeGiftInfo tmp = freeGiftInfos.get(key);
        if (tmp == null) continue;
        Logger2.logDebug(
            "UpdateAnZhaoTime",
            "id:"
                + key
                + " from.m_free_gift_cnt："
                + info.giftCount
                + "from.getNextRefreshLeftTime() * 1000:"
                + info.getLeftTime() * 1000);
        tmp.giftCount = info.giftCount;
        // Left time is multiplied by 1000 when stored, e.g. 30 becomes 30000.
        tmp.setLeftTime(info.getLeftTime() * 1000);
      }
      // Both the send and effect listeners and the UI listener are told once per list, not once
      // per gift.
      notifyFreeGiftList();
      notifyFreeGiftChanged();
    } else {
      Logger2.logDebug(TAG, "(handleCEventVideoRefreshFreeGift) : freeGiftInfos null!");
    }
  }

  @Override
  public SparseArray<FreeGiftInfo> getItemViews() {
    return freeGiftInfos;
  }

  /**
   * Unknown gift ids count as 0 free gifts, so buildGiftResult fails a free gift with no entry.
   */
  @Override
  public int getFreeGiftCount(int giftId) {
    FreeGiftInfo freebean = freeGiftInfos.get(giftId);
    return freebean != null ? freebean.giftCount : 0;
  }

  /**
   * Unknown ids report 0 left time.
   */
  @Override
  public int getFreeGiftLeftTime(int giftId) {
    FreeGiftInfo freebean = freeGiftInfos.get(giftId);
    return freebean != null ? freebean.getLeftTime() : 0;
  }

  //更新免费礼物状态
  @Override
  public void setMenuBar(VideoCharInfo charInfo) {
    Logger2.logDebug(TAG, "(refreshGiftInfoFromCharInfo) !");
    // A null char info leaves all counts unchanged and sends no notification.
    if (charInfo == null) {
      Logger2.logDebug(TAG, "(updateFreeGiftInfoFromCharInfo) : videoCharInfo null!");
      return;
    }
    // The free flower count comes from the guard count field.
    FreeGiftInfo freebean = freeGiftInfos.get(1);
    freebean.giftCount = charInfo.guardCount;
    Logger2.logDebug(TAG, "(updateFreeGiftInfoFromCharInfo) : m_free_gift_cnt:"
        + freebean.giftCount);
    // The gift record may then overwrite any seeded id, including the flower count just set.
    updateFreeGiftCounts(charInfo.giftRecord);
    notifyFreeGiftChanged();
  }

  /**
   * Copies counts for seeded ids only; a null or empty record changes nothing.
   */
  private void updateFreeGiftCounts(HashMap<Integer, Integer> giftRecord) {
    if (giftRecord == null || giftRecord.isEmpty()) {
      return;
    }
    for (Integer giftId : giftRecord.keySet()) {
      FreeGiftInfo freebean = freeGiftInfos.get(giftId);
      if (freebean != null) {
        freebean.giftCount = giftRecord.get(giftId);
      }
    }
  }

  /**
   * Updates the free flower count and timer from a flower refresh event and notifies the UI.
   */
  private void handleRefreshFlower(RefreshFlowerEvent msg) {
    FreeGiftInfo freebean = freeGiftInfos.get(1);
    freebean.giftCount = msg.freeGiftCount;
    // Scaled by 1000 like the free gift refresh, e.g. 60 becomes 60000.
    freebean.setLeftTime(msg.nextRefreshLeftTime * 1000);
    Logger2.logDebug(
        "handleCEventVideoRefreshFlower",
        "msg.m_next_refresh_leftTime * 1000:"
            + msg.nextRefreshLeftTime * 1000
            + "  msg.m_next_refresh_leftTime:"
            + msg.nextRefreshLeftTime);
    notifyFreeGiftChanged();
  }

  /**
   * Called by buildGiftResult after a free flower send passes.
   */
  public void setFlowerCount(int num) {
    freeGiftInfos.get(1).giftCount = num;
    notifyFreeGiftChanged();
  }

  /**
   * Called by buildGiftResult after a gift 36 send passes.
   */
  public void setSafeGiftCount(int num) {
    freeGiftInfos.get(36).giftCount = num;
    notifyFreeGiftChanged();
  }

  /**
   * Writes straight into videoData's PK count map, so the map buildGiftResult reads is the one
   * changed.
   */
  public void setPkGiftCount(int num) {
    videoData.getPkGiftCounts().put(78, num);
    notifyPkChanged();
  }

  /**
   * Every PK count write ends with onClose on the PK listener.
   */
  private void notifyPkChanged() {
    if (pkListener != null) {
      pkListener.onClose();
    }
  }

  // 通知界面刷新免费礼物
  private void notifyFreeGiftChanged() {
    // Makes the UI listener reset its free gift display.
    if (uiListener != null) {
      uiListener.onReset();
    }
  }

  /**
   * Notifies the send and effect listeners that the free gift list changed.
   */
  private void notifyFreeGiftList() {
    if (sendListener != null) {
      sendListener.onShow();
    }

    if (effectListener != null) {
      effectListener.onFreeGiftCountChanged();
    }
  }

  /**
   * Calls countDown on each free gift entry and then notifies the UI once.
   */
  @Override
  public void refresh() {
    for (int i = 0; i < freeGiftInfos.size(); i++) {
      freeGiftInfos.valueAt(i).countDown();
    }
    notifyFreeGiftChanged();
  }

  /**
   * Opens the diamond purchase flow for lackAmount. The report event is sent on each call, even
   * when the guard below blocks a second flow.
   */
  private void showBuyDiamondDialog() {
    EventIds.reportEvent("sendgift_not_enough_diamond", null, true);
    Logger2.logInfo("GiftModule[Recharge]",
        "(showBuyDiamondDialog) : 快捷送礼触发..");
    // Calls within one second of the last opening are ignored, because the flag is reset only by
    // the delayed task.
    if (!buyDialogShowing) {
      buyDialogShowing = true;

      // 设置守护
      resetBuyDialogGuard();

      // Without a network only a toast is shown, but the guard is already set and still resets
      // after a second.
      if (!NetworkUtils.isNetworkAvailable(context)) {
        SystemNotifier.showNoNetworkToast(context);
      } else {
        // The purchase amount is capped at 9999999.
        if (lackAmount > 9999999) {
          lackAmount = 9999999;
        }
        // A new pay manager is created for each purchase and gets payCallback, so balance refresh
        // and login handling follow it.
        MidasPayManager payManager = new MidasPayManager(context);
        payManager.initMidasPay(true);
        payManager.setLoginListener(payCallback);
        payManager.buyGame("" + lackAmount, false);
      }
    }
  }

  /**
   * Handler that payCallback uses to query diamonds after payment.
   */
  public void setDiamondQueryHandler(RechargeService handler) {
    diamondQueryHandler = handler;
  }

  /**
   * Posts the one-second reset of buyDialogShowing to the UI handler.
   */
  private void resetBuyDialogGuard() {
    // UiHandler守护弹框开关
    UiHandler.getInstance()
        .postDelayed(
            1000L,
            new Runnable() {
              @Override
              public void run() {
                buyDialogShowing = false;
              }
            });
  }

  /**
   * Gift config comes from the room module on each call, so it reflects the current room.
   */
  private GiftConfigManager getVideoGiftConfig() {
    return videoData.getGiftConfigManager();
  }

  /**
   * Returns the last local GiftData stored by updateItem, or null before the first local send.
   */
  @Override
  public GiftData getCurrentItem() {
    return currentGift;
  }

  @Override
  public void updateItem(GiftData obj) {
    this.currentGift = obj;
  }

  /**
   * Returns the switch that setInteractive controls and that gates local gift chat lines in
   * onReceiveGift.
   */
  @Override
  public boolean isEnabled() {
    return showGiftEffect;
  }

  @Override
  public void setInteractive(boolean value) {
    this.showGiftEffect = value;
  }
}
