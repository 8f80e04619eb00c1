/*
 * Drives the level screen from two ModuleManager modules: the VIP module supplies the player's
 * rank record and help items, and the video-room module supplies anchor cards and per-level
 * lookups. Each async load builds a NetworkErrorHandler whose success branch picks content or the
 * empty state. Its error branch calls the base handling first, then shows the error state for
 * no-network, network-error and timeout codes. The synchronous getters only delegate and touch no
 * presenter state. release swaps in a no-op view so late replies are ignored.
 */
package com.h3d.qqx5.presenter.level;

import android.content.Context;
import android.view.View;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.personcenter.event.RoomRankInfo;
import com.h3d.qqx5.model.personcenter.event.RoomRankRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.vipapi.VipModuleApi;
import com.h3d.qqx5.ui.view.mylevel.LevelHelpItem;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

import java.util.List;

public class MyLevelPresenter implements MyLevelContract.Presenter {
    private final static String TAG = "MyLevelFragmentPresenter";
    private Context context;
    /**
     * The handlers read this field when a reply arrives, so release also affects requests already
     * in flight.
     */
    private MyLevelContract.View2 view;
    private VideoRoomView anchorRepository;
    private VipModuleApi levelRepository;

    public MyLevelPresenter(Context context, MyLevelContract.View2 view) {
        this.context = context;
        this.view = view;
        anchorRepository = ModuleManager.getInstance().getModule(VideoRoomView.class);
        levelRepository = ModuleManager.getInstance().getModule(VipModuleApi.class);


    }


    @Override
    public void loadLevelData() {
        NetworkErrorHandler<RoomRankRes> handler = new NetworkErrorHandler<RoomRankRes>(context,
                false) {
            @Override
            public void handleResult(final RoomRankRes rankRes) {
                // A null reply and a nonzero ret both end in showEmpty; only ret 0 fills the level
                // view.
                if (rankRes == null) {
                    view.showEmpty();
                    return;
                }
                if (rankRes.ret == 0) {
                    RoomRankInfo rankInfo = rankRes.rankInfo;
                    // The fields of rankInfo go to showLevel one to one, in the order the view
                    // declares them.
                    view.showLevel(rankInfo.playerId, rankInfo.level, rankInfo.score, rankInfo
                            .rank, rankInfo.count, rankInfo.startTime, rankInfo.endTime, rankInfo
                            .playerList);
                } else {
                    view.showEmpty();
                }

            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                // Other error codes get only the base handling and leave the view as it was.
                if (mobileErrorCode == MobileError.Mobile_Error_NoNetWork ||
                        mobileErrorCode == MobileError.Mobile_Error_NetWorkErr) {
                    view.showError();
                } else if (MobileError.Mobile_Error_Timeout == mobileErrorCode) {
                    view.showError();
                }
            }
        };
        // The query is the player's own. The last argument is TAG.hashCode(), the same value on
        // every call.
        levelRepository.queryNobilityPrice(anchorRepository.getSelfInfo().getPlayerId(), handler, TAG
                .hashCode());
    }

    @Override
    public void loadAnchorInfo(long anchorId, View currentView) {
        NetworkErrorHandler<AnchorCard> handler = new NetworkErrorHandler<AnchorCard>(context,
                false) {
            @Override
            public void handleResult(final AnchorCard anchorCard) {
                // isAutoReply decides success here; false shows the empty state plus a retry
                // toast.
                if (anchorCard.isAutoReply()) {
                    view.showAnchorInfo(anchorCard);
                } else {
                    view.showEmpty();
                    SystemNotifier.showConnectFailedRetryToast(context);
                }
            }

            @Override
            public void showNetworkError(final MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.debug(TAG, "getAnchorInfo_onRequestFaild " +
                        "mobileErrorCode:" + mobileErrorCode);

                // No-network and network-error share a no-network toast, and timeout shows a
                // connect-failed toast. Any other code changes neither the view nor the toasts.
                if (mobileErrorCode == MobileError.Mobile_Error_NoNetWork ||
                        mobileErrorCode == MobileError.Mobile_Error_NetWorkErr) {
                    view.showError();
                    SystemNotifier.showNoNetworkToast(context);
                } else if (MobileError.Mobile_Error_Timeout == mobileErrorCode) {
                    view.showError();
                    SystemNotifier.showConnectFailedToast(context);
                }

            }
        };
        // The request is tagged with currentView.hashCode(), so currentView must not be null.
        anchorRepository.requestAnchorCardInfo(anchorId, handler, currentView.hashCode());
    }


    @Override
    public String getAnchorName(long anchorId) {
        // Returns whatever getPortraitUrl yields for this id.
        return anchorRepository.getPortraitUrl(anchorId);
    }

    @Override
    public ChannelInfo2 getLevelInfo(int level) {
        return anchorRepository.getLevelInfo(level);
    }


    @Override
    public List<LevelHelpItem> getLevelItems(Context context) {
        // The VIP module receives the context argument, not the presenter's field.
        return levelRepository.getVipModules(context);
    }

    @Override
    public void release() {
        view = EmptyMyLevelView.INSTANCE;
    }

    @Override
    public boolean hasPrivilege() {
        // True exactly when the video-room module's isReportViewVisible is true.
        return anchorRepository.isReportViewVisible();
    }

    @Override
    public PlayerRankEntry getLevelItem(int level) {
        return anchorRepository.getLevelItem(level);
    }

    @Override
    public int getLevelValue(int level) {
        return anchorRepository.getLevelValue(level);
    }

}
