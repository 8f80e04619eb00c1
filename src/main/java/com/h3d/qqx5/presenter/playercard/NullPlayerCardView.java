/*
 * Shared player card view that ignores every card. PlayerCardPresenterImpl switches to it on
 * release.
 */
package com.h3d.qqx5.presenter.playercard;

import com.h3d.qqx5.anchor.PlayerCardInfo;

public class NullPlayerCardView implements PlayerCardContract.PlayerCardView {
    public static final NullPlayerCardView INSTANCE = new NullPlayerCardView();

    @Override
    public void showPlayerCard(PlayerCardInfo playerCardInfo) {

    }
}
