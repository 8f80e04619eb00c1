/*
 * Presents the custom service hall. It fetches hall info, the room list and a zone's ticket info
 * through the hall manager, takes a queue ticket, and passes each result to the view. Each request
 * builds a NetworkErrorHandler: handleResult runs on a reply and showNetworkError runs on a
 * failure, and both call the view held in the view field. release swaps that view for
 * NullRoomView.INSTANCE. The constructor fetches the hall and video services and binds the hall
 * manager to the video context, so both services must be available when it runs. Taking a ticket
 * keeps its handler in numberTask so that a confirmed retry can reuse it.
 */
package com.h3d.qqx5.presenter.customhall;

import android.content.Context;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.ServiceHallManager;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicket;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicketRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

public class CustomHallPresenterImpl implements HallContract.HallPresenter{
    private final String tag = "CustomHallPresenter";
    private Context context;
    private HallContract.HallView view;
    private ServiceHallManager hallModel;
    private VideoRoomView videoModel;
    /**
     * Kept as a field, not a local, because the other-device dialog resends takeTicket with this
     * same handler. Each getNumber call replaces it.
     */
    private NetworkErrorHandler<CEventTakeTicketRes> numberTask = null; //取号回调

    public CustomHallPresenterImpl(Context context, HallContract.HallView view) {
        this.context = context;
        this.view = view;
        hallModel = MsdkLoginCallback.getService(ServiceHallManager.class);
        videoModel = MsdkLoginCallback.getService(VideoRoomView.class);
        // Must run after both services are fetched. The hall manager is bound to the video
        // module's context, not the context passed in here.
        hallModel.bindContext(videoModel.getContext());
    }


    @Override
    public void release() {
        // Handlers still pending call view after release. Pointing it at the shared null view
        // keeps those late replies away from the released screen.
        view = NullRoomView.INSTANCE;
    }

    @Override
    public void loadQuestionInquiryData() {
        Logger2.info(tag, "(loadQuestionInquiryData) ");

        NetworkErrorHandler<CEventGetServiceHallInfoRes> reciver = new NetworkErrorHandler<CEventGetServiceHallInfoRes>(context, false) {
            @Override
            public void handleResult(CEventGetServiceHallInfoRes resultInfo) {
                Logger2.info(tag, "(onRequestSucc) loadQuestionInquiryData resultInfo:" +  resultInfo);
                // A null reply and a nonzero status both report code 1, so the view can tell a
                // server-side failure from the network codes below.
                if(resultInfo != null){
                    if(resultInfo.status == 0){
                        view.showQuestionInquiry(resultInfo);
                    }else{
                        view.onQuestionInquiryFailed(1);
                    }
                }else{
                    view.onQuestionInquiryFailed(1);
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                // The base handler's error display runs first. The code below only picks the value
                // passed on to the view.
                super.showNetworkError(mobileErrorCode);
                Logger2.info(tag, "(onRequestFaild) loadQuestionInquiryData mobileErrorCode:" +  mobileErrorCode);

                // Maps the error to the view's code: no network and network error give 0, timeout
                // gives 2, and any other MobileError keeps the default 0. For example,
                // Mobile_Error_Timeout ends in onQuestionInquiryFailed(2).
                int networkState = 0;
                if(mobileErrorCode==MobileError.Mobile_Error_NoNetWork){ //无网络错误
                    networkState = 0;
                }else if(mobileErrorCode==MobileError.Mobile_Error_NetWorkErr){ //网络异常
                    networkState = 0;
                }else if(mobileErrorCode==MobileError.Mobile_Error_Timeout){//超时
                    networkState = 2;
                }

                view.onQuestionInquiryFailed(networkState);
            }
        };
        hallModel.requestServiceHallInfo(reciver);
    }

    @Override
    public void loadRoomListData() {
        Logger2.info(tag, "(loadRoomListData) ");

        // Same reply and error handling as loadQuestionInquiryData, but with the room-list view
        // calls. Status 0 shows the list, a null reply or other status gives 1, timeout gives 2,
        // and other errors give 0.
        NetworkErrorHandler<CEventGetServiceRoomListRes> reciver = new NetworkErrorHandler<CEventGetServiceRoomListRes>(context, false) {
            @Override
            public void handleResult(CEventGetServiceRoomListRes resultInfo) {
                Logger2.info(tag, "(onRequestSucc) loadRoomListData resultInfo:" +  resultInfo);
                if(resultInfo != null){
                    if(resultInfo.status == 0){
                        view.showRoomList(resultInfo);
                    }else{
                        view.onRoomListFailed(1);
                    }
                }else{
                    view.onRoomListFailed(1);
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.info(tag, "(onRequestFaild) loadRoomListData mobileErrorCode:" +  mobileErrorCode);

                int networkState = 0;
                if(mobileErrorCode==MobileError.Mobile_Error_NoNetWork){ //无网络错误
                    networkState = 0;
                }else if(mobileErrorCode==MobileError.Mobile_Error_NetWorkErr){ //网络异常
                    networkState = 0;
                }else if(mobileErrorCode==MobileError.Mobile_Error_Timeout){//超时
                    networkState = 2;
                }

                view.onRoomListFailed(networkState);
            }
        };
        hallModel.requestServiceRoomList(reciver);
    }

    @Override
    public void loadNumberGetterInfo(int zoneId) {
        Logger2.info(tag, "(loadNumberGetterInfo) zoneId:" + zoneId);

        // Unlike the two loaders above, no failure reaches the view. A null reply is only logged,
        // a nonzero status is dropped, and network errors are logged after the base handler runs.
        NetworkErrorHandler<CEventGetServiceZoneTicketInfoRes> reciver = new NetworkErrorHandler<CEventGetServiceZoneTicketInfoRes>(context, true) {
            @Override
            public void handleResult(CEventGetServiceZoneTicketInfoRes resultInfo) {
                Logger2.info(tag, "(onRequestSucc) loadNumberGetterInfo resultInfo:" +  resultInfo);
                if(resultInfo != null){
                    if(resultInfo.status == 0){
                        view.showNumberGetterInfo(resultInfo);
                    }
                }else{
                    Logger2.error(tag, "(onRequestSucc) loadNumberGetterInfo res is null");
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.error(tag, "(onRequestFaild) loadNumberGetterInfo mobileErrorCode:" +  mobileErrorCode);
            }
        };
        // Sent with the zone id, and the reply is handled as zone ticket info.
        hallModel.fetchRoomList(zoneId, reciver);
    }

    @Override
    public void getNumber(final int zoneId, final String zoneName, final int roomType) {
        Logger2.info(tag, "(getNumber) zongId:" + zoneId + "_zoneName:" + zoneName + "_roomType:" + roomType);
        // A new handler replaces any earlier one in numberTask before the request goes out. A
        // later retry therefore resends with the zone and room type captured here.
        numberTask = new NetworkErrorHandler<CEventTakeTicketRes>(context) {
            @Override
            public void handleResult(CEventTakeTicketRes resultInfo) {
                Logger2.info(tag, "(onRequestSucc) getNumber resultInfo:" +  resultInfo);
                // The loading dialog is cancelled first whatever the reply, including the one
                // shown before a retry.
                DialogManager.getInstance().cancelLoading();
                if(resultInfo != null){
                    // Each known status is checked in turn. A status that matches none of them
                    // falls through to the connect-failed retry toast at the end.
                    if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Succ.code){
                        // On success the hover button is shown and the hall manager records the
                        // zone, name and room type. Then selectZone(0) runs before the view is
                        // told which zone was taken.
                        CustomHallHoverButtonManager.getInstance(videoModel.getContext()).showHoverButton();
                        hallModel.confirmRoomSelection(zoneId, zoneName, roomType);
                        hallModel.selectZone(0);
                        view.onNumberTaken(zoneId);

                        String typeName = "（1对1）";
                        // Only the common room type is labelled public, and any other roomType
                        // keeps the one-to-one label. For example, a zone named A with the common
                        // type gives 您已成功取得, a newline, then A（公共）排号。
                        boolean isPublic = roomType == CEventTakeTicket.ServiceRoomType.ESRRT_Common.getValue();
                        if(isPublic){
                            typeName = "（公共）";
                        }

                        String title = null;
                        String desc = "您已成功取得\n" + zoneName + typeName + "排号。\n点击客服悬浮钮可查询队列位置及取消当前排号。";
                        ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(title, desc) {
                            @Override
                            public String getDisplayName() {
                                return null;
                            }
                            // Accepting this notice dialog triggers nothing further.
                            @Override
                            public void notifyCallback() {

                            }

                            public String getDescription() {
                                return "确定";
                            }
                        };
                        DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_In_Black_List.code){
                        SystemNotifier.showMessageToast(context, CEventTakeTicketRes.TakeTicketStatus.ETTS_In_Black_List.message);
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Queue_Full.code){
                        SystemNotifier.showMessageToast(context, CEventTakeTicketRes.TakeTicketStatus.ETTS_Queue_Full.message);
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Time_Error.code){
                        // The time window text comes from resultInfo.msg, not from the status
                        // enum's message.
                        SystemNotifier.showMessageToast(context, "请您在" + resultInfo.msg + "内取号");
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_No_Room_In_Service.code){
                        SystemNotifier.showMessageToast(context, CEventTakeTicketRes.TakeTicketStatus.ETTS_No_Room_In_Service.message);
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Dup_Take.code){ //重复取号
                        // A duplicate ticket on this device shows the toast and restores the same
                        // hover button and room selection as success. It does not call
                        // onNumberTaken or show a dialog.
                        SystemNotifier.showMessageToast(context, CEventTakeTicketRes.TakeTicketStatus.ETTS_Dup_Take.message);
                        CustomHallHoverButtonManager.getInstance(videoModel.getContext()).showHoverButton();
                        hallModel.confirmRoomSelection(zoneId, zoneName, roomType);
                        hallModel.selectZone(0);
                    }
                    else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Fail_Server_Internal.code){
                        SystemNotifier.showMessageToast(context, CEventTakeTicketRes.TakeTicketStatus.ETTS_Fail_Server_Internal.message);
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Dup_Take_Dif_Dev.code){ //重复取号
                        // A ticket held on another device asks for confirmation. Accepting resends
                        // with the last argument true, and cancelling only logs.
                        String title = null;
                        String desc = "您已在其他端取号，若继续取号将取消该排号";
                        ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(title, desc){
                            @Override
                            public String getDisplayName() {
                                return null;
                            }

                            public String getDescription() {
                                return "确定";
                            }

                            @Override
                            public String getSecondaryText() {
                                return "取消";
                            }

                            @Override
                            public void onHide() {
                                Logger2.info(tag, "(cancelButton) sencond sendCEventGetUserServiceInfo");
                            }

                            @Override
                            public void notifyCallback() {
                                Logger2.info(tag, "(clickOKButton) sencond sendCEventGetUserServiceInfo");
                                // This loading dialog is cancelled when numberTask's handleResult
                                // or showNetworkError runs for the resent request.
                                DialogManager.getInstance().showLoadingDialog();

                                //重发
                                hallModel.takeTicket(numberTask, zoneId, roomType, true);
                            }
                        };
                        DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
                    }else if(resultInfo.status == CEventTakeTicketRes.TakeTicketStatus.ETTS_Privilege_Error.code){
                        String title = null;
                        // The unmet condition text is appended from resultInfo.msg.
                        String desc = "您不满足取号条件，取号条件为：\n" + resultInfo.msg;
                        ViewContracts.ViewItem viewItem = new ViewContracts.ViewItem(title, desc){
                            @Override
                            public String getDisplayName() {
                                return null;
                            }

                            @Override
                            public void notifyCallback() {

                            }

                            public String getDescription() {
                                return "确定";
                            }
                        };
                        DialogManager.getInstance().showDialogOfType(viewItem, DialogManager.DialogType.CommonQueue);
                    }
                    else{
                        SystemNotifier.showConnectFailedRetryToast(context);
                    }
                }else{
                    // A null reply is only logged. The loading dialog was already cancelled above,
                    // so the user gets no other feedback.
                    Logger2.error(tag, "(onRequestSucc) getNumber res is null");
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.info(tag, "(onRequestFaild) getNumber mobileErrorCode:" +  mobileErrorCode);
                // Loading is cancelled on failure too, after the base handler's error display.
                DialogManager.getInstance().cancelLoading();
            }
        };
        // The first attempt passes false as the last argument. Only the confirmed retry passes
        // true.
        hallModel.takeTicket(numberTask, zoneId, roomType, false);
    }
}
