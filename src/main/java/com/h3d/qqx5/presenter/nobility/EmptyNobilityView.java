/*
 * No-op NobilityContract.View2 whose three callbacks have empty bodies. NobilityPresenter.release
 * installs the shared INSTANCE, so the load chain can finish or fail later without reaching a
 * closed screen.
 */
package com.h3d.qqx5.presenter.nobility;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.event.NobilityDataRes;

public class EmptyNobilityView implements NobilityContract.View2 {
    public final static EmptyNobilityView INSTANCE = new EmptyNobilityView();

    @Override
    public void showQuestionInquiry(MobileError errorCode) {

    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * Ignores all five loaded parts.
     */
    @Override
    public void showVipPrivilege(NobilityConfigRes vipConfig, NobilityDataRes videoVipPrice,
                                 PlayerBasicCardInfo cardGx, AnchorCard anchorInfo, BuyVipInfoRes
                                         vipList) {

    }
}
