/*
 * Contract for the custom hall screen. The view receives the three reply types and failure codes,
 * and the releasable presenter loads hall info, the room list and zone ticket info, and takes a
 * ticket.
 */
package com.h3d.qqx5.presenter.customhall;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;

public interface HallContract {
    public interface HallView extends BaseView {
        void showQuestionInquiry(CEventGetServiceHallInfoRes resultInfo);
        /**
         * CustomHallPresenterImpl passes 0 for no network or other network errors, 1 for a null or
         * nonzero-status reply, and 2 for a timeout.
         */
        void onQuestionInquiryFailed(int errorCode);

        void showRoomList(CEventGetServiceRoomListRes resultInfo);
        void onRoomListFailed(int errorCode);

        void showNumberGetterInfo(CEventGetServiceZoneTicketInfoRes resultInfo);

        void onNumberTaken(int zoneId);
    }

    public interface HallPresenter extends Releasable {
        void loadQuestionInquiryData();
        void loadRoomListData();

        void loadNumberGetterInfo(int zoneId);
        void getNumber(int zoneId, String zoneName, int roomType);
    }
}
