/*
 * Declares the search screen's view callbacks for search start, a result, an empty result, a
 * network failure and other errors, plus a releasable presenter that takes a room name.
 */
package com.h3d.qqx5.presenter.search;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.push.PushListEvent;

/**
 * @description the Search Module's Contract
 */
public interface SearchContract {


    interface View2 extends BaseView{

        void showSearchStart();

        void showSearchResult(PushListEvent aveliableRoom);

        void showSearchNoResult();

        void showNetworkError();

        void showSearchError();

    }

    interface Presenter extends Releasable{
        void searchRoom(String roomName);
    }

}
