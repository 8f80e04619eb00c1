/*
 * Keeps the client-side lottery state for video rooms and drives the draw exchange with the
 * server. Outgoing requests go through RequestMgr, and replies and pushes arrive in handleEvent,
 * which routes them by message id to handlers that update the shared lotteryInfo. Before a
 * successful reply reaches its waiting caller, the pool or draw result is passed to
 * VideoServiceApi together with a Runnable. The reply is delivered, and rewards are filled with
 * count and description data, only inside that Runnable. Notice and config-refresh pushes are
 * dropped while the user is in an anchor room; otherwise they reach the listener set through
 * setUiNotifier.
 */
package com.h3d.qqx5.model.video.lottery;

import android.content.Context;
import android.util.Pair;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.VideoServiceApi;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawActivityInfo;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawInit;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDraw;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawMobileNotice;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawRes;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomOpenLuckyDrawWindow;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomOpenLuckyDrawWindowRes;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomOpenLuckyDrawWindowRes.OpenLuckyDrawWindowResultCode;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomSyncLuckyDrawInfo;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;

public class LotteryModuleImpl extends BaseModule implements EventHandler, LotteryModule
{
	private final String tag = "LotteryModule";
	/** 抽奖信息 */
	private OpenLuckyDrawWindowInfo lotteryInfo;
	/**
	 * Holds a single listener; every handler checks it for null, so pushes that arrive while no
	 * screen is listening are simply not forwarded.
	 */
	private VideoRoomListener uiNotifier = null;

	private Context context;

	/**
	 * The notice and config-refresh handlers query this to decide whether to skip a push.
	 */
	private VideoRoomView roomModel;

	/** 视频 */
	private VideoServiceApi videoModel = null;

	/**
	 * Both collaborators are looked up once here through the ModuleManager singleton rather than
	 * the modelManager argument, and every handler reuses them.
	 */
	public LotteryModuleImpl(ModuleManager modelManager, Context context) {
		super(modelManager);
		lotteryInfo = new OpenLuckyDrawWindowInfo();
		videoModel = null;
		this.context = context;
		roomModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		videoModel = ModuleManager.getInstance().getModule(VideoServiceApi.class);
	}

	/** 抽奖初始信息 */
	public void resetLotteryInfo()
	{		
		// Creates a new object rather than clearing the old one, so references handed out earlier
		// by getLotteryInfo keep the old data.
		lotteryInfo = new OpenLuckyDrawWindowInfo();
	}

	@Override
	public void onInit() 
	{
		// Binds each message id to its class. The three classes that get no handler in onStart2
		// are the ones this module builds and sends itself: open window, draw and close.
		NetUtil.registerMessage(41355,	CEventVideoRoomLuckyDrawActivityInfo.class);
		NetUtil.registerMessage(41356,			CEventVideoRoomOpenLuckyDrawWindow.class);
		NetUtil.registerMessage(41357,		CEventVideoRoomOpenLuckyDrawWindowRes.class);
		NetUtil.registerMessage(41362,			CEventVideoRoomLuckyDrawInit.class);
		NetUtil.registerMessage(41359,				CEventVideoRoomLuckyDraw.class);
		NetUtil.registerMessage(41360,			CEventVideoRoomLuckyDrawRes.class);
		NetUtil.registerMessage(62143, CEventVideoRoomLuckyDrawMobileNotice.class);
		NetUtil.registerMessage(41361,		CEventVideoRoomSyncLuckyDrawInfo.class);
	}

	@Override
	public void onStart2() 
	{
		// Only incoming replies and pushes get a handler. Each id here needs a matching case in
		// handleEvent, or it falls into the ignored default.
		engine.registerHandler(41355,			this);
		engine.registerHandler(41357,			this);
		engine.registerHandler(41360,				this);
		engine.registerHandler(62143,		this);
		engine.registerHandler(41361,			this);
	}

	@Override
	public void setUiNotifier(VideoRoomListener uiNotifier) 
	{
		this.uiNotifier = uiNotifier;
	}

	@Override
	public void clearUiNotifier(VideoRoomListener uiNotifier) {
		// Only the listener currently stored can clear itself. A screen that has been replaced by
		// a newer listener therefore cannot unset the newer one when it closes.
		if (this.uiNotifier != null && this.uiNotifier == uiNotifier) {
			Logger2.b(tag, "clearUINotifier_同一对象,可清空");
			this.uiNotifier = null;
		} else {
			Logger2.b(tag, "clearUINotifier_非同一对象,不可清空");
		}
	}

	@Override
	public void onStop() 
	{
	}

	@Override
	public void onDestroy() 
	{
	}

	@Override
	public void handleEvent(Message2 message) {

		Logger2.b(tag, "handleEvent:" + message);

		// Each cast relies on the class bound to that id in onInit.
		switch (message.getMessageId()) 
		{
		case 41355: 	//抽奖奖池信息
			handleLotteryInfoEvent((CEventVideoRoomLuckyDrawActivityInfo)message);
			break;
		case 41357:	//打开抽奖窗口回复
			handleOpenLuckyDrawWindowRes((CEventVideoRoomOpenLuckyDrawWindowRes)message);
			break;
		case 41360: 					//抽奖回复
			handleLotteryDrawInfo((CEventVideoRoomLuckyDrawRes)message);
			break;
		case 41361: //抽奖配置刷新通知
			handleSyncLuckyDrawInfo((CEventVideoRoomSyncLuckyDrawInfo)message);
			break;
		case 62143: 				//抽奖通告
			handleLuckyDrawMobileNotice((CEventVideoRoomLuckyDrawMobileNotice)message);
			break;
		default:
			break;
		}
	}

	////////////////////////////////////////////////// 抽奖信息////////////////////////////////////////////////////
	/**
	 * @param cEvent 抽奖信息事件
	 * */
	public void handleLotteryInfoEvent(CEventVideoRoomLuckyDrawActivityInfo cEvent) 
	{
		Logger2.b(tag, "handleVideoRoomFreeLuckyDrawTimeInfo_cEvent:" + cEvent);
		// The activity info is stored before the listener is told, so onComplete can read it
		// through getLotteryInfo.
		lotteryInfo.setActivityInfo(cEvent);
		if (uiNotifier != null) {
			uiNotifier.onComplete();
		}
	}

	@Override
	public OpenLuckyDrawWindowInfo getLotteryInfo() 
	{		
		// Returns the live object that the handlers keep mutating, not a snapshot.
		return lotteryInfo;
	}

	////////////////////////////////////////////////// 打开抽奖////////////////////////////////////////////////////
	/**
	 * 发送打开抽奖窗口请求
	 * @param callback
	 * @param configBeginTime 配置开始时间
	 * @param configRefreshTime 配置刷新时间
	 */
	@Override
	public void sendOpenLuckyDrawWindow(
			NetworkErrorHandler<CEventVideoRoomOpenLuckyDrawWindowRes> callback,
			int configBeginTime,
			int configRefreshTime)
	{				
		Logger2.c(tag, "(sendCEventVideoRoomOpenLuckyDrawWindow) configBeginTime:"+configBeginTime+"_configRefreshTime:"+configRefreshTime);

		CEventVideoRoomOpenLuckyDrawWindow cEvent = new CEventVideoRoomOpenLuckyDrawWindow();
		cEvent.beginTime = configBeginTime;
		cEvent.configRefreshTime = configRefreshTime;

		// The matching reply is handled by handleOpenLuckyDrawWindowRes, which hands it to
		// RequestMgr.receiveResponse to resolve this callback.
		RequestMgr.getInstance().sendRequestOnce(cEvent, callback);
	}

	///////////////////////////// 打开抽奖窗口回复//////////////////////////////////
	/**
	 * 打开抽奖窗口回复
	 * @param eventRes 打开抽奖窗口回复
	 * */
	private void handleOpenLuckyDrawWindowRes(final CEventVideoRoomOpenLuckyDrawWindowRes eventRes) 
	{		
		Logger2.c(tag, "(handleVideoRoomOpenLuckyDrawWindowRes): msg:" + eventRes.toString());

		// The result code picks between two success cases. An activity update replaces the times
		// and the pool from the reply, while a plain success keeps the pool already cached.
		OpenLuckyDrawWindowResultCode orCode = OpenLuckyDrawWindowResultCode.fromCode(eventRes.res);
		if (eventRes.isSuccess()) {
			if (orCode == OpenLuckyDrawWindowResultCode.OLDR_ACTIVITY_UPDATE)
			{
				lotteryInfo.updateTimeWhenOpenWindow(eventRes);
				lotteryInfo.setGiftPoolInfo(eventRes.info);
				logLotteryRewardPool(eventRes.info);
			}
			else if (orCode == OpenLuckyDrawWindowResultCode.OLDR_SUCC)
			{

			}

			// On either success code, the cached pool goes to VideoServiceApi, and the caller's
			// callback fires only once the Runnable runs.
			LuckyDrawInfo giftPoolInfo = this.lotteryInfo.giftPoolInfo;
			Runnable afterCheck = new Runnable() {
				@Override
				public void run() {
					Logger2.e(tag, "handleVideoRoomOpenLuckyDrawWindowRes cEventBatchVideoTreasureBoxRewardNewRole");	
					handleOpenLuckyDrawWindowResAfterCheck(eventRes);
				}
			};

			videoModel.sendLuckyDrawInfoRequest(giftPoolInfo, afterCheck);
		}
		else
		{
			// A failure skips the pool check and resolves the waiting request at once.
			RequestMgr.getInstance().receiveResponse(eventRes, eventRes);
		}
	}
	/**
	 * 打开抽奖窗口后续通知回调
	 * @param eventRes 打开抽奖窗口消息
	 */
	private void handleOpenLuckyDrawWindowResAfterCheck(final CEventVideoRoomOpenLuckyDrawWindowRes eventRes)
	{
		Logger2.b(tag, "handleVideoRoomOpenLuckyDrawWindowResAfterCheckFromGame: eventRes:" + eventRes.toString());

		// A missing pool is only logged and the response is still delivered, so the caller is not
		// left waiting on this path.
		LuckyDrawInfo curLuckyDrawInfo = lotteryInfo.giftPoolInfo;
		if (curLuckyDrawInfo != null) 
		{
			this.processRewards(curLuckyDrawInfo.getCurrentPrizes());
		}
		else
		{
			Logger2.e(tag, "handleVideoRoomOpenLuckyDrawWindowResAfterCheckFromGame: m_info为空");
		}
		RequestMgr.getInstance().receiveResponse(eventRes, eventRes);
	}

	////////////////////////////////////////////////////////抽奖//////////////////////////////////////////////////////////
	@Override
	public void sendLuckyDraw(NetworkErrorHandler<RoomLuckyDrawInfo> callback, LuckyDrawParam params)
	{
		Logger2.b(tag, "sendCEventVideoRoomLuckyDrawRes_mVideoRoomLuckyDrawParam:" + params);

		CEventVideoRoomLuckyDraw cEvent = new CEventVideoRoomLuckyDraw();
		// Copies the draw mode and the config times from params, which must be non-null.
		cEvent.isFree = params.isFree();
		cEvent.isContinuous = params.isContinuous();
		cEvent.beginTime = params.getBeginTime();
		cEvent.configRefreshTime = params.getConfigRefreshTime();
		
		// The account fields are filled from the PlayerService getters as shown, and payToken is
		// sent empty.
		PlayerService player = this.moduleManager.getModule(PlayerService.class);
		cEvent.openId = player.getNickname();
		cEvent.openKey = player.getBirthdayText();
		cEvent.payToken = "";
		cEvent.pf = player.getDescription();
		cEvent.pfKey = player.getBirthday();
		
		// The result comes back through handleLotteryDrawInfo, which resolves this callback with a
		// RoomLuckyDrawInfo.
		RequestMgr.getInstance().sendRequestOnce(cEvent, callback);	
	}

	/**
	 * 抽奖回复
	 * @param drawRes 抽奖回复
	 * */
	public void handleLotteryDrawInfo(final CEventVideoRoomLuckyDrawRes drawRes) 
	{		
		Logger2.b(tag, "(handleLotteryDrawInfo) msg:" + drawRes + "---msg.serialID:"+ drawRes.serialId);

		// The serial id is copied onto the converted result. lotteryInfo is updated before the
		// branch, so the valid draw counts and state change on every outcome, success or not.
		final RoomLuckyDrawInfo info = RoomLuckyDrawInfo.fromNetInfo(drawRes);
		info.serialId = drawRes.serialId;
		lotteryInfo.setValidDrawCounts(drawRes.rewardIds);
		lotteryInfo.copyFrom(drawRes); //更新抽奖信息
		if (info.isLotterySuccess()) {
			Logger2.a(tag, "(handleLotteryDrawInfo) : m_rewards:", drawRes.items);
			int diamonBalance = drawRes.balance;
			Logger2.b(tag, "(handleLotteryDrawInfo) : diamonBalance:" + diamonBalance);
			// A balance of -1 leaves the player's balance untouched. Any other value, including 0,
			// is written through setRoleFlag.
			if (diamonBalance != -1) {
				ModuleManager.getInstance().getModule(PlayerService.class).setRoleFlag(diamonBalance, true);					
			}
			// On success the reply is held back until VideoServiceApi runs this Runnable, which
			// fills the prize items and then resolves the request.
			Runnable afterCheck = new Runnable() {
				@Override
				public void run() {
					Logger2.e(tag, "handleLotteryDrawInfo cEventBatchVideoTreasureBoxRewardNewRole");	
					getDefaultResult(info);
				}
			};
			videoModel.sendRoomLuckyDrawRequest(info, afterCheck);
		}
		else if (info.lotteryResult == RoomLuckyDrawInfo.LotteryResult.LDEC_ACTIVITY_UPDATE)
		{			
			// The pool logged and sent here is the one lotteryInfo holds after copyFrom ran above.
			// The caller gets the unfilled result once the check completes.
			final LuckyDrawInfo curLuckyDrawInfo = lotteryInfo.giftPoolInfo;
			logLotteryRewardPool(curLuckyDrawInfo);
			Runnable afterCheck = new Runnable() {
				@Override
				public void run() {
					Logger2.c(tag, "handleLotteryDrawInfo cEventBatchVideoTreasureBoxRewardNewRole 抽奖活动已更新");
					RequestMgr.getInstance().receiveResponse(info, info);
				}
			};
			videoModel.sendLuckyDrawInfoRequest(curLuckyDrawInfo, afterCheck);
		}
		else
		{
			// Any other result code resolves the request immediately, without filling any prizes.
			RequestMgr.getInstance().receiveResponse(info, info);
		}
	}

	/**
	 * Fills count and description on each prize in place before the result is released to the
	 * waiting caller.
	 */
	private void getDefaultResult(RoomLuckyDrawInfo info) {
		processRewards(info.prizes);

		RequestMgr.getInstance().receiveResponse(info, info);
	}

	//////////////////////////////////////////抽奖通告//////////////////////////////////////////////
	/** 抽奖公共通知 */
	private void  handleLuckyDrawMobileNotice(final CEventVideoRoomLuckyDrawMobileNotice res)
	{
		Logger2.b(tag, "handleCEventVideoRoomLuckyDrawMobileNotice_res:" + res);			
		/**当前用户在主播房间中不在这里读取缓存的抽奖通告 */
		if (roomModel.isInRoom())
		{
			// Inside an anchor room the notice is dropped without reaching the listener.
			return;
		}
		else if(res!= null && res.notice != null)
		{
			// Outside a room, a non-null notice goes to VideoServiceApi with a Runnable. Only that
			// Runnable fills the reward and forwards the notice to the listener.
			final LuckyDrawNotice luckyDrawNotice = res.notice;
			Runnable afterCheck = new Runnable() {				
				@Override
				public void run() {
					Logger2.b(tag, 	"handleCEventVideoRoomLuckyDrawMobileNotice_runnable_luckyDrawMobileNotice:"
							 			+ luckyDrawNotice);
					setAnchorData(luckyDrawNotice);
				}
			};
			videoModel.sendAction(luckyDrawNotice, afterCheck);
		}

	}

	@Override
	public void closeLuckyDrawWindow() {
		Logger2.b(tag, "sendCloseLuckyDrawWindow");

		// Closing only sends an init event with no callback; the cached lotteryInfo is left as it
		// is.
		CEventVideoRoomLuckyDrawInit lotteryDrawInit = new CEventVideoRoomLuckyDrawInit();

		RequestMgr.getInstance().sendEvent(lotteryDrawInit);
	}

	private void setAnchorData(LuckyDrawNotice lotteryDrawNotice)
	{
		// fillRewardItem mutates and returns the same object, so the reassignment keeps the
		// reference. The reward gains count and description data only when its channel qualifies.
		lotteryDrawNotice.reward = this.fillRewardItem(lotteryDrawNotice.reward);

		// 抽奖公共通知
		Logger2.b(tag, "notifyLotteryPublicNotifce_luckyDrawMobileNotice:" + lotteryDrawNotice);
		if (uiNotifier != null) {
			uiNotifier.setLuckyDrawNotice(lotteryDrawNotice);
		}
	}


	//////////////////////////////////////////抽奖配置同步通知//////////////////////////////////////////////
	private void handleSyncLuckyDrawInfo(CEventVideoRoomSyncLuckyDrawInfo event)
	{
		Logger2.b(tag, "handleCEventVideoRoomSyncLuckyDrawInfo_event:" + event);			
		/**当前用户在主播房间中不读取缓存 */
		if (roomModel.isInRoom())
		{
			// Inside a room the refresh is ignored, and the cached pool, the times and the
			// listener all stay unchanged.
			return;
		}
		else
		{
			final LuckyDrawInfo info = event.info;
			if (info != null) {
				processRewards(info.getCurrentPrizes()); // 设置数量与描述信息
			}
			// A null pool is still passed to setGiftPoolInfo. Only the time refresh and the
			// logging are limited to a non-null pool, and the listener's onRetry fires either way.
			lotteryInfo.setGiftPoolInfo(info);
			if (info != null) {
				lotteryInfo.updateTimeWhenConfigRefresh(event);
				logLotteryRewardPool(info);
			}

			if (uiNotifier != null) {
				uiNotifier.onRetry();
			}		
		}
	}

	/**
	 * Logs all six prize lists of a pool; info must be non-null.
	 */
	private void logLotteryRewardPool(final LuckyDrawInfo info) {
		Logger2.a(tag, "(logLotteryRewardPool) : begin log rewards:", info.normalContinuousPrizes);
		Logger2.a(tag, "(logLotteryRewardPool) : begin log sub_rewards:", info.normalPrizes);

		Logger2.a(tag, "(logLotteryRewardPool) : begin log rewards_x51:", info.gameContinuousPrizes);
		Logger2.a(tag, "(logLotteryRewardPool) : begin log sub_rewards_x51:", info.gamePrizes);

		Logger2.a(tag, "(logLotteryRewardPool) : begin log rewards_x52:", info.x52ContinuousPrizes);
		Logger2.a(tag, "(logLotteryRewardPool) : begin log sub_rewards_x52:", info.x52Prizes);
	}

	@Override
	public void processRewards(ArrayList<RewardBasicItem> rewards) {
		// Fills each item in place. rewards must be non-null, and an empty list changes nothing.
		for (RewardBasicItem item: rewards) {
			this.fillRewardItem(item);
		}
	}

	private RewardBasicItem fillRewardItem(RewardBasicItem reward)
	{
		// Only X5 or X52 channel items for which computeRange gives a non-null pair are filled.
		// The pair's first value becomes the count info and the second the description; all other
		// items come back unchanged.
		if ((reward.isX5Channel() || reward.isX52Channel())
				&& videoModel.computeRange(reward.channel, reward.getEffectiveCount(), reward.type, reward.para3) != null)
		{
			Pair<RecvRewardInfo, RecvRewardInfo> info = videoModel.computeRange(reward.channel, reward.getEffectiveCount(), reward.type, reward.para3);
			reward.setCountInfo(info.first);
			reward.setDescInfo(info.second);
		}
		return reward;
	}

	@Override
	public void testLuckyDrawMobileNotice() {
		Logger2.b(tag,	"testHandleCEventVideoRoomLuckyDrawMobileNotice");
		// Feeds 100 built notices through the normal notice handler, so they reach the listener
		// only when the user is not in an anchor room.
		for(int i = 0; i < 100; i ++)
		{
			CEventVideoRoomLuckyDrawMobileNotice res = new CEventVideoRoomLuckyDrawMobileNotice();
			LuckyDrawNotice luckyDrawNotice = new LuckyDrawNotice();
			luckyDrawNotice.nickName = "爱咋咋地";
            RewardBasicItem v = new RewardBasicItem();
            v.channel = CReward.ChannelType.VCT_VIDEO.value;
            v.para3 = 1000;
            v.type = LotType.LotType_VideoMoney.ordinal();
			luckyDrawNotice.reward = v;
			
			res.notice = luckyDrawNotice;
			
			this.handleLuckyDrawMobileNotice(res);
		}
	}
}
