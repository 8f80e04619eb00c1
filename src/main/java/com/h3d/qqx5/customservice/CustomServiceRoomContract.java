/*
 * Declares a presenter interface and a view interface for the custom service room, nested in one
 * contract so both sides of a screen share a single type name. The presenter, a Releasable,
 * carries the actions a screen asks for: entering and leaving rooms, queue numbers, audio capture,
 * the deputy mic and picture upload. The view, a BaseView, carries the callbacks for entry results
 * and room events. Most presenter actions return void, so nothing comes back through the call
 * itself. openDeputyMic instead takes a caller-supplied NetworkErrorHandler typed to
 * EventChangeChatResult.
 */
package com.h3d.qqx5.customservice;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;

public interface CustomServiceRoomContract {
    public interface CustomServiceRoomPresenter extends Releasable {
        void reShowHoverButton(int currentRoomId);

        AnchorInfo getAnchorInfo();

        void sendChatMsgInputWarning();

        /**
         * These state queries return their answer at once, with no handler or callback parameter.
         */
        boolean isServiceReady();
        boolean isInRoom();

        void refreshRoom();

        void leaveRoom();

        void syncRoomState();
        boolean hasEnteredRoom();

        void startAudioCapture();

        void stopAudioCapture();

        void loadNumberGetterInfo(int zoneId);

        void leaveQueue();

        /**
         * The outcome of the deputy mic change is delivered to the given handler.
         */
        void openDeputyMic(boolean isOpenDeputyMic, NetworkErrorHandler<EventChangeChatResult> handler);

        /**
         * Unlike the other actions, this one reports a boolean straight back to the caller instead
         * of returning void.
         */
        boolean changeCallNumberToConsultingStatusByEnterRoomId(int roomId, int callNumberStatus);

        void uploadPicture(String filePath);

        void getNumber(int zoneId, String zoneName, int roomType);

        /**
         * Every entry option must be passed on each call, even when only one of them differs.
         */
        void enterRoom(int roomId, boolean playWhenReady, boolean fromFloatWindow, boolean needGuide, int sourceType, int sourceId, int inviterId, boolean fromShare, boolean invisible, int entryType, int zoneId, int roomType);

    }

    /**
     * There are thirty callbacks here, and NullCustomServiceRoomView gives every one of them an
     * empty body, so any implementation of this interface must supply each method.
     */
    public interface CustomServiceRoomView extends BaseView {

        /**
         * The entry outcome has three forms: success and error both carry the EnterRoomResponse,
         * while a timeout carries a MobileError instead.
         */
        void onEnterRoomSuccess(EnterRoomResponse enterRoomResponse);

        void onEnterRoomError(EnterRoomResponse enterRoomResponse);

        void onEnterRoomTimeOut(MobileError mobileError);

        void onNotifyVideoStart();

        void onNotifyNoAnchorStatus();

        void onNotifyRefreshAnchorInfo(AnchorInfo anchorInfo);

        void onNotifyRefreshRoomInfo(RoomInfoBean roomInfoBean);

        void onNotifyRefreshChatList();

        void onRefreshChatArea(VideoRoomChatMsg msg);

        void onNotifyAddToBlackList(int callNumberStatus);

        void onNotifyServiceException();

        void onNotifyDupTakeWarning();

        void showRoomClosedView(int number);

        void onNotifyRoomBeKickedDuplicated();

        void onNotifyKickedByManager();

        void onNotifyPlayerStartService(boolean isConsultPlayer);

        void createConsultPlayerInfoMessage(String playerName);

        void updateRoomIdBackground(boolean isConsulting);

        void onNotifyPlayerStartServiceAsConsult();

        void onConsultKickedByBlacklist();

        void onConsultLost();

        void showNumberGetterButton();

        void onNotifyAudioUploadError(String errorMessage);

        void onNotifyGetNumberSuccess(int zoneId);

        void onNotifyNumberGetterInfoSuccess(CEventGetServiceZoneTicketInfoRes result);

        void onNotifyCloseDeputyMic(boolean isInvokeByLeaveRoom);

        void onCancelGetNumberClick();

        void onAudioStateChanged(boolean audioOn);

        void onDisconnected();

        void onConsultingCompleted();

    }
}
