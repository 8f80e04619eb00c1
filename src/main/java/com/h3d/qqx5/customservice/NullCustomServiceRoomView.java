/*
 * Supplies a CustomServiceRoomView that does nothing. All thirty callbacks have empty bodies and
 * ignore their arguments. A presenter holding this object can call any of them without a null
 * check, and nothing reaches a screen. No method reads or writes state, so one shared object is
 * enough for every caller. Swapping it in for a real view detaches the presenter from the screen
 * without changing any call site.
 */
package com.h3d.qqx5.customservice;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;

public class NullCustomServiceRoomView implements CustomServiceRoomContract.CustomServiceRoomView {
    private static final String TAG = "NullCustomServiceRoomView";
    /**
     * This is the shared singleton. It is stateless, so it can be handed to any number of
     * presenters at the same time.
     */
    public static final NullCustomServiceRoomView INSTANCE = new NullCustomServiceRoomView();

    /**
     * Entry results, whether success, error or timeout, are dropped here just like every other
     * callback in this class.
     */
    @Override
    public void onEnterRoomSuccess(EnterRoomResponse enterRoomResponse) {
    }

    @Override
    public void onEnterRoomError(EnterRoomResponse enterRoomResponse) {
    }

    @Override
    public void onEnterRoomTimeOut(MobileError mobileError) {
    }

    @Override
    public void onNotifyVideoStart() {
    }

    @Override
    public void onNotifyNoAnchorStatus() {
    }

    @Override
    public void onNotifyRefreshAnchorInfo(AnchorInfo anchorInfo) {
    }

    @Override
    public void onNotifyRefreshRoomInfo(RoomInfoBean roomInfoBean) {
    }

    @Override
    public void onNotifyRefreshChatList() {
    }

    @Override
    public void onRefreshChatArea(VideoRoomChatMsg msg) {
    }

    @Override
    public void onNotifyAddToBlackList(int callNumberStatus) {
    }

    @Override
    public void onNotifyServiceException() {
    }

    @Override
    public void onNotifyDupTakeWarning() {
    }

    @Override
    public void showRoomClosedView(int number) {
    }

    @Override
    public void onNotifyRoomBeKickedDuplicated() {
    }

    @Override
    public void onNotifyKickedByManager() {
    }

    @Override
    public void onNotifyPlayerStartService(boolean isConsultPlayer) {
    }

    @Override
    public void createConsultPlayerInfoMessage(String playerName) {
    }

    @Override
    public void updateRoomIdBackground(boolean isConsulting) {
    }

    @Override
    public void onNotifyPlayerStartServiceAsConsult() {
    }

    @Override
    public void onConsultKickedByBlacklist() {
    }

    @Override
    public void onConsultLost() {
    }

    @Override
    public void showNumberGetterButton() {
    }

    @Override
    public void onNotifyAudioUploadError(String errorMessage) {
    }

    @Override
    public void onNotifyGetNumberSuccess(int zoneId) {
    }

    @Override
    public void onNotifyNumberGetterInfoSuccess(CEventGetServiceZoneTicketInfoRes result) {
    }

    @Override
    public void onNotifyCloseDeputyMic(boolean isInvokeByLeaveRoom) {
    }

    @Override
    public void onCancelGetNumberClick() {
    }

    @Override
    public void onAudioStateChanged(boolean audioOn) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConsultingCompleted() {
    }
}
