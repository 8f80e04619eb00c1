/*
 * Keeps the player's diamond balance flow: onInit registers the balance and room query message
 * types, onStart2 subscribes this module to their ids, and the send methods push requests through
 * RequestMgr. Replies come back in handleEvent, which routes the balance reply to getDefaultResult
 * and the room reply straight to RequestMgr. A balance reply with res 0 or -1 is written into the
 * player info, and a -1 reply also calls the UI listener registered with setAnchorData, if one is
 * set. The balance field is separate and only changes through setBalance.
 */
package com.h3d.qqx5.model.recharge;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceReq;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.event.EventVideoQueryRoomReq;
import com.h3d.qqx5.model.event.EventVideoQueryRoomRes;
import com.h3d.qqx5.utils.Logger2;

/**
 * 充值
 */
public class RechargeModule extends BaseModule implements EventHandler,RechargeService {
    private String tag="RechargeModule";
    private Context context;
    /**
     * Looked up once from the ModuleManager singleton at construction; every later read and write
     * of role data goes through this reference.
     */
    private PlayerService accountInfo;
    /**
     * Set by setAnchorData and nulled by clearUiListener; every call into it is null-checked, so
     * with no listener those calls just do nothing.
     */
    private RechargeListener uiListener;
    /**
     * Private and only written by setBalance; the query replies handled here never touch it.
     */
    private Long balance=0l;
    public RechargeModule(ModuleManager mgr, Context context) {
        super(mgr);
        this.context =context;
        accountInfo = ModuleManager.getInstance().getModule(PlayerService.class);
    }

    @Override
    public void setAnchorData(RechargeListener l){
        uiListener=l;
    }
    @Override
    public void clearUiListener(){
        uiListener=null;
    }

    @Override
    public Long getBalance() {
        return balance;
    }

    @Override
    public void setBalance(Long balance) {
        this.balance = balance;
    }
    @Override
    public void onInit() {
        NetUtil.registerMessageType(EventVideoQueryBalanceReq.class);
        NetUtil.registerMessageType(EventVideoQueryBalanceRes.class);
        NetUtil.registerMessageType(EventVideoQueryRoomReq.class);
        NetUtil.registerMessageType(EventVideoQueryRoomRes.class);
    }

    @Override
    public void onStart2() {
        // 余额查询请求/返回的消息号
        engine.registerHandler(41169, this);
        engine.registerHandler(41170, this);

        engine.registerHandler(62115, this);
        engine.registerHandler(62116, this);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleEvent(Message2 msg) {
        // Only the two reply ids are acted on; the request ids registered in onStart2, and any
        // other id, fall through with no effect.
        switch (msg.getMessageId()) {
            case 41170:
                EventVideoQueryBalanceRes queryVideoDiamondRes = (EventVideoQueryBalanceRes) msg;
                getDefaultResult(queryVideoDiamondRes);
                break;
            case 62116:
                EventVideoQueryRoomRes queryVideoDiamondNewRes = (EventVideoQueryRoomRes) msg;
                onBalanceResult(queryVideoDiamondNewRes);
                break;
        }
    }

    @Override
    public void refreshBalanceUi(){
        // Does nothing when no listener is attached, for example after clearUiListener.
        if(uiListener!=null)
            uiListener.onBalanceUpdated();
    }

    @Override
    public void queryBalance(NetworkErrorHandler<EventVideoQueryRoomRes> handler) {
        EventVideoQueryRoomReq msg = new EventVideoQueryRoomReq();
        // The reply, id 62116, comes back through handleEvent and onBalanceResult to
        // RequestMgr.receiveResponse for delivery to handler.
        RequestMgr.getInstance().sendRequestOnce(msg, handler);
    }

    private void onBalanceResult(EventVideoQueryRoomRes msg){
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }


    private void getDefaultResult(EventVideoQueryBalanceRes msg) {
        Logger2.info(tag +"[Balance]","(handleEventQueryVideoDiamondRes) : msg.res:" + msg.res + " msg.m_total:" + msg.total);
        Logger2.verbose("balanceChangeNotify", "handleEventQueryVideoDiamondRes msg.res:" + msg.res + " msg.m_total:" + msg.total);
        // With res 0 and total 500, (0, 500) is stored in the role info and the reply then
        // completes the pending request. With res -1 the values are stored but only the listener
        // is told, and the reply is not passed to RequestMgr. Any other code is passed to
        // RequestMgr without updating the role info.
        if (msg.res == 0) {
            accountInfo.setRoleValue(msg.res, msg.total); // 将请求到的钻石数量设置到角色信息中
            RequestMgr.getInstance().receiveResponse(msg, msg);
        } else if (msg.res == -1) {
            accountInfo.setRoleValue(msg.res, msg.total); // 将请求到的钻石数量设置到角色信息中
            if (uiListener != null) {
                Logger2.debug(tag, "handleEventQueryVideoDiamondRes mUINotifier != null");
                uiListener.onBalanceError();
            } else {
                Logger2.debug(tag, "handleEventQueryVideoDiamondRes mUINotifier == null");
            }
        } else {
            RequestMgr.getInstance().receiveResponse(msg, msg);
        }
    }

    @Override
    public void sendVideoPlayerQueryDiamond(int res, boolean total,
                                            NetworkErrorHandler<EventVideoQueryBalanceRes> handler, boolean isFirst) {
        Logger2.info(tag +"[Balance]","(sendVideoPlayerQueryDiamond)...");

        EventVideoQueryBalanceReq queryVideoDiamondReq = new EventVideoQueryBalanceReq();
        queryVideoDiamondReq.openId = accountInfo.getNickname();
        queryVideoDiamondReq.openKey = accountInfo.getBirthdayText();
        queryVideoDiamondReq.payToken = "";
        queryVideoDiamondReq.platform = accountInfo.getDescription();
        queryVideoDiamondReq.platformKey = accountInfo.getBirthday();
        queryVideoDiamondReq.saveNum = 0;
        queryVideoDiamondReq.count = 1;
        // isFirst is the only caller value copied into the request; saveNum 0 and count 1 are
        // fixed for every query sent from here.
        queryVideoDiamondReq.firstSave = isFirst;
        Logger2.debug("midashiDebug", "sendVideoPlayerQueryDiamond pf:" + accountInfo.getDescription() + " pfKey:" + accountInfo.getDescription() + " openId:"
                + accountInfo.getNickname());
        RequestMgr.getInstance().sendRequestOnce(queryVideoDiamondReq, handler);
    }

    @Override
    public void queryDiamond(){
        Logger2.info(tag + "[Balance]", "(queryDiamond)...");
        // handleResult is empty, so the visible effect of the reply comes from getDefaultResult
        // updating the role info or signalling onBalanceError.
        sendVideoPlayerQueryDiamond(0, false, new NetworkErrorHandler<EventVideoQueryBalanceRes>(context, false) {
            @Override
            public void handleResult(EventVideoQueryBalanceRes resp) {


            }
        }, false);
    }
}
