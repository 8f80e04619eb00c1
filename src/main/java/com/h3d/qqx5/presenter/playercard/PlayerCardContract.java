/*
 * Player card contract. The view shows one PlayerCardInfo, and the releasable presenter fetches a
 * card either by player alone or by player plus live anchor id.
 */
package com.h3d.qqx5.presenter.playercard;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface PlayerCardContract {
    public interface PlayerCardView extends BaseView {
        void showPlayerCard(PlayerCardInfo playerCardInfo);
    }

    public interface PlayerCardPresenter extends Releasable {
        void getPlayerCard(long playerID, int source,int request);
        void getAnchorPlayerCard(long playerID,long liveVideoAnchorId,int source, int request);
    }
}
