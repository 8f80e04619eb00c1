/*
 * Contract for the nobility purchase screen: the presenter loads VIP data, and the view gets
 * either all parts at once or a failure callback.
 */
package com.h3d.qqx5.presenter.nobility;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.event.NobilityDataRes;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface NobilityContract {
    interface  View2 extends BaseView{
        void showVipPrivilege(NobilityConfigRes vipConfig, NobilityDataRes videoVipPrice,
                              PlayerBasicCardInfo cardGx, AnchorCard anchorInfo, BuyVipInfoRes
                                      vipList);

        /**
         * NobilityPresenter calls this for a rejected anchor card or a nonzero player-info ret,
         * and calls showQuestionInquiry for each network failure code.
         */
        void onLoadFailed();
        void showQuestionInquiry(MobileError errorCode);
    }

    interface Presenter extends Releasable{
        void loadVipPrivilege();
    }
}
