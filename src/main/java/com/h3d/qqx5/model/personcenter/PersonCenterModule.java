/*
 * Carries the person-center network traffic. onInit registers every request and response class
 * with NetUtil, and onStart2 registers this module with the engine for each response id.
 * handleEvent then routes an incoming message by id, casts it to the matching response type and
 * hands it to RequestMgr.receiveResponse. The interface methods build a request from their
 * arguments and send it through RequestMgr, with a timeout or with sendRequestOnce. Reward and
 * activity-center replies first go through VideoServiceApi, whose callback fills in reward display
 * info before the results reach the stored GuardGiftListener or waiting handlers.
 */
package com.h3d.qqx5.model.personcenter;

import android.content.Context;
import android.util.Pair;

import com.h3d.qqx5.blob.BlobRecord;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.activity.event.GetActivityCenterInfos;
import com.h3d.qqx5.model.activity.event.GetActivityCenterInfosRes;
import com.h3d.qqx5.model.activity.event.TakeVideoActivityRewards;
import com.h3d.qqx5.model.activity.event.TakeVideoActivityRewardsRes;
import com.h3d.qqx5.model.video.ModifyVideoPlayerCardSignature;
import com.h3d.qqx5.model.video.ModifyVideoPlayerCardSignatureRes;
import com.h3d.qqx5.model.personcenter.service.PlayerCardListener;
import com.h3d.qqx5.model.personcenter.service.PlayerSelectListener;
import com.h3d.qqx5.model.personcenter.service.PortraitListener;
import com.h3d.qqx5.model.personcenter.service.ProfileListener;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoReq;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoRes;
import com.h3d.qqx5.model.personcenter.event.PlayerCardListRes;
import com.h3d.qqx5.model.personcenter.event.RoomRankRes;
import com.h3d.qqx5.model.personcenter.event.SimpleCardReq;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;
import com.h3d.qqx5.model.personcenter.event.UploadVideoPlayerCardPortraitRes;
import com.h3d.qqx5.model.personcenter.event.VideoCardSelectReq;
import com.h3d.qqx5.model.personcenter.event.VideoPlayerCardUploadReq;
import com.h3d.qqx5.model.personcenter.event.VideoRoomEnterReq;
import com.h3d.qqx5.model.personcenter.event.VideoRoomInviteRes;
import com.h3d.qqx5.model.personcenter.event.VideoRoomSwitchReq;
import com.h3d.qqx5.model.personcenter.event.VideoRoomSwitchRes;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoReq;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.model.personcenter.event.VipRewardReq;
import com.h3d.qqx5.model.selectServer.IdcListManager;
import com.h3d.qqx5.model.video.VideoServiceApi;
import com.h3d.qqx5.model.video.nickname.ModifyNickState;
import com.h3d.qqx5.model.video.nickname.event.CEventVideoRoomModifyNickReq;
import com.h3d.qqx5.model.video.nickname.event.CEventVideoRoomModifyNickRes;
import com.h3d.qqx5.model.vipapi.VipModuleApi;
import com.h3d.qqx5.presenter.GuardGiftListener;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.reward.VideoActivityInfo;
import com.h3d.qqx5.ui.view.mylevel.LevelHelpItem;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterModule extends BaseModule implements EventHandler, VipModuleApi, PlayerSelectListener, PortraitListener, PlayerCardListener, ProfileListener {
    private static final String TAG = "PersonCenterModule";
    /**
     * Set by onPlayerInfo and read only in applyRewards; while it is null, rewards are still
     * filled in but no result is shown.
     */
    private GuardGiftListener listener;
    /**
     * Loads the level help entries that getVipModules returns.
     */
    private IdcListManager serverSelector = new IdcListManager();
    /**
     * One list reused by every getVipModules call: it is cleared and refilled each time, so a list
     * returned earlier changes when the method runs again.
     */
    private List<LevelHelpItem> serverItems = new ArrayList<>();

    public PersonCenterModule(ModuleManager moduleManager, Context context) {
        super(moduleManager);
    }

    /**
     * Each case casts to the class expected for that id, so the id here, its registration in
     * onStart2 and the class registered in onInit must agree, or the cast throws
     * ClassCastException. Ids not listed fall to default and are dropped.
     */
    @Override
    public void handleEvent(Message2 msg) {
        switch (msg.getMessageId()) {
            case PersonCenterEvents.giftListResId:
                postLevelEvent((VideoVipExtendInfoRes) msg);
                break;
            case PersonCenterEvents.rankResId:
                postRankEvent((VideoRoomSwitchRes) msg);
                break;
            case ExtraEventIds.extraIdSecond:
                postRoomRankEvent((RoomRankRes) msg);
                break;
            case PersonCenterEvents.basicCardInfoResId:
                Logger2.debug(TAG, "CLSID_CEventGetPlayerBasicCardInfoRes");
                postBasicCardEvent((PlayerBasicCardInfoRes) msg);
                break;
            case PersonCenterEvents.profileResId:
                postProfileEvent((UploadVideoPlayerCardPortraitRes) msg);
                break;
            case PersonCenterEvents.levelResId:
                postGiftListEvent((PlayerCardListRes) msg);
                break;
            case PersonCenterEvents.guardGiftResId:
                // The guard-gift response id carries a VideoCardSelectReq, the type that
                // onCardSelect's handler is declared with.
                postVideoCardSelectEvent((VideoCardSelectReq) msg);
                break;
            case PersonCenterEvents.taskListResId:
                handleRewardsEvent((TakeRewardRes) msg);
                break;
            // Literal id that is not in PersonCenterEvents; it must equal the literal passed to
            // registerHandler in onStart2 for signature replies to arrive here.
            case 38760:
                postModifySignatureEvent((ModifyVideoPlayerCardSignatureRes) msg);
                break;
            case PersonCenterEvents.rewardResId:
                // Reply to the TakeVideoActivityRewards request built in onPortraitResult.
                postTaskRewardEvent((TakeVideoActivityRewardsRes) msg);
                break;
            case PersonCenterEvents.rechargeResId:
                // Not delivered here: postActivityCenterEvent defers receiveResponse until the
                // video service runs its callback.
                postActivityCenterEvent((GetActivityCenterInfosRes) msg);
                break;
            // Literal id for nickname replies; it is matched by the same literal in onStart2.
            case 41176:
                getDefaultResult((CEventVideoRoomModifyNickRes) msg);
                break;
            default:
                break;
        }
    }

    /**
     * Like the other post methods, this passes the message as both arguments of receiveResponse;
     * only the declared parameter type differs between them.
     */
    private void postVideoCardSelectEvent(VideoCardSelectReq msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postGiftListEvent(PlayerCardListRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postLevelEvent(VideoVipExtendInfoRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postRoomRankEvent(RoomRankRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postProfileEvent(UploadVideoPlayerCardPortraitRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postModifySignatureEvent(ModifyVideoPlayerCardSignatureRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postBasicCardEvent(PlayerBasicCardInfoRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postRankEvent(VideoRoomSwitchRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }


    private void getDefaultResult(CEventVideoRoomModifyNickRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void postTaskRewardEvent(TakeVideoActivityRewardsRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    /**
     * Every class sent by the request methods below or cast to in handleEvent is registered here,
     * requests and responses alike.
     */
    @Override
    public void onInit() {
        NetUtil.registerMessageType(PlayerBasicCardInfoReq.class);
        NetUtil.registerMessageType(PlayerBasicCardInfoRes.class);

        NetUtil.registerMessageType(CEventVideoRoomModifyNickReq.class);
        NetUtil.registerMessageType(CEventVideoRoomModifyNickRes.class);

        NetUtil.registerMessageType(ModifyVideoPlayerCardSignature.class);
        NetUtil.registerMessageType(ModifyVideoPlayerCardSignatureRes.class);

        NetUtil.registerMessageType(VideoPlayerCardUploadReq.class);
        NetUtil.registerMessageType(UploadVideoPlayerCardPortraitRes.class);

        NetUtil.registerMessageType(VideoVipExtendInfoReq.class);
        NetUtil.registerMessageType(RoomRankRes.class);

        NetUtil.registerMessageType(VideoRoomSwitchReq.class);
        NetUtil.registerMessageType(VideoRoomSwitchRes.class);
        NetUtil.registerMessageType(VipRewardReq.class);
        NetUtil.registerMessageType(VideoVipExtendInfoRes.class);

        NetUtil.registerMessageType(SimpleCardReq.class);
        NetUtil.registerMessageType(VideoCardSelectReq.class);

        NetUtil.registerMessageType(VideoRoomEnterReq.class);
        NetUtil.registerMessageType(PlayerCardListRes.class);
        NetUtil.registerMessageType(VideoRoomInviteRes.class);

        NetUtil.registerMessageType(TakeRewardRes.class);

        NetUtil.registerMessageType(GetActivityCenterInfos.class);
        NetUtil.registerMessageType(GetActivityCenterInfosRes.class);
        NetUtil.registerMessageType(TakeVideoActivityRewards.class);
        NetUtil.registerMessageType(TakeVideoActivityRewardsRes.class);
    }

    /**
     * Registers the same twelve ids that handleEvent switches on. An id added to one place must be
     * added to the other, or replies to it go unhandled.
     */
    @Override
    public void onStart2() {
        engine.registerHandler(PersonCenterEvents.basicCardInfoResId, this);
        engine.registerHandler(41176, this);
        engine.registerHandler(38760, this);
        engine.registerHandler(PersonCenterEvents.profileResId, this);
        engine.registerHandler(ExtraEventIds.extraIdSecond, this);
        engine.registerHandler(PersonCenterEvents.rankResId, this);
        engine.registerHandler(PersonCenterEvents.giftListResId, this);
        engine.registerHandler(PersonCenterEvents.levelResId, this);
        engine.registerHandler(PersonCenterEvents.guardGiftResId, this);
        engine.registerHandler(PersonCenterEvents.taskListResId, this);
        engine.registerHandler(PersonCenterEvents.rechargeResId, this);
        engine.registerHandler(PersonCenterEvents.rewardResId, this);

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取玩家共用的资料卡
     */
    @Override
    public void onPlayerCard(long userId, NetworkErrorHandler<PlayerBasicCardInfoRes> handler, long timeoutMs, int type) {
        Logger2.info("PersonCenterModule[Recharge]", "(loadUserInfo) : userID: " + userId);
        PlayerBasicCardInfoReq req = new PlayerBasicCardInfoReq();
        req.playerId = userId;
        req.cardType = type;
        // The reply arrives under basicCardInfoResId and reaches this handler through
        // postBasicCardEvent.
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, timeoutMs);
    }

    @Override
    public void onRoomSwitch(NetworkErrorHandler<VideoRoomSwitchRes> handler, boolean isDefault, long timeOut) {
        VideoRoomSwitchReq req = new VideoRoomSwitchReq();
        // The boolean is sent as isOpen; the VideoRoomSwitchRes reply comes back under rankResId.
        req.isOpen = isDefault;
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, timeOut);
    }

    @Override
    public void onVipExtendInfo(NetworkErrorHandler<VideoVipExtendInfoRes> handler, long timeout) {
        VipRewardReq req = new VipRewardReq();
        // Sent with sendRequestOnce, so the timeout argument is not passed on; the reply is a
        // VideoVipExtendInfoRes under giftListResId.
        RequestMgr.getInstance().sendRequestOnce(req, handler);
    }

    @Override
    public void onPlayerCardList(NetworkErrorHandler<PlayerCardListRes> handler, long timeout) {
        VideoRoomEnterReq req = new VideoRoomEnterReq();
        // The PlayerCardListRes reply is dispatched under levelResId; like onVipExtendInfo, this
        // sends once without the timeout.
        RequestMgr.getInstance().sendRequestOnce(req, handler);
    }

    @Override
    public void onCardSelect(NetworkErrorHandler<VideoCardSelectReq> handler, long timeOut) {
        SimpleCardReq req = new SimpleCardReq();
        // The reply comes back as a VideoCardSelectReq under guardGiftResId.
        RequestMgr.getInstance().sendRequestOnce(req, handler);
    }


    @Override
    public void onVideoList(String nickName, NetworkErrorHandler<CEventVideoRoomModifyNickRes> handler, long timeOut) {
        CEventVideoRoomModifyNickReq req = new CEventVideoRoomModifyNickReq();
        req.nick = nickName;
        // The wire value is the enum constant's ordinal, so reordering the ModifyNickState
        // constants changes what the server receives.
        req.sourceType = ModifyNickState.MNST_OnLogin.ordinal();
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, timeOut);
    }

    @Override
    public void onProfile(String signature, NetworkErrorHandler<ModifyVideoPlayerCardSignatureRes> handler, long timeOut) {
        ModifyVideoPlayerCardSignature req = new ModifyVideoPlayerCardSignature();
        // The signature text travels in the request's playerId field.
        req.playerId = signature;
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, timeOut);
    }

    @Override
    public void onUploadPortrait(BlobRecord blobRecord, NetworkErrorHandler<UploadVideoPlayerCardPortraitRes> handler, long timeoutMs) {
        VideoPlayerCardUploadReq msg = new VideoPlayerCardUploadReq();
        // The record's key, name, header, timestamp and payload map one-to-one onto the upload
        // message fields.
        msg.playerId = blobRecord.getKey();
        msg.playerName = blobRecord.getName();
        msg.portrait = blobRecord.getHeader();
        msg.videoId = blobRecord.getTimestamp();
        // picIndex takes a fresh id from RequestMgr on each call rather than a value from the blob
        // record.
        msg.picIndex = RequestMgr.getInstance().nextRequestId();
        msg.data = blobRecord.getPayload();
        msg.token = "";
        RequestMgr.getInstance().sendRequestWithTimeout(msg, handler, timeoutMs);
    }

    @Override
    public List<LevelHelpItem> getVipModules(Context context) {
        // Clearing first means the returned list holds only what this load adds.
        serverItems.clear();
        serverSelector.loadMyLevelHelpMessages(serverItems, context);
        return serverItems;
    }

    @Override
    public void queryNobilityPrice(long key, NetworkErrorHandler<RoomRankRes> handler, long timeOut) {
        VideoVipExtendInfoReq req = new VideoVipExtendInfoReq();
        // The reply is typed RoomRankRes and arrives under extraIdSecond.
        req.playerId = key;
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, timeOut);
    }

    @Override
    public void onPlayerInfo(GuardGiftListener mListener) {
        // Replaces any earlier listener; passing null stops reward results from being shown.
        this.listener = mListener;
    }

    /**
     * 获取玩家任务信息
     */
    @Override
    public void onResult(NetworkErrorHandler handler) {
        GetActivityCenterInfos req = new GetActivityCenterInfos();
        // The third argument is the hash of a fixed string, so every call passes the same value.
        // The GetActivityCenterInfosRes reply arrives under rechargeResId.
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, "loadTaskList".hashCode());
    }

    @Override
    public void onPortraitResult(int activityId, int type, boolean isTips, NetworkErrorHandler handler, int i) {
        TakeVideoActivityRewards req = new TakeVideoActivityRewards();
        req.activityId = activityId;
        req.activityCategory = type;
        req.takeAll = isTips;
        // The TakeVideoActivityRewardsRes reply arrives under rewardResId and goes straight to
        // receiveResponse without reward processing.
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, i);
    }

    @Override
    public void onSelectResult(int survivalPrice, long getTotalTime, boolean selfPrice, NetworkErrorHandler handler) {
        VideoRoomInviteRes req = new VideoRoomInviteRes();
        req.expireTime = getTotalTime;
        req.count = survivalPrice;
        req.isOpen = selfPrice;
        // The third argument is a fixed-string hash, as in onResult; the message object built here
        // is what gets sent.
        RequestMgr.getInstance().sendRequestWithTimeout(req, handler, "takeGuardGift".hashCode());
    }

    private void handleRewardsEvent(TakeRewardRes msg) {
        // receiveResponse does not wait for the callback. It runs as soon as sendTakeRewardRequest
        // returns, so whether the waiting handler sees filled-in reward info depends on whether
        // the video service has already run the Runnable.
        scheduleRewards(msg);
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void scheduleRewards(final TakeRewardRes data) {
        VideoServiceApi module = ModuleManager.getInstance().getModule(VideoServiceApi.class);
        // The Runnable works on the same response object already handed to receiveResponse, so
        // changes made in applyRewards show up through that message.
        module.sendTakeRewardRequest(data, new Runnable() {
            @Override
            public void run() {
                applyRewards(data);
            }
        });
    }

    private void applyRewards(TakeRewardRes rewardRes) {
        ArrayList<CReward> rewardList = rewardRes.rewardList;
        // A null or empty reward list skips the loop, but the listener is still given the result.
        if (rewardList != null && rewardList.size() > 0) {
            for (int i = 0; i < rewardList.size(); i++) {
                CReward cReward = rewardList.get(i);
                applyRewardItem(cReward);
            }
        }

        if (listener != null) {
            listener.showRewardResult(rewardRes);
        }
    }

    // Fills in the reward's display info computed by the video service, if any.
    private void applyRewardItem(CReward cReward) {
        VideoServiceApi module = ModuleManager.getInstance().getModule(VideoServiceApi.class);
        // Only X52-channel and game rewards get range info; other rewards are left unchanged.
        if ((cReward.isX52Channel() || cReward.isGameReward())) {
            // A null result from computeRange leaves the reward untouched.
            if (module.computeRange(cReward.channel, cReward.getCountForGender(), cReward.type, cReward.count) != null) {
                Logger2.debug("updateGameRewardInfo", "updateGameRewardInfo");
                Pair computeRange = module.computeRange(cReward.channel, cReward.getCountForGender(), cReward.type, cReward.count);
                cReward.setCountInfo((RecvRewardInfo) computeRange.first);
                cReward.setDescInfo((RecvRewardInfo) computeRange.second);
            }
        }
    }

    private void postActivityCenterEvent(GetActivityCenterInfosRes msg) {
        // Unlike handleRewardsEvent, this does not call receiveResponse itself. applyTaskList does
        // so from the video service callback, so waiting handlers only get the response after its
        // rewards are filled in.
        scheduleTaskList(msg);
    }

    private void scheduleTaskList(final GetActivityCenterInfosRes data) {
        VideoServiceApi module = ModuleManager.getInstance().getModule(VideoServiceApi.class);
        module.sendActivityCenterRequest(data, new Runnable() {
            @Override
            public void run() {
                applyTaskList(data);
            }
        });
    }

    private void applyTaskList(GetActivityCenterInfosRes rewardRes) {
        ArrayList<VideoActivityInfo> activityInfos = rewardRes.activityInfos;
        ArrayList<VideoActivityInfo> dailyActivityInfos = rewardRes.dailyActivityInfos;

        // Both lists are processed before delivery; a null or empty list is skipped inside
        // applyItemGroups.
        applyItemGroups(activityInfos);
        applyItemGroups(dailyActivityInfos);

        RequestMgr.getInstance().receiveResponse(rewardRes, rewardRes);
    }

    private void applyItemGroups(ArrayList<VideoActivityInfo> cReward) {
        if (cReward != null && cReward.size() > 0) {
            for (int i = 0; i < cReward.size(); i++) {
                VideoActivityInfo cReward1 = cReward.get(i);
                // Every reward of every activity goes through applyRewardItem; for example, two
                // activities with three rewards each make six calls.
                for (int j = 0; j < cReward1.rewards.size(); j++) {
                    CReward cReward2 = cReward.get(i).rewards.get(j);
                    applyRewardItem(cReward2);
                }
            }
        }
    }
}
