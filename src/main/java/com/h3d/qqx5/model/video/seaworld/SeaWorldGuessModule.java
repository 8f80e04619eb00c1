/*
 * Client side of the sea-world guess game: onInit registers the message classes with NetUtil,
 * onStart2 subscribes this module to their ids, and handleEvent dispatches each incoming message
 * by id. Replies to the info, bet and daily-coin requests go to RequestMgr, the same path the
 * request was sent through. Other notices go to the listener, but only while the bound video
 * module is not inactive. The module remembers the latest begin and end notices and whether a game
 * has begun, so resendCurrentGame can replay the current phase to a listener attached later.
 */
package com.h3d.qqx5.model.video.seaworld;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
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
import com.h3d.qqx5.room.presenter.SeaWorldGuessListener;
import com.h3d.qqx5.utils.Logger2;

public class SeaWorldGuessModule extends BaseModule implements EventHandler, SeaWorldGuessApi {

    /**
     * Tag passed to Logger2 for this module's log lines.
     */
    static private final String TAG = "SubmarineModule"; // 潜艇模块

    /**
     * May be null; every push handler checks it before calling handle.
     */
    private SeaWorldGuessListener listener;

    private Context context;
    private VideoRoomView videoModule;
    /**
     * True after a begin notice and false after an end notice, each handled only while the video
     * module is active. It decides which notice resendCurrentGame replays.
     */
    private boolean guessBegun = false;
    /**
     * Last begin notice accepted. resendCurrentGame reads it only when guessBegun is true, which
     * is set in the same step as this field.
     */
    private SeaWorldGuessBeginNotice guessBeginEvent = null;
    /**
     * Last end notice accepted. It stays set after a later begin, but resendCurrentGame checks
     * guessBegun first, so the newer begin wins.
     */
    private SeaWorldGuessEndNotice guessOverEvent = null;

    /**
     * Only stores the context; message registration happens later in onInit and onStart2.
     */
    public SeaWorldGuessModule(ModuleManager mgr, Context context) {
        super(mgr);
        this.context = context;
    }

    @Override
    public void setListener(SeaWorldGuessListener listener) {
        // Replaces any earlier listener. Passing null stops push notices from being forwarded, but
        // request replies still flow, since those go through RequestMgr.
        this.listener = listener;
    }

    /**
     * This must be called before notices arrive, because most handlers call isInactive() on
     * the module looked up here.
     */
    @Override
    public void bindVideoModule() {
        // The module is fetched from the ModuleManager singleton, not from the manager passed to
        // the constructor.
        videoModule = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    @Override
    public void onInit() {
        // Every message class this module sends or receives is registered here, requests as well
        // as replies and notices.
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
    }

    @Override
    public void onStart2() {
        // The request ids 41540, 41542, 41545 and 41548 are subscribed too; handleEvent sends
        // those to its default case, which does nothing.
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
    }

    @Override
    public void handleEvent(Message2 event) {
        // Dispatch is by id, so each cast below relies on the message class returning exactly that
        // id from getMessageId.
        int eventId = event.getMessageId();
        switch (eventId) {
            case 41561:
                onGuessBeginNotice((SeaWorldGuessBeginNotice) event);
                break;

            case 41562:
                onGuessEndNotice((SeaWorldGuessEndNotice) event);
                break;

            // The three reply ids, 41541, 41546 and 41549, go to RequestMgr instead of the
            // listener.
            case 41541:
                onGuessInfoRes((SeaWorldGuessInfoRes) event);
                break;

            case 41543:
                onCurGameInfoNotice((SeaWorldGuessCurGameInfoNotice) event);
                break;
            case 41544:
                onPlayerCoinInfo((SeaWorldGuessPlayerCoinInfo) event);
                break;
            case 41546:
                onBetRes((SeaWorldGuessBetRes) event);
                break;
            case 41547:
                onKeepWinMsg((SeaWorldGuessKeepWinMsg) event);
                break;
            case 41549:
                onDailyCoinRes((SeaWorldGuessDailyCoinRes) event);
                break;
            case 41550:
                onCycleCoinNotice((SeaWorldGuessCycleCoinNotice) event);
                break;
            case 41553:
                onGuessRoundInfo((SeaWorldGuessRoundInfo) event);
                break;
            case 41554:
                onGuessOver((SeaWorldGuessOver) event);
                break;
            case 41555:
                onRefreshNotice((SeaWorldGuessRefreshNotice) event);
                break;
            default:
                break;
        }
    }

    private void onGuessRoundInfo(SeaWorldGuessRoundInfo event) {
        // Push notices like this one are dropped, not queued, when no listener is set or the video
        // module is inactive.
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    private void onCycleCoinNotice(SeaWorldGuessCycleCoinNotice event) {
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    /**
     * State is updated only while the video module is active. It is updated even when no listener
     * is set, so resendCurrentGame can deliver the notice later.
     */
    private void onGuessEndNotice(SeaWorldGuessEndNotice event) {
        if (!videoModule.isInactive()) {
            // Clearing the flag makes resendCurrentGame replay this end notice instead of the
            // stored begin notice.
            guessBegun = false;
            guessOverEvent = event;
            if (listener != null) {
                listener.handle(event);
            }
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void resendCurrentGame() {
        if (guessBegun) {
            onGuessBeginNotice(guessBeginEvent);
        } else if (guessOverEvent != null) {
            onGuessEndNotice(guessOverEvent);
        }
    }

    private void onGuessBeginNotice(SeaWorldGuessBeginNotice event) {
        // The event is stored before the listener check, so a listener set later can still receive
        // it through resendCurrentGame.
        if (!videoModule.isInactive()) {
            guessBegun = true;
            guessBeginEvent = event;
            if (listener != null) {
                listener.handle(event);
                // Logging happens only when a listener actually received the event.
                Logger2.log(TAG, "handleCEventSeaWorldGuessBegin" + event);
            }
        }
    }

    private void onDailyCoinRes(SeaWorldGuessDailyCoinRes event) {
        // No inactive check here, so replies are handed to RequestMgr even while the video module
        // is inactive.
        RequestMgr.getInstance().receiveResponse(event, event);
    }

    private void onCurGameInfoNotice(SeaWorldGuessCurGameInfoNotice event) {
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    private void onPlayerCoinInfo(SeaWorldGuessPlayerCoinInfo event) {
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    private void onGuessOver(SeaWorldGuessOver event) {
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    private void onBetRes(SeaWorldGuessBetRes event) {
        // Bet replies follow the same RequestMgr path as the other replies, with no inactive
        // check.
        RequestMgr.getInstance().receiveResponse(event, event);
    }

    private void onRefreshNotice(SeaWorldGuessRefreshNotice event) {
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    private void onGuessInfoRes(SeaWorldGuessInfoRes event) {
        // Info replies follow the same RequestMgr path, with no inactive check.
        RequestMgr.getInstance().receiveResponse(event, event);
    }

    private void onKeepWinMsg(SeaWorldGuessKeepWinMsg event) {
        if (listener != null && !videoModule.isInactive()) {
            listener.handle(event);
        }
    }

    @Override
    public void requestGuessInfo(NetworkErrorHandler<SeaWorldGuessInfoRes> networkErrorHandler) {
        // Logs only a fixed string; no request values are included.
        Logger2.log(TAG, "(sendCEventCEventGetSeaWorldGuessInfo) configBeginTime:=");
        SeaWorldGuessInfoReq req = new SeaWorldGuessInfoReq();
        // The caller's handler goes to sendRequestOnce; the reply, id 41541, returns through
        // onGuessInfoRes.
        RequestMgr.getInstance().sendRequestOnce(req, networkErrorHandler);

    }

    @Override
    public void sendBet(int betNumber, int betCoin,
            NetworkErrorHandler<SeaWorldGuessBetRes> networkErrorHandler) {
        Logger2.log(TAG, "(sendCEventBetSeaWorldGuessInfo:=");
        SeaWorldGuessBetReq cEvent = new SeaWorldGuessBetReq();
        // The method takes (betNumber, betCoin), but the message stores coin at index 1 and number
        // at index 2. For example, sendBet(3, 100, h) sends betCoin=100 and betNumber=3.
        cEvent.betCoin = betCoin;
        cEvent.betNumber = betNumber;
        RequestMgr.getInstance().sendRequestOnce(cEvent, networkErrorHandler);
    }

    @Override
    public void requestDailyCoin(NetworkErrorHandler<SeaWorldGuessDailyCoinRes> networkErrorHandler) {
        Logger2.log(TAG, "(sendCEventGetSeaWorldGuessDailyCoin:=");
        SeaWorldGuessDailyCoinReq cEvent = new SeaWorldGuessDailyCoinReq();
        // The reply, id 41549, returns through onDailyCoinRes.
        RequestMgr.getInstance().sendRequestOnce(cEvent, networkErrorHandler);
    }

    @Override
    public void requestGuessState() {
        SeaWorldGuessStateReq cEvent = new SeaWorldGuessStateReq();
        // Uses sendEvent with no handler, so unlike the other requests nothing here waits for a
        // reply.
        RequestMgr.getInstance().sendEvent(cEvent);
    }

}
