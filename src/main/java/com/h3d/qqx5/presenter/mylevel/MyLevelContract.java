/*
 * Pairs the level screen's view callbacks with the presenter requests that drive them:
 * onLoadLevelsStart ends in onLevelsLoaded or onLevelsEmpty, and onLoadLevelInfo ends in
 * onLevelInfoLoaded.
 */
package com.h3d.qqx5.presenter.mylevel;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.personcenter.event.PlayerCardEntry;

import java.util.ArrayList;

public interface MyLevelContract {
    public interface MyLevelView extends BaseView {
        public void onLoadStart();

        public void onLevelsLoaded(ArrayList<PlayerCardEntry> cardList);

        public void onLevelsEmpty();

        public void onLevelInfoLoaded();
    }

    public interface MyLevelPresenterApi extends Releasable {
        public void onLoadLevelsStart();

        public void onLoadLevelInfo();
    }
}
