/*
 * Looks up display descriptions for game rewards carried by many kinds of event messages, and
 * keeps them in rewardCache so callers can read them through computeRange. Each send*Request
 * method, and sendItemListRequest, runs a collector that turns the event's rewards into
 * QueryRewardInfo entries, usually dropping ones already cached or repeated. If nothing remains,
 * the callback runs at once; otherwise sendRewardRequest sends one VideoGetExternalRewardDesc
 * through RequestMgr with a handler built for that call. When that handler's handleResult is
 * called, it fills rewardCache with updateRewardCache and then runs the callback. Incoming
 * responses reach RequestMgr through handleEvent and onExternalRewardDescRes, which needs onInit
 * to register the message types and onStart2 to register the handlers first.
 */
package com.h3d.qqx5.model.video;

import android.content.Context;
import android.util.Pair;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.activity.event.GetActivityCenterInfosRes;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDesc;
import com.h3d.qqx5.model.activity.event.VideoGetExternalRewardDescRes;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.signin.data.SigninRewardContentRes;
import com.h3d.qqx5.model.video.event.CEventBatchVideoTreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.event.EventItemListNotify;
import com.h3d.qqx5.model.video.event.EventLuckyStickInfo;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.TreasureBoxRewardNewRole;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.video.event.RoomLevelInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.QueryRewardInfo;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.reward.VideoActivityInfo;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 游戏奖励Module
 */
public class GameRewardModule extends BaseModule implements EventHandler,VideoServiceApi {

    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private final String tag = "GameRewardModule";

    /**
     * 奖励项描述缓存map
     * key: slotId + 奖励项id + 奖励类型 + 数量
     */
    private HashMap<String, Pair<RecvRewardInfo, RecvRewardInfo>> rewardCache = new HashMap<String, Pair<RecvRewardInfo, RecvRewardInfo>>();

	/**
	 * Set only by the two-argument constructor. Each NetworkErrorHandler built in the send methods
	 * receives this value as is.
	 */
	private Context context;

	/**
	 * With this constructor context stays null, and every handler created later is built with that
	 * null context.
	 */
	public GameRewardModule(ModuleManager moduleManager) {
		super(moduleManager);
	}

    /**
     * Keeps the given context so the error handlers created per request can use it.
     */
    public GameRewardModule(ModuleManager moduleManager,Context context) {
        super(moduleManager);
        this.context = context;
    }

	/**
	 * Called by the engine for the message ids registered in onStart2, and dispatches on the id
	 * alone.
	 */
	@Override
	public void handleEvent(Message2 msg) {
		Logger2.debug(tag, "handleEvent: clsid:" + msg.getMessageId());
		switch (msg.getMessageId()) {
		// Messages with this id are cast to VideoGetExternalRewardDescRes without a type check, so
		// only that class may arrive under this id.
		case 41280: {
			onExternalRewardDescRes((VideoGetExternalRewardDescRes)msg);
			break;
		}
		// Any other id, including the other one registered in onStart2, is only logged by the
		// debug line above.
		default:
			break;
		}

	}

	/*************************************************************************/
	/*  模块生命周期                                                          */
	/***********************************************************************/
	@Override
	public void onInit() {
		// Registers the request and response classes with NetUtil so description messages can be
		// built and read; this runs in onInit, before onStart2 registers the handlers.
		NetUtil.registerMessageType(VideoGetExternalRewardDesc.class);
		NetUtil.registerMessageType(VideoGetExternalRewardDescRes.class);
	}

	/**
	 * Hooks this module into the engine for both message ids; until this runs, description
	 * responses never reach handleEvent.
	 */
	@Override
	public void onStart2() {
		// Both ids route to this same handler object, and handleEvent decides what to do with
		// each.
		engine.registerHandler(41279, this);
		engine.registerHandler(41280, this);
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

    /**
     * 从协议回包中更新rewardCache
     * @param msg 从协议回包中收到的数据
     */
    private void updateRewardCache(VideoGetExternalRewardDescRes msg) {
        // Fills rewardCache from a description response. Every send*Request success handler
        // calls this before running its callback, so the callback can read descriptions through
        // computeRange.
        ArrayList<RecvRewardInfo> countVec = msg.countVec;
        ArrayList<RecvRewardInfo> descVec = msg.descVec;
        // The two lists are read in step: entry i of countVec supplies the amount and entry i of
        // descVec supplies the id, type, channel and text.
        int countVecSize = countVec.size();
        int descVecSize = descVec.size();

        Logger2.debug(tag,"queryGameAwardDescriptionList_sync_updateGameRewardQueryResultToCache: countVecSize:" + countVecSize
        +  ",descVecSize:" + descVecSize);

        // Stops at the shorter list, so unmatched trailing entries are dropped. For example,
        // countVec of size 3 and descVec of size 2 store 2 pairs.
        for (int i = 0; i < countVecSize && i < descVecSize; ++ i) {
            RecvRewardInfo countInfo = countVec.get(i);
            RecvRewardInfo descInfo = descVec.get(i);
            // The pair's first element is the count entry and its second the description entry;
            // computeRange callers get it in this order.
            Pair<RecvRewardInfo, RecvRewardInfo> rewardAndDescPair = new Pair<RecvRewardInfo, RecvRewardInfo>(countInfo, descInfo);
            // The key mixes sources: the amount comes from the count entry, while id, type and
            // slot come from the description entry.
            int count = countInfo.amount;
            int id = descInfo.rewardId;
            int rewardType = descInfo.type;
            int slotId = descInfo.channel;

            Logger2.debug(tag,"queryGameAwardupdateGameRewardQueryResultToCache : "+i+",name: "+ descInfo.name + ",pic :" + descInfo.url);

            // For channel 3, amount 10, rewardId 2001 and type 5, the key is "3$2001$5$10", the
            // same key computeRange builds for those values.
            String key = formatCode(slotId, count, id, rewardType);
            // A later response with the same key replaces the earlier pair. Entries are never
            // removed, so the cache grows for the life of the module.
            rewardCache.put(key, rewardAndDescPair);
        }
    }

    /**
     * Builds the cache key shared by updateRewardCache and computeRange. Note the parameter order
     * (slot, count, id, type) differs from the string order (slot, id, type, count).
     */
    @Override
    public String formatCode(int slotId, int count, int id, int rewardType) {
        // For slotId 3, count 10, id 2001 and rewardType 5, this returns "3$2001$5$10".
        return slotId + "$" + id + "$" + rewardType + "$" + count;
    }

    /**
     * Returns the cached (count entry, description entry) pair for the four values, or null when
     * no response has yet filled that key.
     */
    @Override
    public Pair<RecvRewardInfo, RecvRewardInfo> computeRange(int slotId, int rewardId, int itemType, int count){
        // [slotId, 奖励项id, 奖励类型, 数量]
        String key = formatCode(slotId, count, rewardId, itemType);
        // The key is rebuilt with the same formatCode argument order that updateRewardCache uses,
        // so both sides must keep that order in step.
        if (rewardCache.containsKey(key)) {
            return rewardCache.get(key);
        }
        // The collectors treat null as "not yet described" and queue the reward for a query.
        return null;
    }

    /**
     * Queries descriptions for the items of a batch treasure box event. msg and its rewardItems
     * list must not be null, because the collector reads them directly.
     */
    @Override
    public void sendBatchTreasureBoxRequest(CEventBatchVideoTreasureBoxRewardNewRole msg, final Runnable runnable) {
        // The runnable runs on one of two paths. It runs at once, on the calling thread and before
        // this method returns, when nothing needs a query. Otherwise it runs later from
        // handleResult, after the cache is filled. A network error only shows and logs the error,
        // and the runnable is not run. The other send*Request methods follow the same rule.
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context, false){
            // Runs once the description response arrives; the cache is updated first so the
            // runnable can read the new entries.
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }
            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestFaild");
            }
        };

        // Only channel-matching items that are not yet cached are returned, with repeats removed.
        ArrayList<QueryRewardInfo> infoList = collectTreasureBoxRewards(msg);

        // Nothing to query: the runnable runs on this thread before the method returns, and no
        // request is sent.
        if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_run");
            return;
        }

        Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_wait run");

        // The handler built above is used only on this path.
        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries descriptions for the current prizes of a lucky draw window before running the
     * runnable.
     */
    @Override
    public void sendLuckyDrawInfoRequest(final LuckyDrawInfo msg, final Runnable runnable) {
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context, false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }
            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestFaild");
            }
        };

        // Returns null for a null msg, which the check below treats like an empty list, so the
        // runnable still runs at once.
        ArrayList<QueryRewardInfo> infoList = collectLuckyDrawWindowRewards(msg);

        if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_run");
            return;
        }

        Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries descriptions for a room lucky draw result. msg and its prizes list must not be null.
     */
    @Override
    public void sendRoomLuckyDrawRequest(final RoomLuckyDrawInfo msg, final Runnable runnable) {
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }
            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestFaild");
            }
        };

        // Same filtering as the other RewardBasicItem collectors, with each item's displayOrder
        // kept in extra.
        ArrayList<QueryRewardInfo> infoList = collectLuckyDrawRewards(msg);

		if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_run");
            return;
        }

        Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries the description for the single reward of a lucky draw notice. msg itself must not be
     * null, because the collector reads msg.reward directly.
     */
    @Override
    public void sendAction(final LuckyDrawNotice msg, final Runnable runnable) {
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }
            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_onRequestFaild");
            }
        };

        // Yields null when the notice has no reward, and an empty list when the reward is cached
        // or outside the required channel; either way the runnable runs immediately.
        ArrayList<QueryRewardInfo> infoList = collectLuckyDrawNoticeRewards(msg);

        if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_run");
            return;
        }

        Logger2.info(tag, "hotbox_processCEventBatchVideoTreasureBoxRewardNewRole_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries descriptions for the rewards in a take-reward response before running the runnable.
     */
    @Override
    public void sendTakeRewardRequest(final TakeRewardRes msg, final Runnable runnable) {
    	NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context, false){
    		@Override
    		public void handleResult(VideoGetExternalRewardDescRes result) {
    			Logger2.info(tag, "guardReward_processCEventTakeGuardRewardRes_onRequestSucc");
    			updateRewardCache(result);
    			runnable.run();
    		}
    		@Override
    		public void showNetworkError(MobileError mobileError) {
    			super.showNetworkError(mobileError);
    			Logger2.info(tag, "guardReward_processCEventTakeGuardRewardRes_onRequestFaild");
    		}
    	};

        // A null rewards list gives an empty result, so the runnable runs at once without a
        // request.
        ArrayList<QueryRewardInfo> infoList = collectGuardRewards(msg);
        if (null == infoList || 0 == infoList.size()) {
        	runnable.run();
        	Logger2.info(tag, "guardReward_processCEventTakeGuardRewardRes_run");
        	return;
        }

        Logger2.info(tag, "guardReward_processCEventTakeGuardRewardRese_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries descriptions for the rewards returned by the player card's getRichInfos before
     * running the callback.
     */
    @Override
    public void sendPlayerCardRequest(final PlayerCardInfo info, final Runnable run) {
    	NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
    		@Override
    		public void handleResult(VideoGetExternalRewardDescRes result) {
    			Logger2.info(tag, "guardReward_processVideoPlayerCardInfo_onRequestSucc");
    			updateRewardCache(result);
    			run.run();
    		}

    		@Override
    		public void showNetworkError(MobileError mobileError) {
    			super.showNetworkError(mobileError);
    			Logger2.info(tag, "guardReward_processVideoPlayerCardInfo_onRequestFaild");
    		}
    	};

    	// A null list from getRichInfos is handled as empty by the collector.
    	ArrayList<QueryRewardInfo> infoList = collectPlayerCardRewards(info);

    	if (null == infoList || 0 == infoList.size()) {
    		run.run();
    		Logger2.info(tag, "guardReward_processVideoPlayerCardInfo_run");
    		return;
    	}

    	Logger2.info(tag, "guardReward_processVideoPlayerCardInfo_wait run");

    	sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries descriptions for every reward in both activity lists of the activity center
     * response.
     */
    @Override
    public void sendActivityCenterRequest(final GetActivityCenterInfosRes msg, final Runnable runnable) {
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "taskCenterReward_CEventVideoGetExternalRewardDescRes_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }
            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "taskCenterReward_CEventVideoGetExternalRewardDescRes_onRequestFaild");
            }
        };

        // Both activity lists and every activity's rewards list must be non-null, because the
        // collector iterates them directly.
        ArrayList<QueryRewardInfo> infoList = collectTaskCenterRewards(msg);

        if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "taskCenterReward_processCEventGetActivityCenterInfosRes_run");
            return;
        }

        Logger2.info(tag, "taskCenterReward_processCEventGetActivityCenterInfosRes_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries descriptions for the rewards of a completed room activity. msg and msg.activity must
     * not be null.
     */
    @Override
    public void sendRoomActivityCompleteRequest(final EventNotifyRoomActivityComplete msg, final Runnable runnable) {
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "taskCenterInRoomReward_CEventVideoGetExternalRewardDescRes_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "taskCenterInRoomReward_CEventVideoGetExternalRewardDescRes_onRequestFaild");
            }
        };

        // A null rewards list inside the activity gives an empty result and an immediate run.
        ArrayList<QueryRewardInfo> infoList = collectRoomActivityRewards(msg);

        if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "taskCenterInRoomReward_processCEventNotifyRoomActivityComplete_run");
            return;
        }

        Logger2.info(tag, "taskCenterInRoomReward_processCEventNotifyRoomActivityComplete_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Queries the description for the reward carried by a lucky stick event.
     */
    @Override
    public void sendLuckyStickRequest(final EventLuckyStickInfo msg, final Runnable runnable) {
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.info(tag, "NotifyPlayerExplodeReward_CEventVideoGetExternalRewardDescRes_onRequestSucc");
                updateRewardCache(result);
                runnable.run();
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "NotifyPlayerExplodeReward_CEventVideoGetExternalRewardDescRes_onRequestFaild");
            }
        };

        // This collector does no cache check, so whenever a stick is present a request is sent,
        // even for a reward already described.
        ArrayList<QueryRewardInfo> infoList = collectExplodeRewards(msg);

        if (null == infoList || 0 == infoList.size()) {
            runnable.run();
            Logger2.info(tag, "NotifyPlayerExplodeReward_processCEventNotifyRoomActivityComplete_run");
            return;
        }

        Logger2.info(tag, "NotifyPlayerExplodeReward_processCEventNotifyRoomActivityComplete_wait run");

        sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * Builds at most one query entry from msg.stick. No channel, cache or duplicate filter is
     * applied, unlike the other collectors.
     */
    private ArrayList<QueryRewardInfo> collectExplodeRewards(EventLuckyStickInfo msg) {
        int rewardId;
        int count;
        int type;
        int slotId;
        int rewardDisplayIndex;

        // At most one item is returned. A null msg or null stick gives an empty list. No
        // isValid, cache or duplicate check is applied here.
        ArrayList<QueryRewardInfo> ret = new ArrayList<QueryRewardInfo>();
        if (msg != null) {
            RoomLevelInfo roomLevelInfo = msg.stick;
            if (roomLevelInfo != null) {
                // The amount comes from para3 and the id from getRewardId, so the cache key later
                // uses these two values.
                count = roomLevelInfo.para3;
                rewardId = roomLevelInfo.getRewardId();
                type = roomLevelInfo.type;
                slotId = roomLevelInfo.channel;
                rewardDisplayIndex = 0; // the stick carries a single reward

                QueryRewardInfo gameReward = new QueryRewardInfo();
                gameReward.amount = count;
                gameReward.rewardId = rewardId;
                gameReward.type = type;
                gameReward.channel = slotId;
                gameReward.extra = rewardDisplayIndex;
                ret.add(gameReward);
            }
        }

        return ret;
    }

    /**
     * Collects the rewards of a completed room activity that pass the channel check, are not yet
     * cached, and are not repeated within this message.
     */
    private ArrayList<QueryRewardInfo> collectRoomActivityRewards(EventNotifyRoomActivityComplete msg){
        int rewardId;
        int count;
        int type;
        int slotId;
        int rewardDisplayIndex;

        ArrayList<QueryRewardInfo> ret = new ArrayList<QueryRewardInfo>();
        // Reads msg.activity without a null check, so msg and activity must both be present.
        ArrayList<CReward> rewards = msg.activity.rewards;
        String key;
        ArrayList<String> removeDup = new ArrayList<String>();
        if(rewards != null){
            for(int i = 0; i < rewards.size(); ++ i){
                CReward reward = rewards.get(i);
                count = reward.count;
                // The reward id used in the query and in the cache key is taken from
                // getCountForGender, not from a plain id field.
                rewardId = reward.getCountForGender();
                type = reward.type;
                slotId = reward.channel;
                rewardDisplayIndex = reward.extra;

                QueryRewardInfo gameReward = new QueryRewardInfo();
                gameReward.amount = count;
                gameReward.rewardId = rewardId;
                gameReward.type = type;
                gameReward.channel = slotId;
                gameReward.extra = rewardDisplayIndex;

                // The de-dup key leaves out the slot. For example, rewardId 2001, type 5, count 10
                // gives "2001_5__10", so a second item that differs only in channel is not
                // queried.
                key = "" + rewardId + "_" + type + "__" + count;
                // All three conditions must hold: isX5Channel is true, the cache lookup returns
                // null, and the key was not seen earlier in this message.
                if (gameReward.isX5Channel() && computeRange(slotId, rewardId, type, count) == null && !removeDup.contains(key)) {
                    removeDup.add(key);
                    ret.add(gameReward);
                }
            }
        }

        return ret;
    }

    /**
     * Collects queryable rewards from activityInfoList and then otherActivityInfoList, applying
     * the same three filters to each reward.
     */
    private ArrayList<QueryRewardInfo> collectTaskCenterRewards(GetActivityCenterInfosRes msg) {
        int rewardId;
        int count;
        int type;
        int slotId;
        int rewardDisplayIndex;

        ArrayList<QueryRewardInfo> ret = new ArrayList<QueryRewardInfo>();

        ArrayList<VideoActivityInfo> infoList = msg.activityInfoList;

        String key;
        // One de-dup list serves both loops, so a reward that appears in both activity lists is
        // queried only once, in its first position.
        ArrayList<String> removeDup = new ArrayList<String>();

        // Each activity's rewards list is iterated without a null check.
        for (int i=0; i<infoList.size(); ++i) {
            VideoActivityInfo info = infoList.get(i);
            for (int j=0; j<info.rewards.size(); ++j) {
                CReward reward = info.rewards.get(j);

                count = reward.count;
                rewardId = reward.getCountForGender();
                type = reward.type;
                slotId = reward.channel;
                rewardDisplayIndex = reward.extra;

                QueryRewardInfo gameReward = new QueryRewardInfo();
                gameReward.amount = count;
                gameReward.rewardId = rewardId;
                gameReward.type = type;
                gameReward.channel = slotId;
                gameReward.extra = rewardDisplayIndex;

                key = "" + rewardId + "_" + type + "__" + count;
                if (gameReward.isX5Channel() && computeRange(slotId, rewardId, type, count) == null && !removeDup.contains(key)) {
                    removeDup.add(key);
                    ret.add(gameReward);
                }
            }
        }

        // Second pass over the other activities; the cache check still sees only responses already
        // received, not entries queued earlier in this call.
        infoList = msg.otherActivityInfoList;

        for (int i=0; i<infoList.size(); ++i) {
            VideoActivityInfo info = infoList.get(i);
            for (int j=0; j<info.rewards.size(); ++j) {
                CReward reward = info.rewards.get(j);

                count = reward.count;
                rewardId = reward.getCountForGender();
                type = reward.type;
                slotId = reward.channel;
                rewardDisplayIndex = reward.extra;

                QueryRewardInfo gameReward = new QueryRewardInfo();
                gameReward.amount = count;
                gameReward.rewardId = rewardId;
                gameReward.type = type;
                gameReward.channel = slotId;
                gameReward.extra = rewardDisplayIndex;

                key = "" + rewardId + "_" + type + "__" + count;
                if (gameReward.isX5Channel() && computeRange(slotId, rewardId, type, count) == null && !removeDup.contains(key)) {
                    removeDup.add(key);
                    ret.add(gameReward);
                }
            }
        }

        return ret;
    }

    /**
     * Queries descriptions for signin rewards; unlike the other senders, every matching reward is
     * sent, even if it is already cached.
     */
    @Override
    public void sendSigninRequest(SigninRewardContentRes msg, final Runnable run) {
    	NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
    		@Override
    		public void handleResult(VideoGetExternalRewardDescRes result) {
    			Logger2.debug(tag,"processCEventDayilyAndAccumulateReward suc "+result.toString());
    			// Debug output only; null description entries are skipped here but still reach
    			// updateRewardCache.
    			for(int i=0; i<result.descVec.size(); ++i) {
    				RecvRewardInfo info = result.descVec.get(i);
    				if (null == info)
    					continue;
    				Logger2.debug(tag,"processCEventDayilyAndAccumulateReward info i:"+ i  + "id" + info.rewardId + " ,name: " + info.name + " ,pic:" + info.url);
    			}

    			updateRewardCache(result);
    			run.run();
    		}

    		@Override
    		public void showNetworkError(MobileError mobileError) {
    			super.showNetworkError(mobileError);
    			Logger2.debug(tag,"processCEventDayilyAndAccumulateReward fail");
    		}
    	};

    	// getDefaultResult applies no cache or duplicate check. Any signin response with a
    	// game-channel (X5 or X52) reward sends a request.
    	ArrayList<QueryRewardInfo> infoList = getDefaultResult(msg);
    	// No game-channel reward was found, so the runnable runs immediately and no request is
    	// made.
    	if (null == infoList || 0 == infoList.size()) {
    		run.run();
    		return;
    	}
    	Logger2.debug(tag,"queryRewardInfoList " + infoList.size());
    	sendRewardRequest(infoList, httpResponseHandler);
    }

    /**
     * 收集签到奖励中需要查询描述的奖品
     * @param msg
     */
    private ArrayList<QueryRewardInfo> getDefaultResult(SigninRewardContentRes msg) {
    	// The order of the returned entries follows HashMap key iteration for both maps, and that
    	// order is not defined.
    	ArrayList<QueryRewardInfo> infoList = new ArrayList<QueryRewardInfo>();
    	HashMap<Integer, ArrayList<DailySigninReward>> mDailyRewards = msg.content.dailyRewards; // 当日签到
    	DailySigninReward reward;
    	// Each day's reward list must hold at least one element, because get(0) is called without
    	// a size check.
    	for (Integer i : mDailyRewards.keySet()) {
    		// Only the first reward of each day's list is considered. It is included when it is
    		// a game-channel (X5 or X52) reward.
    		reward = mDailyRewards.get(i).get(0);
    		// Both isGameRewardAny and isGameRewardX52 are checked for daily rewards.
    		if (reward.isGameRewardAny() || reward.isGameRewardX52()) {
    			addRewardItem(infoList,reward, reward.channel);
    		} else {
    			// Days whose first reward fails both checks add nothing.
    			continue;
    		}
    	}
    	// Each accumulate group and its rewards list must be non-null, because both are
    	// dereferenced directly.
    	HashMap<Integer, AccumulateRewardGroup> mAccumulateRewards = msg.content.accumulateRewards; // 累计签到
    	for (Integer i : mAccumulateRewards.keySet()) {
    		ArrayList<DailySigninReward> accumulateRewards = mAccumulateRewards.get(i).rewards;
    		for (int j=0; j<accumulateRewards.size(); ++j) {
    		    // Every reward in the group is examined, not just the first as with daily rewards.
    		    reward = accumulateRewards.get(j);
    			// Accumulated rewards are included when they are game-channel (X5 or X52)
    			// rewards.
    			if(reward.isGameRewardAny()) {
    			    // Only isGameRewardAny is tested for accumulated rewards; isGameRewardX52 is
    			    // not checked in this loop.
    			    Logger2.debug(tag,"mAccumulateRewards :" + reward.isGameRewardAny() + ","+reward.channel);
    				addRewardItem(infoList,reward, reward.channel);
    			}
    		}

    	}
    	return infoList;
    }


    /**
     * Copies one signin reward into a query entry. The id is filled from getCount() and extra is
     * left at its default; the slot is passed separately, and both callers pass reward.channel.
     */
    private void addRewardItem(ArrayList<QueryRewardInfo> infoList,DailySigninReward reward, int slotId) {
        QueryRewardInfo newItem = new QueryRewardInfo();
        newItem.amount = reward.count;
        newItem.rewardId = reward.getCount();
        newItem.type = reward.rewardType;
        newItem.channel = slotId;

        infoList.add(newItem);
    }

    /**
     * Queries the description for a single treasure box reward; its handler overrides only
     * handleResult, so network errors get the base handler's behaviour with no extra logging.
     */
    @Override
    public void sendTreasureBoxRequest(TreasureBoxRewardNewRole msg, final Runnable runnable) {
    	NetworkErrorHandler<VideoGetExternalRewardDescRes> netcallback = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
			@Override
			public void handleResult(VideoGetExternalRewardDescRes result) {
				Logger2.info(tag, "queryGameAwardDescriptionList_onRequestSucc_result:" + result);
				updateRewardCache(result);
				runnable.run();
			}
		};

		// Returns one entry only when the box is no-rank or best-flower, and an empty list
		// otherwise.
		ArrayList<QueryRewardInfo> infoList = collectGameAwardRewards(msg);
		// 如果infoList 为空, 则立即执行实际的处理逻辑
		if (null == infoList || 0 == infoList.size()) {
			runnable.run();
			return;
		}

		// The callback name differs here, but the flow is the same as in the other senders.
		sendRewardRequest(infoList, netcallback);
    }

    /**
     * Collects the rewards of a take-reward response using the channel, cache and duplicate
     * filters; a null rewards list gives an empty result.
     */
    private ArrayList<QueryRewardInfo> collectGuardRewards(TakeRewardRes msg) {
    	int rewardId;
    	int count;
    	int type;
    	int slotId;
    	int rewardDisplayIndex;

    	ArrayList<QueryRewardInfo> ret = new ArrayList<QueryRewardInfo>();
    	// The reward ids come from getCountForGender, the same as in the other CReward collectors.
    	ArrayList<CReward> rewards = msg.rewards;
    	String key;
    	ArrayList<String> removeDup = new ArrayList<String>();
    	if(rewards != null){
    		for(int i = 0; i < rewards.size(); ++ i){
    			CReward reward = rewards.get(i);
    			count = reward.count;
    			rewardId = reward.getCountForGender();
    			type = reward.type;
    			slotId = reward.channel;
    			rewardDisplayIndex = reward.extra;

    			QueryRewardInfo gameReward = new QueryRewardInfo();
    			gameReward.amount = count;
    			gameReward.rewardId = rewardId;
    			gameReward.type = type;
    			gameReward.channel = slotId;
    			gameReward.extra = rewardDisplayIndex;

    			key = "" + rewardId + "_" + type + "__" + count;
    			if (gameReward.isX5Channel() && computeRange(slotId, rewardId, type, count) == null && !removeDup.contains(key)) {
    			    removeDup.add(key);
                    ret.add(gameReward);
    			}
    		}
    	}
    	return ret;
    }

    /**
     * Same filtering as collectGuardRewards, applied to the list from getRichInfos.
     */
    private ArrayList<QueryRewardInfo> collectPlayerCardRewards(PlayerCardInfo info) {
    	int rewardId;
    	int count;
    	int type;
    	int slotId;
    	int rewardDisplayIndex;

    	ArrayList<QueryRewardInfo> ret = new ArrayList<QueryRewardInfo>();
    	// Declared as List because getRichInfos returns that type; only index access is used.
    	List<CReward> rewards = info.getRichInfos();
    	String key;
    	ArrayList<String> removeDup = new ArrayList<String>();
    	if(rewards != null){
    		for(int i = 0; i < rewards.size(); ++ i){
    			CReward reward = rewards.get(i);
    			count = reward.count;
    			rewardId = reward.getCountForGender();
    			type = reward.type;
    			slotId = reward.channel;
    			rewardDisplayIndex = reward.extra;

    			QueryRewardInfo gameReward = new QueryRewardInfo();
    			gameReward.amount = count;
    			gameReward.rewardId = rewardId;
    			gameReward.type = type;
    			gameReward.channel = slotId;
    			gameReward.extra = rewardDisplayIndex;

    			key = "" + rewardId + "_" + type + "__" + count;
    			if (gameReward.isX5Channel() && computeRange(slotId, rewardId, type, count) == null && !removeDup.contains(key)) {
    			    removeDup.add(key);
                    ret.add(gameReward);
    			}
    		}
    	}
    	return ret;
    }

    /**
	 * 循环每个奖品, 判断是否在rewardCache里, 不在则收集
	 */
    private ArrayList<QueryRewardInfo> collectTreasureBoxRewards(CEventBatchVideoTreasureBoxRewardNewRole msg) {
    	// Turns each RewardBasicItem into a query entry: the amount comes from para3 and the id
    	// from getEffectiveCount.
    	int count;
		int rewardId;
		int type;
		int slotId;
		int rewardDisplayIndex;
		// msg.rewardItems must not be null, because its size is read directly in the loop.
		ArrayList<RewardBasicItem> shivOneCloseMobileNotices = msg.rewardItems;

		ArrayList<QueryRewardInfo> infoList = new ArrayList<QueryRewardInfo>();
		ArrayList<String> removeDup = new ArrayList<String>();
		String key;
		removeDup.clear();

		// 1. 循环每个奖品, 判断是否需要查询描述信息
		for (int i=0; i<shivOneCloseMobileNotices.size(); ++i) {
			RewardBasicItem oneNotice = shivOneCloseMobileNotices.get(i);
			count = oneNotice.para3;
			rewardId = oneNotice.getEffectiveCount();
			type = oneNotice.type;
			slotId = oneNotice.channel;
			// Every entry gets the message-level displayIndex, whereas the lucky draw collectors
			// use each item's own displayOrder.
			rewardDisplayIndex = msg.displayIndex;

			QueryRewardInfo info = new QueryRewardInfo();
			info.amount = count;
			info.rewardId = rewardId;
			info.type = type;
			info.channel = slotId;
			info.extra = rewardDisplayIndex;

			// For rewardId 2001, type 5, count 10 this key is "2001_5__10"; a later item with the
			// same three values is skipped even if its channel differs.
			key = "" + rewardId + "_" + type + "__" + count;
			if (info.isX5Channel()
					&& computeRange(slotId, rewardId, type, count) == null
					&& !removeDup.contains(key)) {
			    removeDup.add(key);
				infoList.add(info);
			}
		}

    	return infoList;
    }

    /**
     * Collects the window's current prizes that pass the channel, cache and duplicate filters;
     * returns null when msg is null.
     */
    private ArrayList<QueryRewardInfo> collectLuckyDrawWindowRewards(LuckyDrawInfo msg) {
    	int count;
		int rewardId;
		int type;
		int slotId;
		int rewardDisplayIndex;

		if (null == msg)
			return null;

		// The prize list from getCurrentPrizes is iterated without a null check.
		ArrayList<RewardBasicItem> oneRewardItemList = msg.getCurrentPrizes();
		Logger2.debugList(tag,"(getCEventVideoRoomOpenLuckyDrawWindowRes) : rewardBaseItemList:", oneRewardItemList);

		ArrayList<QueryRewardInfo> infoList = new ArrayList<QueryRewardInfo>();
		ArrayList<String> removeDup = new ArrayList<String>();
		String key;
		removeDup.clear();

		// 1. 循环每个奖品, 判断是否需要查询描述信息
		for (int i=0; i<oneRewardItemList.size(); ++i) {
			RewardBasicItem oneRewardItem = oneRewardItemList.get(i);
			count = oneRewardItem.para3;
			rewardId = oneRewardItem.getEffectiveCount();
			type = oneRewardItem.type;
			slotId = oneRewardItem.channel;
			// Each prize keeps its own displayOrder in extra.
			rewardDisplayIndex = oneRewardItem.displayOrder;

			QueryRewardInfo info = new QueryRewardInfo();
			info.amount = count;
			info.rewardId = rewardId;
			info.type = type;
			info.channel = slotId;
			info.extra = rewardDisplayIndex;

			key = "" + rewardId + "_" + type + "__" + count;
			if (info.isX5Channel()
					&& computeRange(slotId, rewardId, type, count) == null
					&& !removeDup.contains(key)) {
			    removeDup.add(key);
				infoList.add(info);
			}
		}

		return infoList;
    }

	/**
	 * Same filtering as the window collector, applied to msg.prizes; msg must not be null here,
	 * since there is no null guard.
	 */
	private ArrayList<QueryRewardInfo> collectLuckyDrawRewards(RoomLuckyDrawInfo msg) {
		int count;
		int rewardId;
		int type;
		int slotId;
		int rewardDisplayIndex;

		// msg.prizes is logged and then iterated directly, so it must be present.
		ArrayList<RewardBasicItem> oneRewardItemList = msg.prizes;
		Logger2.debugList(tag,"(getCEventVideoRoomLuckyDrawRes) : m_rewards:", oneRewardItemList);

		ArrayList<QueryRewardInfo> infoList = new ArrayList<QueryRewardInfo>();
		ArrayList<String> removeDup = new ArrayList<String>();
		String key;
		removeDup.clear();

		// 1. 循环每个奖品, 判断是否需要查询描述信息
		for (int i=0; i<oneRewardItemList.size(); ++i) {
			RewardBasicItem oneRewardItem = oneRewardItemList.get(i);
			count = oneRewardItem.para3;
			rewardId = oneRewardItem.getEffectiveCount();
			type = oneRewardItem.type;
			slotId = oneRewardItem.channel;
			rewardDisplayIndex = oneRewardItem.displayOrder;

			QueryRewardInfo info = new QueryRewardInfo();
			info.amount = count;
			info.rewardId = rewardId;
			info.type = type;
			info.channel = slotId;
			info.extra = rewardDisplayIndex;

			key = "" + rewardId + "_" + type + "__" + count;
			if (info.isX5Channel()
					&& computeRange(slotId, rewardId, type, count) == null
					&& !removeDup.contains(key)) {
			    removeDup.add(key);
				infoList.add(info);
			}
		}

		return infoList;
    }

    /**
     * Builds at most one entry from msg.reward; the duplicate list can never match with a single
     * item.
     */
    private ArrayList<QueryRewardInfo> collectLuckyDrawNoticeRewards(LuckyDrawNotice msg) {
    	int count;
		int rewardId;
		int type;
		int slotId;
		int rewardDisplayIndex;

		ArrayList<QueryRewardInfo> infoList = new ArrayList<QueryRewardInfo>();
		ArrayList<String> removeDup = new ArrayList<String>();
		String key;
		removeDup.clear();

		// msg is dereferenced without a check, so a null notice fails here.
		RewardBasicItem oneRewardItem = msg.reward;
		// Returns null rather than an empty list, and the caller handles both the same way.
		if (null == oneRewardItem)
			return null;

		Logger2.debug(tag,"(getCEventVideoRoomLuckyDrawMobileNotice) : reward:" + oneRewardItem);
		count = oneRewardItem.para3;
		rewardId = oneRewardItem.getEffectiveCount();
		type = oneRewardItem.type;
		slotId = oneRewardItem.channel;
		rewardDisplayIndex = oneRewardItem.displayOrder;

		QueryRewardInfo info = new QueryRewardInfo();
		info.amount = count;
		info.rewardId = rewardId;
		info.type = type;
		info.channel = slotId;
		info.extra = rewardDisplayIndex;

		key = "" + rewardId + "_" + type + "__" + count;
		if (info.isX5Channel()
				&& computeRange(slotId, rewardId, type, count) == null
				&& !removeDup.contains(key)) {
		    removeDup.add(key);
			infoList.add(info);
		}
		return infoList;
    }

    /**
     * Builds one query entry from the box's own fields; no channel, cache or duplicate check is
     * applied.
     */
    private ArrayList<QueryRewardInfo> collectGameAwardRewards(TreasureBoxRewardNewRole msg){
    	int count;
    	int rewardId;
    	int type;
    	int rewardDisplayIndex;

    	ArrayList<QueryRewardInfo> ret = new ArrayList<QueryRewardInfo>();

    	count = msg.count;
    	rewardId = msg.rewardId;
    	type = msg.type;
    	rewardDisplayIndex = msg.displayIndex;
    	QueryRewardInfo reward = new QueryRewardInfo();
    	reward.amount = count;
    	reward.rewardId = rewardId;
    	reward.type = type;
    	reward.extra = rewardDisplayIndex;
        // The slot comes from msg.slotId, so the cache key written by the response will use this
        // value.
        reward.channel = msg.slotId;
    	// Only no-rank or best-flower boxes are queried; any other box returns an empty list, and
    	// the runnable runs at once.
    	if(msg.isNoRank() || msg.isBestFlower()) {
    		Logger2.debug(tag, "add query reward info:"+reward);
    		ret.add(reward);
    	}
    	return ret;
    }


    /**
     * Sends one description request for the collected entries and leaves the reply to the given
     * handler. infoList is referenced by the request, not copied.
     */
    private void sendRewardRequest(final ArrayList<QueryRewardInfo> infoList, NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler) {

        Logger2.debug(tag,"queryGameAwardDescriptionList_infoList:" + infoList);

        VideoGetExternalRewardDesc req = new VideoGetExternalRewardDesc();
        // The same list object is sent as both keyCount and keyDesc. The response's two lists are
        // then read back index by index in updateRewardCache, so the order of infoList is the
        // order of the cache pairs.
        req.index = 0;
        // The same list object is used for both key lists.
        req.keyCount = infoList;
        req.keyDesc = infoList;

        // The request goes through RequestMgr's sendRequestOnce, and the handler is the only place
        // the reply is processed.
        RequestMgr.getInstance().sendRequestOnce(req, httpResponseHandler);
    }

    /**
     * Hands each incoming description response to RequestMgr, the same object sendRewardRequest
     * sends requests through.
     */
    private void onExternalRewardDescRes(VideoGetExternalRewardDescRes msg) {
        Logger2.debug(tag,"OnGetExternalRewardDescRes: msg:"+msg.toString());
        // The response object is passed as both arguments of receiveResponse.
        RequestMgr.getInstance().receiveResponse(msg,msg);
    }

    /**
     * Callback for sendItemListRequest; it gets back the same EventItemListNotify that was passed
     * in, once its rewards can be looked up.
     */
    public interface RewardCallback {
        /**
         * 回调完成响应
         */
        void onRewardResult(EventItemListNotify msg);
    }

    /**
     * Same flow as the Runnable-based senders, but the callback receives the original message. msg
     * and msg.rewardItems must not be null.
     */
    @Override
    public void sendItemListRequest(final EventItemListNotify msg, final RewardCallback callback) {

        // Only channel-matching items that are not yet cached are collected, with repeats removed.
        ArrayList<QueryRewardInfo> infoList = collectRewardItems(msg.rewardItems);

        // Nothing to query: the callback runs on this thread before the method returns.
        if (null == infoList || 0 == infoList.size()) {
            callback.onRewardResult(msg);
            return;
        }

        // Unlike the other senders, the handler is created only once a request is actually needed.
        NetworkErrorHandler<VideoGetExternalRewardDescRes> httpResponseHandler = new NetworkErrorHandler<VideoGetExternalRewardDescRes>(context,false){
            @Override
            public void handleResult(VideoGetExternalRewardDescRes result) {
                Logger2.debug(tag, "hotbox_processCEventNotifyLastHitPlayerReward_onRequestSucc");
                updateRewardCache(result);
                // Runs after the cache update, so lookups made inside the callback can find the
                // new entries.
                callback.onRewardResult(msg);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.info(tag, "hotbox_processCEventNotifyLastHitPlayerReward_onRequestFaild");
            }
        };

        sendRewardRequest(infoList, httpResponseHandler);
    }

    //----------------------------------------------------------------------------------------------
	/**
	 * 循环每个奖品, 判断是否在rewardCache里, 不在则收集
	 */
    private ArrayList<QueryRewardInfo> collectRewardItems(ArrayList<RewardBasicItem> reward) {
    	// Filters a reward item list the same way as collectTreasureBoxRewards, but sets no
    	// display index; reward must not be null.
    	int count;
		int rewardId;
		int type;
		int slotId;
		ArrayList<RewardBasicItem> shivOneCloseMobileNotices = reward;

		ArrayList<QueryRewardInfo> infoList = new ArrayList<QueryRewardInfo>();
		ArrayList<String> removeDup = new ArrayList<String>();
		String key;
		removeDup.clear();

		// 1. 循环每个奖品, 判断是否需要查询描述信息
		for (int i=0; i<shivOneCloseMobileNotices.size(); ++i) {
			RewardBasicItem oneNotice = shivOneCloseMobileNotices.get(i);
			count = oneNotice.para3;
			rewardId = oneNotice.getEffectiveCount();
			type = oneNotice.type;
			// extra is never set on these entries, so it keeps QueryRewardInfo's default value.
			slotId = oneNotice.channel;

			QueryRewardInfo info = new QueryRewardInfo();
			info.amount = count;
			info.rewardId = rewardId;
			info.type = type;
			info.channel = slotId;

			key = "" + rewardId + "_" + type + "__" + count;
			// The cache check uses the item's own channel, while the de-dup key leaves the channel
			// out, so two items that differ only in channel yield one query entry.
			if (info.isX5Channel()
					&& computeRange(slotId, rewardId, type, count) == null
					&& !removeDup.contains(key)) {
			    removeDup.add(key);
				infoList.add(info);
			}
		}

    	return infoList;
    }
}
