/*
 * Drives the personal-center screen. Each public request method builds a NetworkErrorHandler
 * callback, sends one request through a module from ModuleManager, and on reply pushes the outcome
 * to the RoomContract.View2 or to a toast. The callbacks read the view field when they fire, so
 * after release swaps in EmptyRoomView.INSTANCE, any late reply lands on that placeholder. Two
 * replies are also cached: the week-stars URL in playerUrl for getPlayerUrl, and the player card
 * in userInfo for getNickname. Several requests pass TAG.hashCode() as an int tag next to the
 * handler.
 */
package com.h3d.qqx5.presenter;

import android.text.TextUtils;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.service.PlayerCardListener;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.personcenter.event.PbResult;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoRes;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.model.recharge.RechargeModule;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.signin.SignInModuleApi;
import com.h3d.qqx5.model.signin.data.SigninRewardNotifyRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.TakeDailyWageRes;
import com.h3d.qqx5.model.video.rank.VideoRankInfoRequest;
import com.h3d.qqx5.model.video.swig.PlayerBasicCardInfoSource;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

/**
 * 个人中心
 */
public class PersonCenterPresenter implements RoomContract.Presenter {
    private static final String TAG = "PersonCenterPresenter";

    private X5BaseApplication app;
    private RoomContract.View2 view;
    private VideoRoomView userModule;
    private PlayerCardListener userInfoModel;
    /**
     * Starts as an empty string, so getPlayerUrl returns "" rather than null until
     * loadWeekStarsUrl gets a reply.
     */
    private String playerUrl = "";  //周明星Config Url
    /**
     * Last card cached by a successful loadUserInfo; null before that and after release, in which
     * case getNickname returns "".
     */
    private PlayerBasicCardInfo userInfo;


    public PersonCenterPresenter(X5BaseApplication app, RoomContract.View2 view) {
        this.app = app;
        this.view = view;
        // Both modules are looked up once here and reused by every later request instead of being
        // fetched per call.
        this.userModule = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.userInfoModel = ModuleManager.getInstance().getModule(PlayerCardListener.class);
    }


    /**
     * 领取工资
     */
    @Override
    public void receiveWages() {
        // The reply is routed to handleWagesResult; the request goes through the VideoInfoListener
        // module, fetched from the application's ModuleManager at call time.
        NetworkErrorHandler onVideoInfoXCHandler = new NetworkErrorHandler<TakeDailyWageRes>(app) {
            @Override
            public void handleResult(TakeDailyWageRes res) {
                handleWagesResult(res);
            }
        };
        app.getModuleManager().getModule(VideoInfoListener.class).onVideoInfo(onVideoInfoXCHandler, TAG.hashCode());
    }

    /**
     * Maps the wage result code. TDWR_Succ records a user action, toasts and tells the view.
     * TDWR_HasTaken also calls onWagesReceived, so the screen treats today's wage as collected
     * either way, but it records nothing. Any other code only shows an unknown-error toast and
     * leaves the view as it was.
     */
    private void handleWagesResult(TakeDailyWageRes eventTakeDailyWageRes) {
        int res = eventTakeDailyWageRes.res;
        if (res == TakeDailyWageRes.Result.TDWR_Succ.getValue()) {
            UserBehavior.recordUserAction("peroson_center_get_wages_res", true, false, 0L, null);
            SystemNotifier.showMessageToast(app, "领取成功，欢迎明天再来~");
            view.onWagesReceived();
        } else if (res == TakeDailyWageRes.Result.TDWR_HasTaken.getValue()) {
            SystemNotifier.showMessageToast(app, "今日已领取");
            view.onWagesReceived();
        } else {
            SystemNotifier.showMessageToast(app, "未知错误");
        }
    }

    /**
     * 主播周明星
     */
    @Override
    public String getPlayerUrl() {
        return playerUrl;
    }

    /**
     * 刷新用户爵位信息
     */
    @Override
    public void refreshNobilityInfo() {
        NetworkErrorHandler networkErrorHandler = new NetworkErrorHandler<VideoVipExtendInfoRes>(app) {
            @Override
            public void handleResult(VideoVipExtendInfoRes res) {
                // A null reply is treated as a connection failure and only shows a toast; the view
                // is not told.
                if (res != null) {
                    //刷新爵位信息
                    view.showNobilityInfo(res);
                    Logger2.debug(TAG, "refreshNobilityInfo:" + res);
                } else {
                    SystemNotifier.showConnectFailedToast(app);
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
            }
        };
        userInfoModel.onVipExtendInfo(networkErrorHandler, TAG.hashCode());
    }

    /**
     * 拉取本周之星url配置
     */
    @Override
    public void loadWeekStarsUrl() {
        NetworkErrorHandler handler = new NetworkErrorHandler<VideoRankInfoRequest>(app) {
            @Override
            public void handleResult(VideoRankInfoRequest response) {
                // The view is updated before playerUrl is stored, so a getPlayerUrl call made from
                // inside showWeekStarsUrl still sees the previous value.
                view.showWeekStarsUrl(response.url);
                playerUrl = response.url;
                Logger2.error(TAG, "WeekStarsMatchDeBug getWeekStarsConfingUrl mPlayerUrl:" + playerUrl);
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
            }
        };
        userModule.requestWeekStarsUrl(handler);
    }

    /**
     * 拉取用户个人信息
     */
    @Override
    public void loadUserInfo() {
        Logger2.debug(TAG, "(getUserInfo) ");
        // The uid is read from VideoRoomView's self info at request time, so this always asks for
        // the current player's own card.
        long uid = userModule.getSelfInfo().getPlayerId();
        NetworkErrorHandler handler = new NetworkErrorHandler<PlayerBasicCardInfoRes>(app) {
            @Override
            public void handleResult(PlayerBasicCardInfoRes result) {
                // Only PBR_Success caches and shows the card. Other codes are only logged and the
                // view gets no callback, whereas a network error calls onUserInfoFailed.
                if (result.ret == PbResult.PBR_Success.getCode()) {
                    //获取成功
                    userInfo = result.info;
                    view.showUserInfo(result.info);
                } else {
                    Logger2.debug(TAG, "result.m_ret :" + result.ret);
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                //获取失败
                Logger2.debug(TAG, "(onRequestFaild) getUserInfo:" + error);
                view.onUserInfoFailed();
            }
        };
        userInfoModel.onPlayerCard(uid, handler, TAG.hashCode(), PlayerBasicCardInfoSource.PBCIS_Center.swigValue());
    }

    @Override
    public void refreshSignInTips() {
        ModuleManager.getInstance().getModule(SignInModuleApi.class).requestSigninNotify(new NetworkErrorHandler<SigninRewardNotifyRes>(app, false) {
            @Override
            public void handleResult(final SigninRewardNotifyRes response) {
                // Tips are shown when either the accumulated or the daily sign-in flag is set, and
                // hidden only when both are false; a network error also hides them.
                if (response.notifyAccumulate || response.notifyDaily) {
                    view.showSignInTips(true);
                } else {
                    view.showSignInTips(false);
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                view.showSignInTips(false);
            }
        }, "updateSignInTips".hashCode());
    }

    //获取用户钻石
    @Override
    public void loadUserDiamonds() {
        Logger2.debug(TAG, "(getUserDiamonds) ");
        NetworkErrorHandler networkErrorHandler = new NetworkErrorHandler<EventVideoQueryBalanceRes>(app) {
            @Override
            public void handleResult(EventVideoQueryBalanceRes response) {
                Logger2.debug(TAG, "CEventVideoQueryBalanceRes :" + response.toString());
                // Only a result of 0 updates the diamonds shown; any other result is logged above
                // and otherwise ignored.
                if (response.result == 0) {
                    view.showDiamonds(response.balance);
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                Logger2.debug(TAG, "(onRequestFaild) getUserDiamonds mobileErrorCode:" + error);
            }

        };
        RechargeService rechargeModule = app.getModuleManager().getModule(RechargeModule.class);
        Logger2.info(TAG + "[Balance]", "(getUserDiamonds) : before sendVideoPlayerQueryDiamond..");
        rechargeModule.sendVideoPlayerQueryDiamond(0, false, networkErrorHandler, false);
    }

    @Override
    public void release() {
        // Pending callbacks read this field when they fire, so replies that arrive after release
        // reach the placeholder instead of the released view.
        view = EmptyRoomView.INSTANCE;
        userInfo = null;
    }

    //获取用户昵称
    public String getNickname() {
        // Returns "" when no card is cached. If a card is cached but its name is empty, this
        // starts loadUserInfo and still returns that empty name now, because the new card is
        // written to userInfo only by the request's handler.
        String nickname = "";
        if(userInfo != null){
            if(TextUtils.isEmpty(userInfo.playerName)){
                loadUserInfo();
            }
            nickname = userInfo.playerName;
        }
        return nickname;
    }
}
