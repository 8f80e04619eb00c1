package com.h3d.qqx5.customservice;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;

/**
 * View that ignores every call. A presenter can hold it instead of null once its real view is
 * gone, so calls need no null checks and have no effect.
 */
public class NullCustomServiceRoomView implements CustomServiceRoomContract.CustomServiceRoomView {
    private static final String TAG = "NullCustomServiceRoomView";
    /**
     * One shared instance is enough because the object holds no state.
     */
    public static final NullCustomServiceRoomView INSTANCE = new NullCustomServiceRoomView();

    /**
     * Every method is void and empty, so there is no return value to choose and the order of calls
     * does not matter.
     */
    @Override
    public void onCustomServiceRoomShow(EnterRoomResponse enterRoomResponse) {

    }

    @Override
    public void onCustomServiceRoomHide(EnterRoomResponse enterRoomResponse) {

    }

    @Override
    public void showMobileError(MobileError mobileError) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showAnchorInfo(AnchorInfo anchorInfo) {

    }

    @Override
    public void showRoomInfo(RoomInfoBean roomInfoBean) {

    }

    @Override
    public void onEnterRoomStart() {

    }

    @Override
    public void onChatMessage(VideoRoomChatMsg msg) {

    }

    @Override
    public void onRoomEntered() {

    }

    @Override
    public void onRoomLeft() {

    }

    @Override
    public void setOnlineCount(int count) {

    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceStop() {

    }

    @Override
    public void showWaitCount(int count) {

    }

    @Override
    public void onInputEnabled() {

    }

    @Override
    public void onInputDisabled() {

    }

    @Override
    public void setInputEnabled(boolean have) {

    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onSendFailed() {

    }

    @Override
    public void onShowEvaluate() {

    }

    @Override
    public void onHideEvaluate() {

    }

    @Override
    public void setLoading(boolean isShow) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setSatisfactionEnabled(boolean enabled) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void showToast(String chatInfo) {

    }

    @Override
    public void setCallEnabled(boolean enabled) {

    }

    @Override
    public void setWaitCount(int waitCount) {

    }

    @Override
    public void showTicketInfo(CEventGetServiceZoneTicketInfoRes result) {

    }

    @Override
    public void onRoomDestroyed() {
        
    }

    @Override
    public void onRoomRefreshed() {

    }

    @Override
    public void showNumber(String number) {

    }

}
