/*
 * Requests a player card from the video module and shows it in the view, either by player alone or
 * together with a live anchor id. Each call skips the request while FadeStatUtils.isShowing(1) is
 * true and checks it again when the reply arrives, so a card is not shown over one already open.
 * release swaps the view for NullPlayerCardView.INSTANCE so that late replies go there.
 */
package com.h3d.qqx5.presenter.playercard;

import android.content.Context;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoVipOperationResult;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

public class PlayerCardPresenterImpl implements PlayerCardContract.PlayerCardPresenter {
    private final String tag = "PlayerBaseCardPresenter";
    private Context context;
    private PlayerCardContract.PlayerCardView view;
    private VideoRoomView videoModel;

    public PlayerCardPresenterImpl(Context context, PlayerCardContract.PlayerCardView view) {
        this.context = context;
        this.view = view;
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    @Override
    public void release() {
        view = NullPlayerCardView.INSTANCE;
    }

    @Override
    public void getPlayerCard(long playerID, int source, int request) {
        Logger2.debug(tag, "(getBasePlayerCard) playerID:"+playerID+"_m_source:"+source);
        NetworkErrorHandler<PlayerCardInfo> questCB = new NetworkErrorHandler<PlayerCardInfo>(context) {
            @Override
            public void handleResult(PlayerCardInfo resultInfo) {
                Logger2.debug(tag, "(toBasePlayerCard) : debugCard is VVOR_Success");
                Logger2.debug(tag, "(onRequestSucc) getBasePlayerCard info:" + resultInfo);
                // Only a result equal to VVOR_Success's swig value shows the card. Any other
                // result gives the retry toast instead.
                if (resultInfo.getResult()== VideoVipOperationResult.VVOR_Success.swigValue()) {
                    if(FadeStatUtils.isShowing(1)){
                        Logger2.debug(tag, "playcard.isShowing return");
                    }else{
                        // The action is recorded only when the card is actually handed to the
                        // view.
                        UserBehavior.recordUserAction("queary_player_card_ranking",true,false,0L,null);
                        view.showPlayerCard(resultInfo);
                    }
                }else{
                    SystemNotifier.showConnectFailedRetryToast(context);
                }
            }
        };

        // Checked before sending so that no request goes out while a card shows as open. The check
        // in handleResult covers a card opening while the request is pending.
        if(!FadeStatUtils.isShowing(1)){
            videoModel.requestPlayerCardByChar(playerID, source,questCB,request);
        }
    }

    @Override
    public void getAnchorPlayerCard(long playerID,long liveVideoAnchorId,int source, int request) {
        Logger2.debug(tag, "(getBasePlayerCard) playerID:"+playerID+"_liveVideoAnchorId:"+liveVideoAnchorId+"_m_source:"+source);
        NetworkErrorHandler<PlayerCardInfo> questCB = new NetworkErrorHandler<PlayerCardInfo>(context) {
            @Override
            public void handleResult(PlayerCardInfo resultInfo) {
                Logger2.debug(tag, "(toBasePlayerCard) : debugCard is VVOR_Success");
                Logger2.debug(tag, "(onRequestSucc) getBasePlayerCard info:" + resultInfo);
                // Same flow as getPlayerCard. Only the request differs: requestPlayerCard takes
                // liveVideoAnchorId after source.
                if (resultInfo.getResult()== VideoVipOperationResult.VVOR_Success.swigValue()) {
                    if(FadeStatUtils.isShowing(1)){
                        Logger2.debug(tag, "playcard.isShowing return");
                    }else{
                        UserBehavior.recordUserAction("queary_player_card_ranking",true,false,0L,null);
                        view.showPlayerCard(resultInfo);
                    }
                }else{
                    SystemNotifier.showConnectFailedRetryToast(context);
                }
            }
        };

        if(!FadeStatUtils.isShowing(1)){
            videoModel.requestPlayerCard(playerID, source,liveVideoAnchorId,questCB,request);
        }
    }
}
