/*
 * Every HallView callback here has an empty body, so a released presenter can keep calling view
 * methods from late replies without null checks.
 */
package com.h3d.qqx5.presenter.customhall;

import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;

/**
 * Do-nothing HallView installed by CustomHallPresenterImpl.release(), so replies arriving after
 * release reach no screen. A single shared instance holding no state.
 */
public class NullRoomView implements HallContract.HallView{
    private static final String TAG = "NullRoomView";
    /**
     * Created once when the class loads, so release() allocates nothing.
     */
    public static final NullRoomView INSTANCE = new NullRoomView();

    @Override
    public void showQuestionInquiry(CEventGetServiceHallInfoRes resultInfo) {

    }

    @Override
    public void onQuestionInquiryFailed(int errorCode) {

    }

    @Override
    public void showRoomList(CEventGetServiceRoomListRes resultInfo) {

    }

    @Override
    public void onRoomListFailed(int errorCode) {

    }

    @Override
    public void showNumberGetterInfo(CEventGetServiceZoneTicketInfoRes resultInfo) {

    }

    /**
     * Only the view call is dropped; getNumber's hover button, room record and success dialog
     * still run after release.
     */
    @Override
    public void onNumberTaken(int zoneId) {

    }
}
