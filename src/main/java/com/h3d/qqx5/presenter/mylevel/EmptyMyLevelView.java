/*
 * No-op MyLevelView that MyLevelFragmentPresenter installs on release, so network callbacks that
 * fire afterwards land here and do nothing; the shared INSTANCE holds no state.
 */
package com.h3d.qqx5.presenter.mylevel;

import com.h3d.qqx5.model.personcenter.event.PlayerCardEntry;

import java.util.ArrayList;

public class EmptyMyLevelView implements MyLevelContract.MyLevelView {

    public static final EmptyMyLevelView INSTANCE = new EmptyMyLevelView();

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLevelsLoaded(ArrayList<PlayerCardEntry> cardList) {

    }

    @Override
    public void onLevelsEmpty() {

    }

    @Override
    public void onLevelInfoLoaded() {

    }

}
