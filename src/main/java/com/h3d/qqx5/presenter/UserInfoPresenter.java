/*
 * Loads the current player's card and changes a room switch for the user-info screen, both through
 * the PlayerCardListener module fetched from ModuleManager on each call. A generation counter
 * guards the card request: loadUserInfo captures loadGeneration, release increments it, and any
 * reply whose captured value no longer matches is dropped. This keeps a card requested before
 * release from refilling userInfo or reaching the view. release also swaps in
 * EmptyLoginView.INSTANCE, so the switch reply, which has no generation check, lands on that
 * placeholder.
 */
package com.h3d.qqx5.presenter;

import android.text.TextUtils;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.service.PlayerCardListener;
import com.h3d.qqx5.model.personcenter.event.PbResult;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoRes;
import com.h3d.qqx5.model.personcenter.event.VideoRoomInviteResult;
import com.h3d.qqx5.model.personcenter.event.VideoRoomSwitchRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.PlayerBasicCardInfoSource;
import com.h3d.qqx5.utils.Logger2;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    private static final String TAG = "UserInfoPresenter";

    private X5BaseApplication app;
    private UserInfoContract.View2 view;
    private PlayerBasicCardInfo userInfo;
    /**
     * Bumped by release, and each load compares its captured copy with it. Example: a load starts
     * at 0, release makes it 1, and the reply sees 0 != 1 and returns.
     */
    private int loadGeneration;

    public UserInfoPresenter(X5BaseApplication app, UserInfoContract.View2 view) {
        this.app = app;
        this.view = view;
    }

    @Override
    public void release() {
        userInfo = null;
        // Incrementing marks every request already in flight as stale, because each one captured
        // the old value.
        loadGeneration++;
        view = EmptyLoginView.INSTANCE;
    }

    @Override
    public void loadUserInfo() {
        long uid = ModuleManager.getInstance().getModule(VideoRoomView.class).getSelfInfo().getPlayerId();
        // A final copy is captured so the handler can compare the value at request time with the
        // field's value at reply time.
        final int generation = loadGeneration;
        NetworkErrorHandler handler = new NetworkErrorHandler<PlayerBasicCardInfoRes>(app) {
            @Override
            public void handleResult(PlayerBasicCardInfoRes result) {
                if (generation != loadGeneration) {
                    return;
                }
                // Non-success codes are only logged; userInfo keeps its previous card and the view
                // hears nothing.
                if (result.ret == PbResult.PBR_Success.getCode()) {
                    //获取成功
                    userInfo = result.info;
                    view.showUserInfo(result.info);
                } else {
                    Logger2.debug(TAG, "result.m_ret :" + result.ret);
                }
            }
        };
        ModuleManager.getInstance().getModule(PlayerCardListener.class)
                .onPlayerCard(uid, handler, TAG.hashCode(), PlayerBasicCardInfoSource.PBCIS_Center.swigValue());
    }

    @Override
    public String getNickname() {
        // Gives "" while no card is cached. A cached card with an empty name triggers a reload,
        // but the empty name is returned now, since only the handler replaces userInfo.
        String nickname = "";
        if(userInfo != null){
            if(TextUtils.isEmpty(userInfo.playerName)){
                loadUserInfo();
            }
            nickname = userInfo.playerName;
        }
        return nickname;
    }

    /**
     * 是否可被邀视频
     */
    @Override
    public void modifyUserInfo(final boolean isChecked) {
        NetworkErrorHandler networkErrorHandler = new NetworkErrorHandler<VideoRoomSwitchRes>(app) {
            @Override
            public void handleResult(VideoRoomSwitchRes response) {
                // Only VRSI_OK passes the reply's enabled flag to the view, so the state shown
                // comes from the server rather than from isChecked.
                if (response.result == VideoRoomInviteResult.VRSI_OK.getCode()) {
                    view.showResult(response.enabled);
                } else {
                    Logger2.debug(TAG, "result.m_ret :" + response.result);
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
            }
        };
        // isChecked is the requested state; the view learns the applied state only from the reply.
        ModuleManager.getInstance().getModule(PlayerCardListener.class).onRoomSwitch(networkErrorHandler, isChecked, TAG.hashCode());
    }
}
