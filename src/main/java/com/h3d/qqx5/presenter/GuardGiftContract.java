/*
 * Pairs the guard-gift screen's view callbacks with the presenter's three request methods. The
 * presenter is Releasable, so its owner releases it together with the screen.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;
import com.h3d.qqx5.presenter.base.Releasable;

public class GuardGiftContract {
    public interface View2 {
        void showGuardCard(PlayerCardInfo cardGx);

        void showRewardResult(TakeRewardRes rewardRes);
    }

    public interface Presenter extends Releasable {
        void sendGuardGift(int guardDay, NetworkErrorHandler<PlayerCardInfo> handler);

        /**
         * GuardGiftPresenter hands anchorId, handler and reqSeq unchanged to the video-room
         * module.
         */
        void loadGuardList(long anchorId, NetworkErrorHandler handler, long reqSeq);

        void queryGuardGift(int source, long reqSeq, boolean isFriend, NetworkErrorHandler
                handler);
    }
}
