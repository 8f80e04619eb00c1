/*
 * Requests the fans contribution rank and a clicked player's card through the video module and
 * reports each outcome to a View2. Each request builds a NetworkErrorHandler whose handleResult or
 * showNetworkError runs after the response and reads the view field at that moment. release()
 * replaces that field with EmptyFansContributionView.INSTANCE, so responses arriving afterwards
 * update nothing.
 */
package com.h3d.qqx5.room.presenter;

import android.content.Context;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.AnchorEntry;
import com.h3d.qqx5.model.video.event.GiftListEvent;
import com.h3d.qqx5.model.video.swig.VideoVipOperationResult;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.SystemNotifier;

import java.util.ArrayList;

public class FansContributionPresenter implements FansContributionContract.Presenter {

    private static final String TAG = "FansContributionListView";

    private Context context;
    private VideoRoomView videoModel;
    private FansContributionContract.View2 view;

    public FansContributionPresenter(Context context, FansContributionContract.View2 view) {
        this.context = context;
        this.view = view;
        // Looked up once here; every request and isRoomReady go through this same module.
        videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    @Override
    public void loadFansList() {
        NetworkErrorHandler<GiftListEvent> handler = new NetworkErrorHandler<GiftListEvent>(context, false) {
            @Override
            public void handleResult(GiftListEvent result) {
                // There are three outcomes: a null result gives showLoadError, a null or empty
                // giftList gives showEmpty, and anything else, for example a list of 3 entries,
                // gives showFansList.
                ArrayList<AnchorEntry> contribution = new ArrayList<>();
                if (result != null) {
                    contribution = result.giftList;
                    if (contribution != null && contribution.size() > 0) {
                        view.showFansList(contribution);
                    } else {
                        view.showEmpty();
                    }
                } else {
                    view.showLoadError();
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                // The inherited handling runs first, then the view gets the same error.
                super.showNetworkError(error);
                view.showError(error);
            }
        };
        videoModel.requestCommonActivityPlayerRank(handler, TAG.hashCode());
    }

    @Override
    public void release() {
        // Keeps view non-null so pending callbacks still have a target; calling it twice is
        // harmless.
        this.view = EmptyFansContributionView.INSTANCE;
    }

    @Override
    public void requestFansContribution(long anchorUid, int from, final boolean isFollow,
                                        final String name, final int id) {
        NetworkErrorHandler<PlayerCardInfo> handler = new NetworkErrorHandler<PlayerCardInfo>(this.context) {

            @Override
            public void handleResult(final PlayerCardInfo anchorInfo) {
                // Repeats the fast-click check when the card arrives, so a result landing while
                // isFastClick(1) is true is dropped without any toast or statistic.
                if (FadeStatUtils.isFastClick(1)) {
                    return;
                }
                SystemNotifier.cancelToast();
                // Only the success code shows the card; any other result records a failed action
                // and shows the retry toast instead. name and isFollow are captured from the call
                // and used only here.
                if (anchorInfo.getResult() == VideoVipOperationResult.VVOR_Success.swigValue()) {
                    // 统计用户行为
                    UserBehavior.recordUserAction(name,
                            true, false, 0L, null);
                    view.showPlayerCard(anchorInfo, isFollow);
                } else {
                    // 统计用户行为
                    UserBehavior.recordUserAction(name,
                            false, false, 0L, null);
                    SystemNotifier.showConnectFailedRetryToast(context);
                }

            }
        };

        // When isFastClick(1) is true the request is never sent and the handler above is
        // discarded.
        if (FadeStatUtils.isFastClick(1)) {
            return;
        }

        ((VideoModule) videoModel).requestPlayerCard(anchorUid, from, handler, id);
    }


    @Override
    public boolean isRoomReady() {
        // All three must hold; a null slot short-circuits before isFinished is called.
        QueueSlot slot = videoModel.getCurrentSlot();
        return slot != null &&
                videoModel.isRoomJoined() &&
                slot.isFinished();
    }

}
