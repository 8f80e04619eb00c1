package com.h3d.qqx5.customservice;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.e.BaseView;
import com.h3d.qqx5.e.Releasable;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;

/**
 * Pairs the custom service room presenter with its view; the presenter reaches the screen only
 * through the view calls below.
 */
public interface CustomServiceRoomContract {
    /**
     * Releasable lets the owner detach the presenter when the screen goes away.
     */
    public interface CustomServiceRoomPresenter extends Releasable {
        void setNumberStatus(int status);

        AnchorInfo getAnchorInfo();

        void enterRoom();

        boolean isServiceReady();
        boolean isInRoom();

        void reloadRoom();

        void leaveRoom();

        void resetRoom();
        boolean hasEnteredRoom();

        void startCall();

        void endCall();

        void requestNumber();

        void cancelNumber();

        /**
         * The outcome of the chat change is delivered to the given handler.
         */
        void changeChat(boolean need, NetworkErrorHandler<EventChangeChatResult> callback);

        boolean canSend(int len, int maxLen);

        void sendText(String text);

        void sendCustomMessage(int chatId, String nickName, int sex);

        /**
         * Every device and camera setting must be passed on each call, even when only one of them
         * changed.
         */
        void updateStatus(int status, boolean isWIFI, boolean isMic, boolean isCamera, int zoom, int iso, int videoQuality, boolean isX, boolean isY, int wb, int wbTy, int brightness);

        void selectChannel(int itemReqid);

    }

    /**
     * NullCustomServiceRoomView implements every method here as a no-op, so a method added here
     * must be added there too or it stops compiling.
     */
    public interface CustomServiceRoomView extends BaseView {

        void onCustomServiceRoomShow(EnterRoomResponse enterRoomResponse);

        void onCustomServiceRoomHide(EnterRoomResponse enterRoomResponse);

        void showMobileError(MobileError mobileError);

        void showMessage(String msg);

        void showAnchorInfo(AnchorInfo anchorInfo);

        void showRoomInfo(RoomInfoBean roomInfoBean);

        void onEnterRoomStart();

        void showNumber(String number);

        void onChatMessage(VideoRoomChatMsg msg);

        void onRoomEntered();

        void onRoomLeft();

        void onRoomDestroyed();

        void onRoomRefreshed();

        void setOnlineCount(int count);

        void onServiceStart();

        void onServiceStop();

        void showWaitCount(int count);

        void onInputEnabled();

        void onInputDisabled();

        void setInputEnabled(boolean have);

        void onSendSuccess();

        void onSendFailed();

        void onShowEvaluate();

        void onHideEvaluate();
        void setLoading(boolean isShow);

        void onResume();

        void setSatisfactionEnabled(boolean enabled);

        void onPause();

        void showToast(String chatInfo);

        void setCallEnabled(boolean enabled);

        void setWaitCount(int waitCount);

        void showTicketInfo(CEventGetServiceZoneTicketInfoRes result);

    }
}
