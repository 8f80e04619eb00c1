/*
 * Client side of a betting guess game in the video room. onInit registers the message classes with
 * NetUtil, onStart2 subscribes handleEvent to the message ids, and handleEvent routes each id to a
 * handler. Responses to requests go to RequestMgr, which completes the callbacks given to
 * requestGuessInfo, placeBet and requestDailyCoin. Notices are forwarded to the attached
 * WorldCupView only while the video session is not inactive. Begin and end notices also record the
 * guessing state and the latest notice, which refresh replays. init must run before any notice
 * arrives, since every notice handler reads videoSession.
 */
package com.h3d.qqx5.model.video.worldcup;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBeginNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetReq;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfoNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCycleCoinNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinReq;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessEndNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoReq;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessKeepWinMsg;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessOver;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessPlayerCoinInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRefreshNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRoundInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessStateReq;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessTimeNotice;
import com.h3d.qqx5.room.presenter.WorldCupView;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;

public class WorldCupModule extends BaseModule implements EventHandler, WorldCupService {

    private static final String TAG = "WorldCupModule";

    /**
     * True from a begin notice until an end notice; it decides which notice refresh replays.
     */
    private boolean guessing = false;

    /**
     * Only stored and returned for callers through setShowing and isShowing.
     */
    private boolean showing = false;

    private SeaWorldGuessBeginNotice beginNotice = null;

    private SeaWorldGuessEndNotice endNotice = null;

    private WorldCupView view;

    private Context context;

    private VideoRoomView videoSession;

    public WorldCupModule(ModuleManager moduleManager, Context context) {
        super(moduleManager);
        this.context = context;
    }

    @Override
    public void setView(WorldCupView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Every notice handler reads this module, so it must be set before messages arrive.
        this.videoSession = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    @Override
    public void onInit() {
        NetUtil.registerMessageType(SeaWorldGuessBeginNotice.class);
        NetUtil.registerMessageType(SeaWorldGuessEndNotice.class);

        NetUtil.registerMessageType(SeaWorldGuessInfoReq.class);
        NetUtil.registerMessageType(SeaWorldGuessInfoRes.class);
        NetUtil.registerMessageType(SeaWorldGuessStateReq.class);

        NetUtil.registerMessageType(SeaWorldGuessCurGameInfoNotice.class);
        NetUtil.registerMessageType(SeaWorldGuessPlayerCoinInfo.class);
        NetUtil.registerMessageType(SeaWorldGuessBetReq.class);
        NetUtil.registerMessageType(SeaWorldGuessBetRes.class);
        NetUtil.registerMessageType(SeaWorldGuessKeepWinMsg.class);
        NetUtil.registerMessageType(SeaWorldGuessDailyCoinReq.class);
        NetUtil.registerMessageType(SeaWorldGuessDailyCoinRes.class);

        NetUtil.registerMessageType(SeaWorldGuessCycleCoinNotice.class);

        NetUtil.registerMessageType(SeaWorldGuessRoundInfo.class);

        NetUtil.registerMessageType(SeaWorldGuessOver.class);

        NetUtil.registerMessageType(SeaWorldGuessRefreshNotice.class);
        NetUtil.registerMessageType(SeaWorldGuessTimeNotice.class);
    }

    @Override
    public void onStart2() {
        // Seventeen ids are registered, but 41540, 41542, 41545 and 41548 have no case in
        // handleEvent and fall to its default branch.
        engine.registerHandler(41561, this);

        engine.registerHandler(41562, this);

        engine.registerHandler(41540, this);
        engine.registerHandler(41541, this);


        engine.registerHandler(41542, this);
        engine.registerHandler(41543, this);
        engine.registerHandler(41544, this);
        engine.registerHandler(41545, this);
        engine.registerHandler(41546, this);
        engine.registerHandler(41547, this);
        engine.registerHandler(41548, this);
        engine.registerHandler(41549, this);

        engine.registerHandler(41550, this);

        engine.registerHandler(41553, this);

        engine.registerHandler(41554, this);

        engine.registerHandler(41555, this);
        engine.registerHandler(41560, this);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleEvent(Message2 msg) {
        // Each case casts to the class expected for its id; a message of a different class under
        // that id would throw ClassCastException.
        switch (msg.getMessageId()) {
            case 41561:
                onGuessBegin((SeaWorldGuessBeginNotice) msg);
                break;
            case 41562:
                onGuessEnd((SeaWorldGuessEndNotice) msg);
                break;
            case 41541:
                onGuessInfo((SeaWorldGuessInfoRes) msg);
                break;
            case 41543:
                onGuessUpdate((SeaWorldGuessCurGameInfoNotice) msg);
                break;
            case 41544:
                onGuessPrize((SeaWorldGuessPlayerCoinInfo) msg);
                break;
            case 41546:
                onBetResponse((SeaWorldGuessBetRes) msg);
                break;
            case 41547:
                onGuessNotice((SeaWorldGuessKeepWinMsg) msg);
                break;
            case 41549:
                onDailyCoin((SeaWorldGuessDailyCoinRes) msg);
                break;
            case 41550:
                onGuessRank((SeaWorldGuessCycleCoinNotice) msg);
                break;
            case 41553:
                onGuessResult((SeaWorldGuessRoundInfo) msg);
                break;
            case 41554:
                onGuessSettle((SeaWorldGuessOver) msg);
                break;
            case 41555:
                onGuessStats((SeaWorldGuessRefreshNotice) msg);
                break;
            case 41560:
                onGuessStatus((SeaWorldGuessTimeNotice) msg);
                break;
            default:
                break;
        }
    }

    private void onGuessStatus(SeaWorldGuessTimeNotice msg) {
        // The view must be attached and the session active; otherwise the notice is dropped.
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }

    private void onGuessResult(SeaWorldGuessRoundInfo msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }

    private void onGuessRank(SeaWorldGuessCycleCoinNotice msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }


    /**
     * The inactive check comes before any state change, so a notice received while inactive is not
     * kept for refresh either.
     */
    private void onGuessEnd(SeaWorldGuessEndNotice msg) {
        if (videoSession.isInactive()) {
            return;
        }

        guessing = false;
        endNotice = msg;

        if (view != null) {
            view.handle(msg);
        }
    }

    /**
     * Before any notice has arrived, guessing is false and endNotice is null, so onGuessEnd passes
     * null to the view. It also replays nothing while the session is inactive.
     */
    @Override
    public void refresh() {
        if (guessing) {
            onGuessBegin(beginNotice);
        } else {
            onGuessEnd(endNotice);
        }

    }

    private void onGuessBegin(SeaWorldGuessBeginNotice msg) {

        if (videoSession.isInactive()) {
            return;
        }

        guessing = true;
        beginNotice = msg;

        if (view != null) {
            view.handle(msg);
            Logger2.debug(TAG, "handleCEventSeaWorldGuessBegin" + msg);
        }
    }

    private void onDailyCoin(SeaWorldGuessDailyCoinRes msg) {
        // Replies are handed to RequestMgr to complete the pending callback, without the view or
        // inactive checks, with the message given as both arguments.
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void onGuessUpdate(SeaWorldGuessCurGameInfoNotice msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }

    private void onGuessPrize(SeaWorldGuessPlayerCoinInfo msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }


    private void onGuessSettle(SeaWorldGuessOver msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }

    private void onBetResponse(SeaWorldGuessBetRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void onGuessStats(SeaWorldGuessRefreshNotice msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }

    private void onGuessNotice(SeaWorldGuessKeepWinMsg msg) {
        if (view != null && !videoSession.isInactive()) {
            view.handle(msg);
        }
    }

    private void onGuessInfo(SeaWorldGuessInfoRes msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    @Override
    public void requestGuessInfo(NetworkErrorHandler<SeaWorldGuessInfoRes> callback) {
        Logger2.debug(TAG, "(sendCEventCEventGetSeaWorldGuessInfo) configBeginTime:=");
        SeaWorldGuessInfoReq req = new SeaWorldGuessInfoReq();
        // The callback is completed when the matching reply reaches onGuessInfo.
        RequestMgr.getInstance().sendRequestOnce(req, callback);
    }

    @Override
    public void placeBet(int betCoin, int betNumber, NetworkErrorHandler<SeaWorldGuessBetRes> callback) {
        Logger2.debug(TAG, "(sendCEventBetSeaWorldGuessInfo:whichSelect=" + betNumber);
        SeaWorldGuessBetReq req = new SeaWorldGuessBetReq();
        // No range check here; the values go to the server as given.
        req.betCoin = betCoin;
        req.betNumber = betNumber;
        RequestMgr.getInstance().sendRequestOnce(req, callback);
    }

    @Override
    public void requestDailyCoin(NetworkErrorHandler<SeaWorldGuessDailyCoinRes> callback) {
        Logger2.debug(TAG, "(sendCEventGetSeaWorldGuessDailyCoin:=");

        SeaWorldGuessDailyCoinReq req = new SeaWorldGuessDailyCoinReq();
        RequestMgr.getInstance().sendRequestOnce(req, callback);
    }

    @Override
    public void requestStart() {
        // Sent with sendEvent and no callback, unlike the other requests here.
        SeaWorldGuessStateReq stateReq = new SeaWorldGuessStateReq();
        RequestMgr.getInstance().sendEvent(stateReq);
    }

    @Override
    public boolean shouldShowGuide() {
        // The guide is wanted until the preference reads true, which markGuideShown writes.
        return !GuidePrefs.getBoolean2(context, PrefKeys.IS_ANCHOR_BET_TIPS_SHOWN);
    }

    @Override
    public void markGuideShown() {
        GuidePrefs.putBoolean(context, PrefKeys.IS_ANCHOR_BET_TIPS_SHOWN, true);
    }

    @Override
    public void setShowing(boolean show) {
        this.showing = show;
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }
}
