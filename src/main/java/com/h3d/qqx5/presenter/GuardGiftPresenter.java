/*
 * Connects the guard-gift screen to two modules fetched from ModuleManager. Requests go out
 * through the video-room module or the player-select module, and results pushed back through
 * GuardGiftListener are forwarded to the current view. Construction registers the presenter as
 * that listener. release replaces the view with a no-op and clears the room callback, so the
 * screen must call release when it goes away.
 */
package com.h3d.qqx5.presenter;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;
import com.h3d.qqx5.model.personcenter.service.PlayerSelectListener;
import com.h3d.qqx5.model.video.VideoRoomView;

public class GuardGiftPresenter implements GuardGiftContract.Presenter, GuardGiftListener {
    private static final String TAG = "GuardGiftPresenter";
    private GuardGiftContract.View2 view;
    private Context context;
    private PlayerSelectListener playerSelector;
    private VideoRoomView videoRoomView;

    public GuardGiftPresenter(Context context, GuardGiftContract.View2 view) {
        this.context = context;
        this.view = view;
        playerSelector = ModuleManager.getInstance().getModule(PlayerSelectListener.class);
        videoRoomView= ModuleManager.getInstance().getModule(VideoRoomView.class);
        // Registers this object so the module's results reach showGuardCard and showRewardResult.
        playerSelector.onPlayerInfo(this);
    }

    @Override
    public void release() {
        // Later listener calls now reach the no-op view instead of the closed screen.
        view = EmptyGuardGiftView.INSTANCE;
        videoRoomView.setRoomCallback(null);
    }

    @Override
    public void sendGuardGift(int guardDay, NetworkErrorHandler<PlayerCardInfo> handler) {
        videoRoomView.loadGuardInfo(handler);
    }

    @Override
    public void loadGuardList(long anchorId, NetworkErrorHandler handler, long reqSeq) {
        videoRoomView.loadGuardList(anchorId, handler, reqSeq);
    }

    @Override
    public void queryGuardGift(int guardDay, long userId, boolean setFriend,
                               NetworkErrorHandler handler) {
        playerSelector.onSelectResult(guardDay, userId, setFriend, handler);
    }

    @Override
    public void showRewardResult(TakeRewardRes rewardRes) {
        view.showRewardResult(rewardRes);
    }

    @Override
    public void showGuardCard(PlayerCardInfo cardGx) {
        view.showGuardCard(cardGx);
    }
}
