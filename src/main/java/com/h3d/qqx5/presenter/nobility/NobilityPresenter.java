/*
 * Gathers the five pieces the nobility screen needs through a chain of requests, each started from
 * the previous step's success handler, so each step runs only after the one before it succeeded.
 * Intermediate results sit in the anchorInfo, vipInfo, vipList and videoVipPrice fields until the
 * last step passes them, together with the VIP config, to showVipPrivilege in one call. A server
 * rejection at the first two steps stops the chain with a toast and onLoadFailed. A network
 * failure at any step stops it with showQuestionInquiry. loadBuyVideoVipRes sits outside the chain
 * and returns its result only to the caller's handler.
 */
package com.h3d.qqx5.presenter.nobility;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.NobilityModule;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.event.NobilityDataRes;
import com.h3d.qqx5.model.personcenter.PersonCenterModule;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoRes;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.swig.PlayerBasicCardInfoSource;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

public class NobilityPresenter implements NobilityContract.Presenter {
    private Context context;
    private String TAG = "NobilityPresenter";
    private NobilityContract.View2 view;
    private NobilityModule vipRepository;
    private VideoModule videoRepository;
    private PersonCenterModule personCenterModule;

    /**
     * Filled by the chain's steps and read only by loadVipPrivilege. Each stays null until its
     * step has succeeded once, and keeps its old value across later loads.
     */
    private PlayerBasicCardInfo vipInfo;
    private AnchorCard anchorInfo;
    private NobilityDataRes videoVipPrice;
    private BuyVipInfoRes vipList;

    public NobilityPresenter(Context context, NobilityContract.View2 view) {
        this.context = context;
        this.view = view;
        vipRepository = ModuleManager.getInstance().getModule(NobilityModule.class);
        videoRepository = ModuleManager.getInstance().getModule(VideoModule.class);
        personCenterModule = ModuleManager.getInstance().getModule(PersonCenterModule.class);
    }

    // Starts the chain: anchor info, player VIP info, VIP list, price, then VIP config.
    public void loadAnchorInfo(final long anchorId, final long playerId) {
        // Success is judged by isAutoReply; only then is the card stored and the player step
        // started.
        NetworkErrorHandler<AnchorCard> cardInfoHandler = new NetworkErrorHandler<AnchorCard>
                (context, false) {
            @Override
            public void handleResult(final AnchorCard anchorCard) {
                if (anchorCard.isAutoReply()) {
                    Logger2.debug(TAG, " loadAnchorInfo: " + anchorCard.toString());
                    anchorInfo = anchorCard;
                    loadPlayerVipInfo(playerId);
                } else {
                    SystemNotifier.showConnectFailedToast(context);
                    view.onLoadFailed();
                    Logger2.debug(TAG, " loadAnchorInfo: ServerError" + anchorCard.toString());
                }
            }

            @Override
            public void showNetworkError(final MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.debug(TAG, " loadAnchorInfo: onRequestFaild !!!");
                // Every network failure code goes to the view unchanged, and the chain stops here.
                view.showQuestionInquiry(mobileErrorCode);
            }
        };
        // playerId is passed as the request's third argument and is also captured for the next
        // step.
        videoRepository.requestAnchorCardInfo(anchorId, cardInfoHandler, playerId);
    }

    public void loadPlayerVipInfo(final long playerId) {
        NetworkErrorHandler<PlayerBasicCardInfoRes> vipInfoHandler = new NetworkErrorHandler<PlayerBasicCardInfoRes>
                (context, false) {
            @Override
            public void handleResult(final PlayerBasicCardInfoRes playerVipInfo) {
                // Only ret 0 continues, and the stored value is the info field, not the whole
                // reply.
                if (playerVipInfo.ret == 0) {
                    Logger2.debug(TAG, " loadPlayerVipInfo: " + playerVipInfo.toString());
                    vipInfo = playerVipInfo.info;
                    loadVipList();
                } else {
                    SystemNotifier.showConnectFailedToast(context);
                    view.onLoadFailed();
                }
            }

            @Override
            public void showNetworkError(final MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.debug(TAG, " loadPlayerVipInfo: onRequestFaild !!!");
                view.showQuestionInquiry(mobileErrorCode);
            }
        };
        // Requests the card of the own character (charId from getOwnCharInfo) with the VIP source
        // code, passing playerId along.
        personCenterModule.onPlayerCard
                (videoRepository.getOwnCharInfo().charId,
                        vipInfoHandler, playerId, PlayerBasicCardInfoSource.PBCIS_Vip
                                .swigValue());
    }

    public void loadVipList() {
        NetworkErrorHandler<BuyVipInfoRes> vipListHandler = new NetworkErrorHandler<BuyVipInfoRes>
                (context, false) {
            @Override
            public void handleResult(final BuyVipInfoRes vipInfoRes) {
                // Stored without any result check, so every reply advances to the price query.
                vipList = vipInfoRes;
                queryBuyVideoVipPrice();
            }

            @Override
            public void showNetworkError(final MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                view.showQuestionInquiry(mobileErrorCode);
            }
        };
        vipRepository.requestBuyVipInfo(vipListHandler);
    }

    public void queryBuyVideoVipPrice() {
        NetworkErrorHandler<NobilityDataRes> videoVipPriceHandler = new NetworkErrorHandler<NobilityDataRes>
                (context, false) {
            @Override
            public void handleResult(final NobilityDataRes videoVipPriceRes) {
                Logger2.debug(TAG, " queryBuyVideoVipPrice: " + videoVipPriceRes.toString());
                // Also unchecked: any reply moves on to the config step.
                videoVipPrice = videoVipPriceRes;
                loadVipPrivilege();
            }

            @Override
            public void showNetworkError(final MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.debug(TAG, " queryBuyVideoVipPrice: onRequestFaild !!!" + mobileErrorCode);
                view.showQuestionInquiry(mobileErrorCode);
            }
        };
        vipRepository.queryBuyVideoVipPrice(videoVipPriceHandler);
    }

    /**
     * Last step, and also public through the contract. Calling it alone shows whatever the fields
     * hold, with null for any step not yet done.
     */
    @Override
    public void loadVipPrivilege() {
        NetworkErrorHandler<NobilityConfigRes> vipConfigHandler = new NetworkErrorHandler<NobilityConfigRes>
                (context, false) {
            @Override
            public void handleResult(final NobilityConfigRes vipConfig) {
                Logger2.debug(TAG, " loadVipPrivilege: " + vipConfig.toString());
                // Hands the fresh config plus the four stored results to the view, in the order
                // the view declares them.
                view.showVipPrivilege(vipConfig, videoVipPrice, vipInfo, anchorInfo, vipList);
            }

            @Override
            public void showNetworkError(final MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.debug(TAG, " loadVipPrivilege: onRequestFaild !!!" + mobileErrorCode);
                view.showQuestionInquiry(mobileErrorCode);
            }
        };
        vipRepository.requestVipConfig(vipConfigHandler);
    }

    public void loadBuyVideoVipRes(final NetworkErrorHandler<NobilityBuyInfo> buyVipHandler,
                                   final long anchorId, int viewDuration, int viewCount,
                                   int payAmount, int hourCount, final long playerId) {
        // Forwards all seven arguments unchanged to the nobility module; the result goes to
        // buyVipHandler, not to the view.
        vipRepository.loadBuyVideoVipRes(buyVipHandler, anchorId, viewDuration, viewCount,
                payAmount, hourCount, playerId);
    }

    @Override
    public void release() {
        // Replies still in flight keep advancing the chain, but their view calls land on the no-op
        // view.
        view = EmptyNobilityView.INSTANCE;
    }
}
