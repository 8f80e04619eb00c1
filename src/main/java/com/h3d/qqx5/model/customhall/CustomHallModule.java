/*
 * Tracks the user's place in a customer-service queue. It sends ticket and status requests through
 * RequestMgr and reacts to server pushes about that ticket. onInit registers the message classes,
 * and onStart2 binds their ids to this object; handleEvent then routes each incoming message by
 * id, passing request replies back to RequestMgr and handling push notices itself. The paths share
 * two pieces of state: zoneInfo, whose count field decides whether a ticket is held, and
 * callStatus, which this class itself only sets to -1, 1 or 2. Most pushes either advance
 * callStatus or call leave, after notifying listeners and showing a dialog, or a system
 * notification when the activity is stopped.
 */
package com.h3d.qqx5.model.customhall;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.info.ContextTask;
import com.h3d.qqx5.settings.ServerConfig;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.message.CEventCancelTicketReq;
import com.h3d.qqx5.model.customhall.message.CEventCancelTicketRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomList;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneInfoReq;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfo;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetUserServiceInfoReq;
import com.h3d.qqx5.model.customhall.message.CEventGetUserServiceInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventLeaveServiceRoomReq;
import com.h3d.qqx5.model.customhall.message.CEventServiceHallClosedNotify;
import com.h3d.qqx5.model.customhall.message.CEventServiceHallNoticeReq;
import com.h3d.qqx5.model.customhall.message.CEventServiceRoomCallNotify;
import com.h3d.qqx5.model.customhall.message.CEventServiceRoomCallWarning;
import com.h3d.qqx5.model.customhall.message.CEventServiceRoomPrepareCancelReq;
import com.h3d.qqx5.model.customhall.message.CEventServiceRoomPrepareWarning;
import com.h3d.qqx5.model.customhall.message.CEventServiceRoomStatusReq;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicket;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicketRes;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.callnumber.CallNumberDialog;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

/**
 * Serves both as the network EventHandler for the ids bound in onStart2 and as the
 * ServiceHallManager the UI calls; callers set listeners and pass their own NetworkErrorHandler to
 * each public request method.
 */
public class CustomHallModule
  extends BaseModule
  implements EventHandler, ServiceHallManager
{
  /**
   * Values kept in callStatus; isTicketTaken counts QUEUED, CALLED and SERVICING as holding a
   * ticket, while NONE and BLOCKED do not.
   */
  public static final int STATE_NONE = -1;
  public static final int STATE_QUEUED = 0;
  public static final int STATE_CALLED = 1;
  public static final int STATE_SERVICING = 2;
  public static final int STATE_BLOCKED = 4;
  private final String logTag = "CustomHallModule";
  /**
   * The prepare and pass values equal the notification ids 3001 and 3003 posted in the warning
   * handlers below.
   */
  private final int prepareDialogId = 3001;
  private final int callDialogId = 3002;
  private final int passDialogId = 3003;
  /**
   * Optional and single; every use null-checks it, setAnchorData replaces it and reset clears it.
   */
  private CallStatusListener statusListener;
  /**
   * Replaced wholesale by refresh; count is the flag isConnected reads, name and index label the
   * dialogs, and offset holds the room id taken from a status reply or call warning.
   */
  private ServerConfig zoneInfo = new ServerConfig();
  /**
   * Starts at STATE_NONE; written only through selectZone and read by isTicketTaken,
   * getCurrentZoneId and the black-list handler.
   */
  private int callStatus = -1;
  /**
   * Optional; every use null-checks it, and reset clears it.
   */
  private QueueListener queueListener;
  /**
   * Used to build NetworkErrorHandlers, toasts, native notifications and the CallNumberDialog.
   */
  private Context context;
  private VideoRoomView videoModule;
  
  /**
   * Resolves VideoRoomView once, at construction, so that module must already be obtainable from
   * appContext; leave, isAppInBackground and the retain-ticket handler use it without a null
   * check.
   */
  public CustomHallModule(ModuleManager appContext, Context context)
  {
    super(appContext);
    this.context = context;
    this.videoModule = appContext.getModule(VideoRoomView.class);
  }
  
  /**
   * Stores the listener as statusListener, replacing any earlier one.
   */
  public void setAnchorData(CallStatusListener listener)
  {
    this.statusListener = listener;
  }
  
  public void setQueueListener(QueueListener p_listener)
  {
    this.queueListener = p_listener;
  }
  
  /**
   * A ticket counts as held while zoneInfo.count is not -1; for example, after
   * confirmRoomSelection(7, ...) this returns true. Every push handler below checks it first and
   * ignores the message when it is false.
   */
  public boolean isConnected()
  {
    Logger2.debug("CustomHallModule", "(hasGetNumber) mCustomZoneInfo.mHasGetNumberZoneId:" + this.zoneInfo.count);
    return this.zoneInfo.count != -1;
  }
  
  /**
   * Replaces the object rather than clearing its fields, so any caller still holding the old
   * instance keeps the old values.
   */
  public void refresh()
  {
    this.zoneInfo = new ServerConfig();
  }
  
  /**
   * Stores its argument as callStatus; this class passes -1, 1 and 2, matching STATE_NONE,
   * STATE_CALLED and STATE_SERVICING.
   */
  public void selectZone(int zoneId)
  {
    this.callStatus = zoneId;
  }
  
  /**
   * Returns callStatus, a STATE value, not the zone id kept in zoneInfo.count.
   */
  public int getCurrentZoneId()
  {
    return this.callStatus;
  }
  
  /**
   * For example, callStatus 1 after a prepare warning gives true; -1 after leave, or 4, gives
   * false.
   */
  public boolean isTicketTaken()
  {
    return (this.callStatus == 0) || (this.callStatus == 1) || (this.callStatus == 2);
  }
  
  /**
   * Registers every request, reply and push class this module uses with NetUtil; a message type
   * added to handleEvent belongs here as well as in onStart2.
   */
  public void onInit()
  {
    NetUtil.registerMessageType(CEventGetServiceZoneInfoReq.class);
    NetUtil.registerMessageType(CEventGetServiceHallInfoRes.class);
    NetUtil.registerMessageType(CEventGetServiceRoomList.class);
    NetUtil.registerMessageType(CEventGetServiceRoomListRes.class);
    NetUtil.registerMessageType(CEventGetServiceZoneTicketInfo.class);
    NetUtil.registerMessageType(CEventGetServiceZoneTicketInfoRes.class);
    NetUtil.registerMessageType(CEventTakeTicket.class);
    NetUtil.registerMessageType(CEventTakeTicketRes.class);
    
    NetUtil.registerMessageType(CEventGetUserServiceInfoReq.class);
    NetUtil.registerMessageType(CEventGetUserServiceInfoRes.class);
    
    NetUtil.registerMessageType(CEventCancelTicketReq.class);
    NetUtil.registerMessageType(CEventCancelTicketRes.class);
    
    NetUtil.registerMessageType(CEventServiceRoomPrepareWarning.class);
    NetUtil.registerMessageType(CEventServiceRoomCallWarning.class);
    NetUtil.registerMessageType(CEventServiceRoomCallNotify.class);
    NetUtil.registerMessageType(CEventServiceRoomPrepareCancelReq.class);
    NetUtil.registerMessageType(CEventServiceHallNoticeReq.class);
    NetUtil.registerMessageType(CEventLeaveServiceRoomReq.class);
    NetUtil.registerMessageType(CEventServiceRoomStatusReq.class);
    NetUtil.registerMessageType(CEventServiceHallClosedNotify.class);
  }
  
  /**
   * Binds exactly the fourteen ids that handleEvent's switch covers; an id bound here without a
   * matching case would only be logged.
   */
  public void onStart2()
  {
    this.engine.registerHandler(41433, this);
    this.engine.registerHandler(41435, this);
    
    this.engine.registerHandler(41437, this);
    
    this.engine.registerHandler(41439, this);
    
    this.engine.registerHandler(41431, this);
    
    this.engine.registerHandler(41441, this);
    
    this.engine.registerHandler(41443, this);
    this.engine.registerHandler(41444, this);
    this.engine.registerHandler(41445, this);
    this.engine.registerHandler(41446, this);
    this.engine.registerHandler(41456, this);
    this.engine.registerHandler(41447, this);
    this.engine.registerHandler(41466, this);
    this.engine.registerHandler(41480, this);
  }
  
  public void onStop() {}
  
  /**
   * Only logs; the handlers bound in onStart2 are not unregistered here.
   */
  public void onDestroy()
  {
    Logger2.debug("CustomHallModule", "(uninitialize) ");
  }
  
  /**
   * Casts by id without an instanceof check, so each id must arrive as the class named in its
   * case. The first six ids are replies handed back to RequestMgr; the rest are server pushes
   * handled in this class.
   */
  public void handleEvent(Message2 msg)
  {
    Logger2.debug("CustomHallModule", "(handleEvent) cslid:" + msg.getMessageId());
    switch (msg.getMessageId())
    {
    case 41433: 
      getDefaultResult((CEventGetServiceHallInfoRes)msg);
      break;
    case 41435: 
      handleRoomListDataRes((CEventGetServiceRoomListRes)msg);
      break;
    case 41437: 
      handleGetServiceZoneTicketInfoRes((CEventGetServiceZoneTicketInfoRes)msg);
      break;
    case 41439: 
      handleTakeTicketRes((CEventTakeTicketRes)msg);
      break;
    case 41431: 
      handleUserServiceInfoRes((CEventGetUserServiceInfoRes)msg);
      break;
    case 41441: 
      handleCancelTicketRes((CEventCancelTicketRes)msg);
      break;
    case 41443: 
      handleServiceRoomPrepareWarning((CEventServiceRoomPrepareWarning)msg);
      break;
    case 41444: 
      handleServiceRoomCallWarning((CEventServiceRoomCallWarning)msg);
      break;
    case 41445: 
      handleServiceRoomPassWarning((CEventServiceRoomCallNotify)msg);
      break;
    case 41446: 
      handleServiceRoomDupTakeWarning((CEventServiceRoomPrepareCancelReq)msg);
      break;
    case 41456: 
      handleServiceRoomNotifyAddToBlackList((CEventServiceHallNoticeReq)msg);
      break;
    case 41447: 
      handleServiceRoomClearWarning((CEventLeaveServiceRoomReq)msg);
      break;
    case 41466: 
      handleServiceRoomExceptionNotify((CEventServiceRoomStatusReq)msg);
      break;
    case 41480: 
      handleServiceRoomRetainTicketNotify((CEventServiceHallClosedNotify)msg);
    }
  }
  
  public void requestServiceHallInfo(NetworkErrorHandler<CEventGetServiceHallInfoRes> handler)
  {
    Logger2.debug("CustomHallModule", "(sendCEventGetQuestionInqueryData) ");
    CEventGetServiceZoneInfoReq request = new CEventGetServiceZoneInfoReq();
    IdentityManager.PlayerType pt = IdentityManager.getInstance().getPlayerType();
    // Game players query zone 5, everyone else zone 6
    int zoneId = 6;
    if (pt == IdentityManager.PlayerType.GAME_PLAYER) {
      zoneId = 5;
    } else if (pt == IdentityManager.PlayerType.VIDEO_PLAYER) {
      zoneId = 6;
    }
    request.zoneId = zoneId;
    
    // The reply arrives as id 41433 and goes back to RequestMgr through getDefaultResult.
    RequestMgr.getInstance().sendRequestOnce(request, handler);
  }
  
  private void getDefaultResult(CEventGetServiceHallInfoRes result)
  {
    Logger2.debug("CustomHallModule", "(handleCEventGetQuestionInqueryDataRes) result:" + result);
    
    // Passes the same reply as both arguments, the pattern every reply handler in this class
    // follows.
    RequestMgr.getInstance().receiveResponse(result, result);
  }
  
  public void requestServiceRoomList(NetworkErrorHandler<CEventGetServiceRoomListRes> handler)
  {
    Logger2.debug("CustomHallModule", "(sendCEventGetRoomListData) ");
    CEventGetServiceRoomList request = new CEventGetServiceRoomList();
    // The request carries no fields; its reply arrives as id 41435.
    RequestMgr.getInstance().sendRequestOnce(request, handler);
  }
  
  private void handleRoomListDataRes(CEventGetServiceRoomListRes result)
  {
    Logger2.debug("CustomHallModule", "(handleCEventGetRoomListDataRes) result:" + result);
    
    RequestMgr.getInstance().receiveResponse(result, result);
  }
  
  /**
   * orgId is sent as the request's zoneId; the reply arrives as id 41437.
   */
  public void fetchRoomList(int orgId, NetworkErrorHandler<CEventGetServiceZoneTicketInfoRes> handler)
  {
    Logger2.info("CustomHallModule", "(sendCEventGetServiceZoneTicketInfo) zoneId:" + orgId);
    
    CEventGetServiceZoneTicketInfo request = new CEventGetServiceZoneTicketInfo();
    request.zoneId = orgId;
    RequestMgr.getInstance().sendRequestOnce(request, handler);
  }
  
  private void handleGetServiceZoneTicketInfoRes(CEventGetServiceZoneTicketInfoRes msg)
  {
    Logger2.debug("CustomHallModule", "(handleCEventGetServiceZoneTicketInfoRes) msg:" + msg.toString());
    RequestMgr.getInstance().receiveResponse(msg, msg);
  }
  
  /**
   * isTerrace is sent as the request's isForce flag, alongside the zone and room type; the reply
   * arrives as id 41439.
   */
  public void takeTicket(NetworkErrorHandler<CEventTakeTicketRes> handler, int zoneId, int type, boolean isTerrace)
  {
    Logger2.info("CustomHallModule", "(sendCEventTakeTicket) serviceZoneId:" + zoneId + "_roomType:" + type + 
      "_isForce:" + isTerrace);
    
    CEventTakeTicket request = new CEventTakeTicket();
    request.zoneId = zoneId;
    request.roomType = type;
    request.isForce = isTerrace;
    RequestMgr.getInstance().sendRequestOnce(request, handler);
  }
  
  private void handleTakeTicketRes(CEventTakeTicketRes msg)
  {
    Logger2.debug("CustomHallModule", "(handleCEventTakeTicketRes) msg:" + msg.toString());
    
    RequestMgr.getInstance().receiveResponse(msg, msg);
  }
  
  /**
   * Runs when the hover button is clicked. It asks the server for the user's current ticket state
   * and brings zoneInfo, callStatus and the dialogs in line with the reply.
   */
  private void sendGetUserServiceInfo()
  {
    Logger2.info("CustomHallModule", "(sendCEventGetUserServiceInfo) ");
    NetworkErrorHandler<CEventGetUserServiceInfoRes> handler = new NetworkErrorHandler<CEventGetUserServiceInfoRes>(this.context)
    {
      public void handleResult(CEventGetUserServiceInfoRes resultInfo)
      {
        Logger2.info("CustomHallModule", "(onRequestSucc) sendCEventGetUserServiceInfo resultInfo:" + resultInfo);
        if (resultInfo != null)
        {
          // No ticket on the server: leave runs before the dialog and the listener call, so
          // callStatus is already STATE_NONE when onTicketCleared fires.
          if (resultInfo.status == CEventGetUserServiceInfoRes.UserServiceState.EUSS_No_Ticket.getValue())
          {
            CustomHallModule.this.leave();
            
            CustomHallModule.this.showNotifyDialog("请您重新取号");
            if (CustomHallModule.this.queueListener != null) {
              CustomHallModule.this.queueListener.onTicketCleared();
            }
          }
          else if ((resultInfo.status == CEventGetUserServiceInfoRes.UserServiceState.EUSS_Call_Ticket.getValue()) || 
            (resultInfo.status == CEventGetUserServiceInfoRes.UserServiceState.EUSS_In_Service.getValue()))
          {
            // Called or in service: copies the zone, room id and room type into zoneInfo, then
            // offers to enter the room now held in offset.
            CustomHallModule.this.zoneInfo.name = resultInfo.zoneName;
            CustomHallModule.this.zoneInfo.count = resultInfo.zoneId;
            CustomHallModule.this.zoneInfo.offset = resultInfo.roomId;
            CustomHallModule.this.zoneInfo.index = resultInfo.roomType;
            
            // Marks STATE_SERVICING for both the called and the in-service status.
            CustomHallModule.this.selectZone(2);
            
            CustomHallModule.this.showCallOrderDialog(CustomHallModule.this.zoneInfo.offset);
          }
          else if (resultInfo.status == CEventGetUserServiceInfoRes.UserServiceState.EUSS_Take_Ticket.getValue())
          {
            // Still queued: updates name, count and offset but leaves index and callStatus as they
            // were.
            CustomHallModule.this.zoneInfo.name = resultInfo.zoneName;
            CustomHallModule.this.zoneInfo.count = resultInfo.zoneId;
            CustomHallModule.this.zoneInfo.offset = resultInfo.roomId;
            
            // For example, a roomType equal to ESRRT_Common labels the zone as common, any other
            // value as one-to-one, and pos is appended as the queue position.
            boolean isCommon = resultInfo.roomType == CEventTakeTicket.ServiceRoomType.ESRRT_Common
              .getValue();
            String queueMsg = "客服排号状态\n" + resultInfo.zoneName + (isCommon ? "（公共）" : "（1对1）") + "\n队列位置:" + 
              resultInfo.pos;
            CustomHallModule.this.showGetNumberLinePositionDialog(queueMsg);
          }
          else
          {
            // Any other status only shows a toast; local state is untouched.
            SystemNotifier.showMessageToast(CustomHallModule.this.context, "连接失败，请稍后再试");
          }
        }
        else
        {
          // A null reply is logged and shown as a connection failure, with no state change.
          Logger2.error("CustomHallModule", "(onRequestSucc) sendCEventGetUserServiceInfo resultInfo is null");
          SystemNotifier.showConnectFailedRetryToast(CustomHallModule.this.context);
        }
      }
      
      public void showNetworkError(MobileError error)
      {
        // The default error display from the superclass runs first; this override only adds a log
        // line.
        super.showNetworkError(error);
        Logger2.info("CustomHallModule", "(onRequestFaild) sendCEventGetUserServiceInfo mobileErrorCode:" + error);
      }
    };
    CEventGetUserServiceInfoReq request = new CEventGetUserServiceInfoReq();
    RequestMgr.getInstance().sendRequestOnce(request, handler);
  }
  
  private void handleUserServiceInfoRes(CEventGetUserServiceInfoRes msg)
  {
    Logger2.debug("CustomHallModule", "(handleCEventGetUserServiceInfoRes) result:" + msg.toString());
    RequestMgr.getInstance().receiveResponse(msg, msg);
  }
  
  private void showGetNumberLinePositionDialog(String msg)
  {
    Logger2.info("CustomHallModule", "(showGetNumberLinePositionDialog) ");
    // onHide only logs, so confirming keeps the ticket; notifyCallback opens the cancel
    // confirmation. Queued through DialogManager as CommonQueue like every dialog here.
    ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(null, msg, true)
    {
      @Override
      public String getDisplayName()
      {
        return null;
      }
      
      @Override
      public String getSecondaryText()
      {
        return "确定";
      }
      
      @Override
      public String getDescription()
      {
        return "取消排号";
      }
      
      @Override
      public void onHide()
      {
        Logger2.info("CustomHallModule", "(clickOKButton) sendCEventGetUserServiceInfo");
      }
      
      @Override
      public void notifyCallback()
      {
        Logger2.info("CustomHallModule", "(cancelButton) sendCEventGetUserServiceInfo");
        CustomHallModule.this.showCancelGetNumberDialog();
      }
    };
    DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
  }
  
  private void showCancelGetNumberDialog()
  {
    Logger2.info("CustomHallModule", "(showCancleGetNumberDialog) ");
    
    ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(null, "您确定取消排号么？")
    {
      @Override
      public String getDisplayName()
      {
        return null;
      }
      
      @Override
      public String getSecondaryText()
      {
        return "确定";
      }
      
      @Override
      public String getDescription()
      {
        return "取消";
      }
      
      @Override
      public void onHide()
      {
        Logger2.info("CustomHallModule", "(clickOKButton) sencond sendCEventGetUserServiceInfo");
        // Looked up fresh from ModuleManager rather than through the videoModule field.
        VideoRoomView roomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
        boolean isCustomerVideoLive = (roomView.isInRoom()) && (roomView.isServiceRoom());
        // Inside a live service room with a queueListener set, the listener handles the cancel;
        // otherwise the cancel request is sent directly.
        if ((CustomHallModule.this.queueListener != null) && (isCustomerVideoLive)) {
          CustomHallModule.this.queueListener.onCancelTicketRequested();
        } else {
          CustomHallModule.this.sendCancelTicket();
        }
      }
      
      @Override
      public void notifyCallback()
      {
        Logger2.info("CustomHallModule", "(cancelButton) sencond sendCEventGetUserServiceInfo");
      }
    };
    DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
  }
  
  /**
   * Local state is cleared only after the server confirms with status 0; any other status, or a
   * null reply, keeps the ticket.
   */
  private void sendCancelTicket()
  {
    Logger2.info("CustomHallModule", "(sendCEventCancleTicket) ");
    NetworkErrorHandler<CEventCancelTicketRes> handler = new NetworkErrorHandler<CEventCancelTicketRes>(this.context)
    {
      public void handleResult(CEventCancelTicketRes resultInfo)
      {
        Logger2.info("CustomHallModule", "(onRequestSucc) sendCEventCancleTicket resultInfo:" + resultInfo);
        if (resultInfo != null)
        {
          if (resultInfo.status == 0)
          {
            CustomHallModule.this.leave();
            if (CustomHallModule.this.queueListener != null) {
              CustomHallModule.this.queueListener.onTicketCleared();
            }
          }
          else
          {
            SystemNotifier.showMessageToast(CustomHallModule.this.context, "发生错误，请稍后再试");
          }
        }
        else
        {
          Logger2.error("CustomHallModule", "(onRequestSucc) sendCEventCancleTicket resultInfo is null");
          SystemNotifier.showConnectFailedRetryToast(CustomHallModule.this.context);
        }
      }
    };
    CEventCancelTicketReq request = new CEventCancelTicketReq();
    RequestMgr.getInstance().sendRequestOnce(request, handler);
  }
  
  private void handleCancelTicketRes(CEventCancelTicketRes msg)
  {
    Logger2.debug("CustomHallModule", "(handleCEventCancelTicketRes) result:" + msg);
    RequestMgr.getInstance().receiveResponse(msg, msg);
  }
  
  /**
   * Marks STATE_CALLED and tells the user to get ready, either with native notification 3001 or
   * with an in-app dialog.
   */
  private void handleServiceRoomPrepareWarning(CEventServiceRoomPrepareWarning result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomPrepareWarning) result:" + result + "_hasGetNumber():" + 
      isConnected());
    if (isConnected())
    {
      selectZone(1);
      boolean appIsBackground = isAppInBackground();
      Logger2.info("CustomHallModule", "(handleCEventServiceRoomPrepareWarning) appIsBackground:" + appIsBackground);
      if (appIsBackground) {
        SystemNotifier.postNativeNotification(this.context, 3001, "炫舞梦工厂", "客服即将为您服务，请您做好准备。");
      } else {
        showNotifyDialog("客服即将为您服务，请您做好准备。");
      }
    }
  }
  
  /**
   * Records the zone name and room id from the push, marks STATE_SERVICING, and prompts the user
   * to enter the room.
   */
  private void handleServiceRoomCallWarning(final CEventServiceRoomCallWarning result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomCallWarning) result:" + result + "_hasGetNumber():" + isConnected());
    if (isConnected())
    {
      this.zoneInfo.name = result.zoneName;
      this.zoneInfo.offset = result.roomId;
      
      selectZone(2);
      boolean appIsBackground = isAppInBackground();
      Logger2.info("CustomHallModule", "(handleCEventServiceRoomCallWarning) appIsBackground:" + appIsBackground);
      if (appIsBackground) {
        // roomId is copied into a final local for the notification and the task's log; the task
        // itself reads result.roomId, which is why result is declared final.
        final int roomId = result.roomId;
        SystemNotifier.postXgNotification(this.context, 
          EntryAction.VIDEO_LIVE_START_0.setPreEnterTask(new ContextTask(Integer.valueOf(result.roomId))
          {
            public void execute(Context context)
            {
              Logger2.debug("CustomHallModule", "(run) handleCEventServiceRoomCallWarning roomId:" + roomId);
              VideoHelper.enterRoomWithTag(result.roomId, 
                EnterRoomSource.ERS_StartLive.swigValue(), 0, 0);
            }
          }), 
          "炫舞梦工厂", "客服正在呼叫您，请您及时进入客服房间，以免过号。", roomId, false);
      } else {
        // In the foreground, the CallNumberDialog counts down from the push's passTime.
        showNotifyRoomDialog(result.roomId, "客服正在呼叫您，请您及时进入客服房间，以免过号。", result.passTime);
      }
    }
  }
  
  /**
   * The ticket has lapsed: the queue listener hears first, then leave clears state, then the user
   * sees notification 3003 or a dialog.
   */
  private void handleServiceRoomPassWarning(CEventServiceRoomCallNotify result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomPassWarning) result:" + result + "_hasGetNumber():" + isConnected());
    if (isConnected())
    {
      if (this.queueListener != null) {
        this.queueListener.onTicketCleared();
      }
      leave();
      
      boolean appIsBackground = isAppInBackground();
      Logger2.info("CustomHallModule", "(handleCEventServiceRoomCallWarning) appIsBackground:" + appIsBackground);
      if (appIsBackground) {
        SystemNotifier.postNativeNotification(this.context, 3003, "炫舞梦工厂",  "您在客服系统的排号已经过号");
      } else {
        showNotifyDialog("您在客服系统的排号已经过号");
      }
    }
  }
  
  /**
   * Both listeners hear before leave; the dialog is always in-app, with no background check.
   */
  private void handleServiceRoomDupTakeWarning(CEventServiceRoomPrepareCancelReq result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomDupTakeWarning) hasGetNumber():" + isConnected());
    if (isConnected())
    {
      if (this.statusListener != null) {
        this.statusListener.onNumberReset();
      }
      if (this.queueListener != null) {
        this.queueListener.onTicketCleared();
      }
      leave();
      
      showNotifyDialog("您在其他客户端已重新取号");
    }
  }
  
  /**
   * statusListener receives callStatus before leave resets it to -1; for example, a user in
   * STATE_CALLED reports 1.
   */
  private void handleServiceRoomNotifyAddToBlackList(CEventServiceHallNoticeReq result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomNotifyAddToBlackList) mCallNumberStatus:" + this.callStatus + 
      "_hasGetNumber():" + isConnected());
    if (isConnected())
    {
      if (this.queueListener != null) {
        this.queueListener.onTicketCleared();
      }
      if (this.statusListener != null) {
        this.statusListener.onCallStatusChanged(this.callStatus);
      }
      if (this.callStatus == 4) {
        showNotifyDialog("您暂时无法接受客服服务，请稍后再试");
      } else {
        showNotifyDialog("您暂时无法接受客服服务，请稍后再试");
      }
      leave();
    }
  }
  
  /**
   * Clears the listener and local state, then asks the user to take a new ticket.
   */
  private void handleServiceRoomClearWarning(CEventLeaveServiceRoomReq result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomClearWarning) result:" + result + "_hasGetNumber():" + isConnected());
    if (isConnected())
    {
      if (this.queueListener != null) {
        this.queueListener.onTicketCleared();
      }
      leave();
      
      showNotifyDialog("排号系统已重置，请您重新取号");
    }
  }
  
  /**
   * Logged at debug level, unlike the other pushes; the dialog is queued before leave hides the
   * hover button.
   */
  private void handleServiceRoomExceptionNotify(CEventServiceRoomStatusReq result)
  {
    Logger2.debug("CustomHallModule", "(handleCEventServiceRoomExceptionNotify) result:" + result + "_hasGetNumber():" + 
      isConnected());
    if (isConnected())
    {
      if (this.queueListener != null) {
        this.queueListener.onTicketCleared();
      }
      if (this.statusListener != null) {
        this.statusListener.onNumberLost();
      }
      showNotifyDialog("发生错误，您的排号已丢失");
      leave();
    }
  }
  
  /**
   * Changes no state; it only shows the hover button while a ticket is held, and clicking that
   * button runs sendGetUserServiceInfo through hoverButtonListener once bindContext has attached
   * it.
   */
  private void handleServiceRoomRetainTicketNotify(CEventServiceHallClosedNotify result)
  {
    Logger2.info("CustomHallModule", "(handleCEventServiceRoomRetainTicketNotify) hasGetNumber():" + isConnected() + 
      "_mCustomZoneInfo:" + this.zoneInfo);
    if (isConnected()) {
      CustomHallHoverButtonManager.getInstance(this.videoModule.getActivity()).showHoverButton();
    }
  }
  
  private void showNotifyRoomDialog(int roomId, String msg, int countDownSecond)
  {
    Logger2.debug("CustomHallModule", "(showNotifyDialog) msg:" + msg + "_roomId:" + roomId);
    
    // The DialogManager listener is attached before the dialog is queued, and the countdown starts
    // only after the dialog has been handed over.
    CallNumberDialog callNumberDialog = new CallNumberDialog(this.context, roomId);
    callNumberDialog.setCallNumberListener(DialogManager.getInstance().getDialogListener());
    DialogManager.getInstance().showDialogOfType(callNumberDialog, DialogManager.DialogType.CommonQueue);
    callNumberDialog.startCountDown(countDownSecond);
  }
  
  private void showNotifyDialog(String msg)
  {
    Logger2.debug("CustomHallModule", "(showNotifyDialog) msg:" + msg);
    // One confirm button only: getDescription returns null and onHide does nothing, so dismissing
    // just closes the dialog.
    ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(null, msg)
    {
      @Override
      public String getDisplayName()
      {
        return null;
      }
      
      @Override
      public String getSecondaryText()
      {
        return "确定";
      }
      
      @Override
      public String getDescription()
      {
        return null;
      }
      
      @Override
      public void onHide() {}
    };
    DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
  }
  
  /**
   * Returns zoneInfo.count, which confirmRoomSelection and the status reply fill with the zone id.
   */
  public int getQueuePosition()
  {
    return this.zoneInfo.count;
  }
  
  /**
   * Returns zoneInfo.offset, which the status reply and call warning fill with the room id.
   */
  public int getWaitCount()
  {
    return this.zoneInfo.offset;
  }
  
  /**
   * Any orgId other than -1 makes isConnected true, which turns on the push handlers; offset and
   * callStatus are left unchanged.
   */
  public void confirmRoomSelection(int orgId, String roomName, int roomType)
  {
    Logger2.debug("CustomHallModule", "(setHasGetNumberZoneInfo) ");
    this.zoneInfo.count = orgId;
    this.zoneInfo.name = roomName;
    this.zoneInfo.index = roomType;
  }
  
  public void bindContext(Context context)
  {
    Logger2.debug("CustomHallModule", "(initCustomHallHoverButtonManager) ");
    // Attaches hoverButtonListener to the hover manager obtained for this context.
    CustomHallHoverButtonManager.getInstance(context).setCallback(this.hoverButtonListener);
  }
  
  private void showCallOrderDialog(final int roomId)
  {
    Logger2.info("CustomHallModule", "(showCallOrderDialog) ");
    // The room type comes from zoneInfo.index, which confirmRoomSelection or the status reply
    // above sets.
    boolean isCommon = this.zoneInfo.index == CEventTakeTicket.ServiceRoomType.ESRRT_Common.getValue();
    String msg = "客服排号状态\n" + this.zoneInfo.name + (isCommon ? "（公共）" : "（1对1）") + "\n已轮到您咨询";
    ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(null, msg)
    {
      @Override
      public String getDisplayName()
      {
        return null;
      }
      
      @Override
      public String getSecondaryText()
      {
        return "进入房间";
      }
      
      @Override
      public String getDescription()
      {
        return "等会再去";
      }
      
      // Confirming enters the room; notifyCallback below only logs, so postponing keeps the ticket
      // and the hover button.
      @Override
      public void onHide()
      {
        Logger2.info("CustomHallModule", "(clickOKButton) showCallOrderDialog roomId:" + roomId);
        CustomHallModule.this.enterCustomServiceRoomById(roomId);
      }
      
      @Override
      public void notifyCallback()
      {
        Logger2.debug("CustomHallModule", "(cancelButton) showCallOrderDialog");
      }
    };
    DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
  }
  
  private void enterCustomServiceRoomById(int roomId)
  {
    Logger2.info("CustomHallModule", "enterCustomServiceRoomById roomId:" + roomId);
    // The same entry call, with source ERS_StartLive and zeros, that the background call-warning
    // task makes.
    VideoHelper.enterRoomWithTag(roomId, EnterRoomSource.ERS_StartLive.swigValue(), 0, 0);
  }
  
  /**
   * Clears only the listeners; zoneInfo and callStatus stay as they were, unlike leave.
   */
  public void reset()
  {
    this.statusListener = null;
    this.queueListener = null;
  }
  
  /**
   * Drops zoneInfo, sets callStatus to STATE_NONE and hides the hover button; it does not notify
   * any listener.
   */
  public void leave()
  {
    Logger2.info("CustomHallModule", "(resetNumberGetterInfoToDefault) ");
    refresh();
    selectZone(-1);
    CustomHallHoverButtonManager.getInstance(this.videoModule.getActivity()).hideHoverButton();
  }
  
  /**
   * Created when the instance is built, and takes effect only after bindContext registers it.
   */
  CustomHallHoverButtonManager.OnHoverClickListener hoverButtonListener = new CustomHallHoverButtonManager.OnHoverClickListener()
  {
    public void onHoverClick()
    {
      Logger2.info("CustomHallModule", "(onViewClick) mOnClickListener");
      CustomHallModule.this.sendGetUserServiceInfo();
    }
  };
  
  /**
   * Treats a stopped activity as background. It requires the video module's activity to be a
   * MainFragmentActivity; any other type throws ClassCastException.
   */
  private boolean isAppInBackground()
  {
    return ((MainFragmentActivity)this.videoModule.getActivity()).isStopped();
  }
  
  public static abstract interface CallStatusListener
  {
    public abstract void onNumberLost();
    
    public abstract void onNumberReset();
    
    /**
     * Receives the callStatus value held just before a black-list push clears it.
     */
    public abstract void onCallStatusChanged(int paramInt);
  }
  
  public static abstract interface QueueListener
  {
    /**
     * onCancelTicketRequested lets a live service room handle a cancel; onTicketCleared fires when
     * a ticket is dropped, in some handlers before leave and in others after it.
     */
    public abstract void onCancelTicketRequested();
    
    public abstract void onTicketCleared();
  }
}
