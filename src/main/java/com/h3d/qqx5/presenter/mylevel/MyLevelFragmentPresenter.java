/*
 * Presenter for the level card screen that asks the player card module for the card list or a card
 * selection and routes each answer to the view. Both requests use NetworkErrorHandler subclasses
 * whose callbacks read the view field when they fire, so release replaces that field with a no-op
 * view and later callbacks do nothing. The modules are fetched from ModuleManager once, in the
 * constructor.
 */
package com.h3d.qqx5.presenter.mylevel;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.service.PlayerCardListener;
import com.h3d.qqx5.model.personcenter.event.PlayerCardListRes;
import com.h3d.qqx5.model.personcenter.event.VideoCardSelectReq;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.SystemNotifier;

public class MyLevelFragmentPresenter implements MyLevelContract.MyLevelPresenterApi {

    private static final String TAG = "MyLevelFragmentPresenter";

    private Context context;
    private MyLevelContract.MyLevelView view;
    private VideoRoomView service;
    private PlayerCardListener playerCardListener;

    public MyLevelFragmentPresenter(Context context, MyLevelContract.MyLevelView view) {
        this.context = context;
        this.view = view;
        this.service = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.playerCardListener = ModuleManager.getInstance().getModule(PlayerCardListener.class);
    }

    @Override
    public void release() {
        // Handlers created earlier still read this field, so after release they reach the no-op
        // view.
        view = EmptyMyLevelView.INSTANCE;
    }

    @Override
    public void onLoadLevelsStart() {
        playerCardListener.onPlayerCardList(new NetworkErrorHandler<PlayerCardListRes>(context, true) {
            @Override
            public void handleResult(PlayerCardListRes result) {
                // A list is shown only when the response exists, ret is 0 and the list has at
                // least one entry; every other case, including ret 0 with an empty list, calls
                // onLevelsEmpty.
                if (result != null && result.ret == 0 && result.cardList != null && result.cardList.size() > 0) {
                    view.onLevelsLoaded(result.cardList);
                } else {
                    view.onLevelsEmpty();
                }
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                // After the base handler's error display, the view receives onLoadStart.
                view.onLoadStart();

            }
        }, TAG.hashCode());
    }

    @Override
    public void onLoadLevelInfo() {
        playerCardListener.onCardSelect(new NetworkErrorHandler<VideoCardSelectReq>(context) {
                                            @Override
                                            public void handleResult(VideoCardSelectReq result) {
                                                // A cardId of 0 in the response counts as success;
                                                // any other value, or a null result, shows the
                                                // connection-failed retry toast.
                                                if (result != null && result.cardId == 0) {
                                                    view.onLevelInfoLoaded();
                                                } else {
                                                    SystemNotifier.showConnectFailedRetryToast(context);
                                                }
                                            }
                                        },
                TAG.hashCode());
    }
}
