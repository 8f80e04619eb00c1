/*
 * Connects customer-service server messages to the UI. onInit registers seven message classes with
 * NetUtil, and onStart2 subscribes this module to four incoming message ids. handleEvent casts
 * each message by its id and then either passes service start and stop to the listener or hands a
 * response to RequestMgr. Outgoing requests are built from the arguments and sent with
 * sendRequestOnce and the caller's error handler; the input warning uses sendEvent instead. One
 * listener is held at a time: setAnchorData sets it, clearListener nulls it, and every
 * notification checks it for null first.
 */
package com.h3d.qqx5.model.customservice;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.customservice.event.CEventChatMsgInputWarning;
import com.h3d.qqx5.model.customservice.event.CEventChatPictureMessage;
import com.h3d.qqx5.model.customservice.event.CEventChatPictureMessageRes;
import com.h3d.qqx5.model.customservice.event.CEventEvaluateCustomerSatisfaction;
import com.h3d.qqx5.model.customservice.event.CEventEvaluateCustomerSatisfactionRes;
import com.h3d.qqx5.model.customservice.event.CEventServiceRoomNotifyPlayerStartService;
import com.h3d.qqx5.model.customservice.event.CEventServiceRoomNotifyPlayerStopService;
import com.h3d.qqx5.model.customservice.event.CustomerSatisfactionInfo;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;

public class CustomServiceModule extends BaseModule implements EventHandler, CustomServiceApi {
    private static final String TAG = "CustomServiceModule";
    /**
     * The single receiver of start, stop and unsatisfy-reason notifications; while it is null,
     * those notifications are skipped.
     */
    private CustomServiceListener listener;
    private Context context;

    public CustomServiceModule(ModuleManager moduleMgr, Context context) {
        super(moduleMgr);
        this.context = context;
    }


    public interface CustomServiceListener {

        void onStartService();

        void onStopService();

        void onUnsatisfyReason(String unsatisfyReason);
    }

    @Override
    public void onInit() {
        NetUtil.registerMessageType(CEventChatMsgInputWarning.class);
        NetUtil.registerMessageType(CEventServiceRoomNotifyPlayerStartService.class);
        NetUtil.registerMessageType(CEventServiceRoomNotifyPlayerStopService.class);
        NetUtil.registerMessageType(CEventChatPictureMessage.class);
        NetUtil.registerMessageType(CEventChatPictureMessageRes.class);
        NetUtil.registerMessageType(CEventEvaluateCustomerSatisfaction.class);
        NetUtil.registerMessageType(CEventEvaluateCustomerSatisfactionRes.class);
    }

    @Override
    public void onStart2() {
        // Each id here must equal the getMessageId of the class that handleEvent casts it to:
        // 41455 start service, 41457 stop service, 41460 picture reply, 41463 satisfaction reply.
        engine.registerHandler(41455, this);
        engine.registerHandler(41457, this);
        engine.registerHandler(41460, this);
        engine.registerHandler(41463, this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleEvent(Message2 networkEvent) {
        Logger2.debug(TAG, "(handleEvent) cslid:" + networkEvent.getMessageId());
        // Ids not listed fall through with no action; an id paired with the wrong class would
        // throw ClassCastException at the cast.
        switch (networkEvent.getMessageId()) {
            case 41455:
                onPlayerStartService((CEventServiceRoomNotifyPlayerStartService) networkEvent);
                break;
            case 41457:
                onPlayerStopService((CEventServiceRoomNotifyPlayerStopService) networkEvent);
                break;
            case 41460:
                onChatPictureMessageRes((CEventChatPictureMessageRes) networkEvent);
                break;
            case 41463:
                onEvaluateSatisfactionRes((CEventEvaluateCustomerSatisfactionRes) networkEvent);
                break;
        }
    }

    @Override
    public void setAnchorData(CustomServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearListener() {
        this.listener = null;
    }

    /**
     * 警告消息
     */
    @Override
    public void sendChatMsgInputWarning() {
        Logger2.debug(TAG, "(sendCEventChatMsgInputWarning) ");
        CEventChatMsgInputWarning msg = new CEventChatMsgInputWarning();
        // Sent through sendEvent with no error handler, and no reply id for it is subscribed in
        // onStart2, so nothing completes or reports on this message.
        RequestMgr.getInstance().sendEvent(msg);
    }


    /**
     * 通知服务开始
     */
    private void onPlayerStartService(CEventServiceRoomNotifyPlayerStartService msg) {
        Logger2.debug(TAG, "(handleCEventServiceRoomNotifyPlayerStartService) ");
        if (listener != null) {
            listener.onStartService();
        }
        // The video room view is told about the start whether or not a listener is set.
        ModuleManager.getInstance().getModule(VideoRoomView.class).onServiceStart();

    }


    /**
     * 通知服务结束
     */
    private void onPlayerStopService(CEventServiceRoomNotifyPlayerStopService msg) {
        Logger2.debug(TAG, "(handleCEventServiceRoomNotifyPlayerStopService) ");
        // Unlike the start notice, this one does not reach the video room view; only the listener
        // hears about the stop.
        if (listener != null) {
            listener.onStopService();
        }
    }

    /**
     * 发送图片聊天消息
     *
     * @param senderId    请求方标识
     * @param roomId      请求方房间Id
     * @param pictureData 图片数据
     */
    @Override
    public void sendChatPictureMessage(NetworkErrorHandler<CEventChatPictureMessageRes> networkErrorHandler, long senderId, int roomId, byte[] pictureData) {

        Logger2.info(TAG, "(sendCEventChatPictureMessage) senderId:" + senderId + "_roomId:" + roomId);
        CEventChatPictureMessage msg = new CEventChatPictureMessage();
        msg.senderId = senderId;
        msg.roomId = roomId;
        // The array is stored in the message by reference.
        msg.pictureData = pictureData;
        // The handler is paired with this request; the reply comes back as id 41460 and goes
        // through onChatPictureMessageRes.
        RequestMgr.getInstance().sendRequestOnce(msg, networkErrorHandler);

    }

    /**
     * 应答图片聊天消息
     */
    private void onChatPictureMessageRes(CEventChatPictureMessageRes msg) {
        Logger2.debug(TAG, "(handleCEventChatPictureMessageRes) msg:" + msg);
        // Passes the reply to RequestMgr, which got the caller's handler in sendRequestOnce; the
        // same object fills both arguments.
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }


    /**
     * 发送客户满意度评价
     *
     * @param resolveResult      解决问题结果
     * @param satisfactionResult 服务满意度
     * @param unsatisfyContent   不满意建议内容
     */
    @Override
    public void sendEvaluateCustomerSatisfaction(NetworkErrorHandler<CEventEvaluateCustomerSatisfactionRes> networkErrorHandler, int resolveResult, int satisfactionResult, String unsatisfyContent) {
        Logger2.info(TAG, "(sendCEventEvaluateCustomerSatisfaction) resolveResult:"
                + resolveResult + "_satisfactionResult:" + satisfactionResult
                + "_unstaisfyContent:" + unsatisfyContent);
        CEventEvaluateCustomerSatisfaction msg = new CEventEvaluateCustomerSatisfaction();
        // Only solveProblem, satisfaction and proposeStr are filled; every other field of the info
        // keeps its Java default of null or 0.
        CustomerSatisfactionInfo info = new CustomerSatisfactionInfo();
        info.solveProblem = resolveResult;
        info.satisfaction = satisfactionResult;
        info.proposeStr = unsatisfyContent;
        msg.info = info;
        Logger2.debug(TAG, "(sendCEventEvaluateCustomerSatisfaction) event:" + msg);
        RequestMgr.getInstance().sendRequestOnce(msg, networkErrorHandler);

    }

    /**
     * 应答客户满意度评价
     */
    private void onEvaluateSatisfactionRes(CEventEvaluateCustomerSatisfactionRes msg) {
        Logger2.debug(TAG, "(handleCEventEvaluateCustomerSatisfactionRes) msg:" + msg);
        RequestMgr.getInstance().receiveResponse(msg, msg);

    }


    /**
     * 更新不满意原因
     */
    @Override
    public void updateUnsatisfyReason(String unsatisfyReason) {
        Logger2.debug(TAG, "(updateUnsatisfyReason) unsatisfyReason:" + unsatisfyReason);

        // Relays the reason to the listener only; nothing is sent to the server.
        if (listener != null) {
            listener.onUnsatisfyReason(unsatisfyReason);
        }
    }


}
