/*
 * Bridges a search View2 to the recharge and video modules: it reads and writes the account
 * balance, opens a MidasPayManager purchase, and tests cached timestamps against a five-minute
 * window. Two listener fields turn recharge and pay callbacks into view calls. roomListener is
 * registered in the constructor and cleared in release, which also points view at
 * EmptySearchView.INSTANCE.
 */
package com.h3d.qqx5.search;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.recharge.RechargeListener;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.recharge.MidasPayManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;

public class SearchPresenter implements SearchContract.Presenter {

    private final String tag = "SearchPresenter";
    private Context context;
    private SearchContract.View2 view;
    private RechargeService accountModel;
    private VideoRoomView videoModel;
    private MidasPayManager dialog;

    public SearchPresenter(Context context, SearchContract.View2 view) {
        this.context = context;
        this.view = view;
        this.accountModel = ModuleManager.getInstance().getModule(RechargeService.class);
        this.videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

        // roomListener is a field initializer, which Java runs before this constructor body, so it
        // is already non-null here.
        this.accountModel.setAnchorData(this.roomListener);
    }

    public boolean isAvailable() {
        return videoModel.isRoomReady();
    }

    /**
     * 设置是否全屏播放
     */
    public void setFullscreen(boolean isFullscreen) {
        videoModel.setFullScreen(isFullscreen);
    }

    /**
     * 返回当前账户余额
     */
    @Override
    public Long currentTime() {
        return this.accountModel.getBalance();
    }

    /**
     * 直接设置余额
     */
    @Override
    public void setServerTime(Long serverTime) {
        accountModel.setBalance(serverTime);
    }

    /**
     * For example, with 400000 ms elapsed it returns false; with 100000 ms, or with a timestamp
     * later than now, it returns true. A null argument throws on longValue().
     */
    @Override
    public boolean isExpired(Long cachedTimestamp) {
        // 时间戳为0，或距当前时间不超过5分钟时返回true
        if (cachedTimestamp.longValue() != 0) {
            Long now = System.currentTimeMillis();
            Long offset = now - cachedTimestamp;
            if ((now - cachedTimestamp) > 300000) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Long getServerTime(){
        return System.currentTimeMillis();
    }

    @Override
    public void showDialog( String urlKey, boolean isRoomPay) {

        // Each call builds a fresh manager and overwrites the previous one in dialog.
        dialog = new MidasPayManager(context);
        dialog.initMidasPay(true);
        dialog.setLoginListener(rechargeListener);

        // The toast does not stop the flow; buyGame is still called without a network.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SystemNotifier.showNoNetworkToast(context);
        }
        if (dialog != null) {
            dialog.buyGame(urlKey, isRoomPay);
        }
    }

    @Override
    public void release() {
        this.accountModel.clearUiListener();
        this.view = EmptySearchView.INSTANCE;
    }

    /**
     * Reads view when it fires, so any call after release reaches EmptySearchView.
     */
    RechargeListener roomListener = new RechargeListener() {

        @Override
        public void onBalanceUpdated() {
            view.onRechargeSuccess();
        }

        @Override
        public void onBalanceError() {
            view.onRefresh();

        }
    };

    /**
     * Set on each MidasPayManager in showDialog; unlike roomListener, release does not detach it
     * from dialog.
     */
    MidasPayManager.LoginRequiredListener rechargeListener = new MidasPayManager.LoginRequiredListener() {
        @Override
        public void onLoginRequired() {
            Logger2.debug("SearchPresenter[Recharge]", "(MidasPayNeedLogin) ... before loginOut.");
            view.onLogout();
        }

        @Override
        public void onPaySuccess() {
            Logger2.info("SearchPresenter[Recharge]", "(MidasPayCallBack) : succ... before refreshDate.");
            view.onLoginRequired();
        }
    };
}
