/*
 * Drives the sign-in screen through SignInModuleApi. The constructor registers this presenter via
 * getDefaultResult. Content delivered to onSignInInfo is split into a daily-rewards call, an
 * accumulated-rewards call and a final refresh on the view. Signing in today or claiming an
 * accumulated reward toasts the outcome, then calls refreshAll and requests a sign-in notify for
 * the same pstid. release clears the daily content and swaps in the shared empty view, so late
 * callbacks reach nothing.
 */
package com.h3d.qqx5.presenter.signin;

import android.content.Context;

import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.signin.SignInModuleApi;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.AccumulateRewardStatus;
import com.h3d.qqx5.model.signin.data.DailyRewardStatus;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.signin.data.SigninAccumulateRes;
import com.h3d.qqx5.model.signin.data.SigninDailyRes;
import com.h3d.qqx5.model.signin.data.SigninRewardContentRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class SignInPresenter implements SignInInfoListener, SignInContract.Presenter{

    protected static final String TAG = "SignInPresenter";
    private Context context;
    private SignInModuleApi signInModel;
    private VideoRoomView videoModel;
    private SignInContract.View2 view;

    public SignInPresenter(X5BaseApplication context, SignInContract.View2 view) {
        this.context = context;
        signInModel = context.getModuleManager().getModule(SignInModuleApi.class);
        videoModel = context.getModuleManager().getModule(VideoRoomView.class);
        this.view = view;
        // Hands this presenter to the module as its SignInInfoListener, whose onSignInInfo redraws
        // the view. This runs after view is assigned, so even an immediate delivery has a view to
        // draw on.
        signInModel.getDefaultResult(this);
    }

    @Override
    public void refreshAll(final long pstid, boolean showAccuReward, boolean description) {
        final boolean isShowUI = description;
        // Success is ignored here and only failures reach the view. Each failure carries the
        // caller's description flag as isShowUI, so the caller decides whether an error is shown.
        NetworkErrorHandler<SigninRewardContentRes> errorHandler = new NetworkErrorHandler<SigninRewardContentRes>(context, false){

            @Override
            public void handleResult(SigninRewardContentRes info) {
            }

            @Override
            public void showNetworkError(MobileError result) {
                super.showNetworkError(result);
                showSignInError(result,isShowUI);
            }
        };
        signInModel.requestSigninShowInfo(errorHandler,pstid);
    }

    private void showSignInError(MobileError mobileErrorCode, boolean isShowUI){
        view.showSignInError(mobileErrorCode,isShowUI);
    }

    private void refreshSignInView(SigninRewardContentRes signinRewardContentRes){
        Logger2.info(TAG, "refreshSignInView:" + signinRewardContentRes);
        // A null result is skipped with no view call at all. accumulateDays is used both as the
        // daily call's day and as the accumulated call's sign-in count, and showRefresh comes only
        // after both calls.
        if(signinRewardContentRes!=null){
            refreshDailyRewardsView(
                    signinRewardContentRes.content.dailyRewards,
                    signinRewardContentRes.content.isSigninToday,
                    signinRewardContentRes.content.accumulateDays);
            refreshAccumulateRewardsView(
                    signinRewardContentRes.content.accumulateRewards,
                    signinRewardContentRes.content.accumulateDays,
                    signinRewardContentRes.content.totalNum,
                    signinRewardContentRes.content.vipLevel);
            view.showRefresh();
        }
    }

    private void refreshDailyRewardsView(HashMap<Integer, ArrayList<DailySigninReward>> content, boolean isSignin, int day){
        Logger2.debug(TAG,"refreshDailyRewardsView");
        view.showDailyRewards(content,isSignin,day);
    }

    private void refreshAccumulateRewardsView(HashMap<Integer, AccumulateRewardGroup> content, int signinNum, int totalNum, int vipLevel) {
        Logger2.debug(TAG,"refreshAccumulateRewardsView");
        view.showAccumulateRewards(
                toTreeMap(content),
                signinNum,
                totalNum,
                vipLevel);
    }

    /**
     * Copies the map into a TreeMap so groups reach the view in ascending day order; for example,
     * keys 15, 3, 7 come out as 3, 7, 15. A null map stays null rather than becoming empty.
     */
    private TreeMap<Integer,AccumulateRewardGroup> toTreeMap(HashMap<Integer, AccumulateRewardGroup> input){
        TreeMap<Integer,AccumulateRewardGroup> result = null;
        if(!(input == null)){
            result = new TreeMap<>();
            result.putAll(input);
        }
        return result;
    }



    @Override
    public void signInToday(final long pstid) {

        NetworkErrorHandler<SigninDailyRes> errorHandler =
                new NetworkErrorHandler<SigninDailyRes>(context) {

                    @Override
                    public void handleResult(SigninDailyRes signinDailyRes) {
                        // Toasts the outcome first. It then refreshes with false as isShowUI for
                        // any refresh error, and sends a notify request with a null handler for
                        // the same pstid.
                        handleSignInResult(signinDailyRes);
                        refreshAll(pstid,true,false);

                        if (signInModel!=null){
                            signInModel.requestSigninNotify(null,pstid);
                        }

                    }
                };
        signInModel.requestSigninToday(errorHandler,pstid);

    }


    private void handleSignInResult(SigninDailyRes signinDailyRes){
        // A null context stops here before any status is read, so there is no toast and no
        // behaviour record. Status is an int compared with enum ordinals. SDRS_Succ records
        // "sign_in" as a success; any other code records "sign_in_resultcode_" plus the number, so
        // status 4 gives "sign_in_resultcode_4".
        if(context == null){
            return;
        }else if(signinDailyRes.status == DailyRewardStatus.SDRS_Succ.ordinal()){
            UserBehavior.recordUserAction("sign_in",true,false,0L,null);
            SystemNotifier.showToastAtPosition(context, "签到成功", true, SystemNotifier.ToastPosition.Center,60);
        }else if(signinDailyRes.status == DailyRewardStatus.SDRS_Done.ordinal()){
            UserBehavior.recordUserAction("sign_in_resultcode_" + signinDailyRes.status,false,false,0L,null);
            SystemNotifier.showToastAtPosition(context, "今日已签到", true, SystemNotifier.ToastPosition.Center,60);
        }else {
            // Any status other than success or already-signed-in is shown as a connection failure
            // with a retry prompt.
            UserBehavior.recordUserAction("sign_in_resultcode_" + signinDailyRes.status,false,false,0L,null);
            SystemNotifier.showConnectFailedRetryToast(context);
        }
    }

    private void handleAccumulateResult(SigninAccumulateRes res){
        // Logs before the null-context check, so res must be non-null even when nothing else runs.
        Logger2.debug(TAG, "getSigninAccumulateRewardsTips "+res.status);
        if (context == null) {
            return;
        }

        if (res.status == AccumulateRewardStatus.SARS_Succ.ordinal()) {
            UserBehavior.recordUserAction("sign_in_get_rewards",true,false,0L,null);
            if(res.content !=null && res.content.accumulateRewards!=null){
                // Looks up the group for the claimed day in the returned map; if that day is
                // absent, the view receives null. Nothing is shown when content or its map is
                // null.
                AccumulateRewardGroup accumulateRewardGroup = res.content.accumulateRewards.get(res.day);
                view.showAccumulateReward(accumulateRewardGroup);
            }
        } else if(res.status == AccumulateRewardStatus.SARS_Done.ordinal()) {
            UserBehavior.recordUserAction("sign_in_get_rewards_resultcode_" + res.status, false, false, 0L, null);
            SystemNotifier.showToastAtPosition(context,"今日已领取",true,SystemNotifier.ToastPosition.Center,60);
        } else {
            // Same pattern as handleSignInResult: the failure action name embeds the numeric
            // status, and unknown codes show the retry toast.
            UserBehavior.recordUserAction("sign_in_get_rewards_resultcode_" + res.status, false, false, 0L, null);
            SystemNotifier.showConnectFailedRetryToast(context);
        }
    }

    @Override
    public void getReward(final int day, final long pstid) {
        NetworkErrorHandler<SigninAccumulateRes> errorHandler =
                new NetworkErrorHandler<SigninAccumulateRes>(context) {

                    @Override
                    public void handleResult(SigninAccumulateRes signinAccumulateRes) {
                        handleAccumulateResult(signinAccumulateRes);
                        // Mirrors signInToday: the outcome is handled first, then a refresh with
                        // silent errors, then a notify request for the same pstid.
                        refreshAll(pstid,true,false);
                        if (signInModel!=null){
                            signInModel.requestSigninNotify(null,pstid);
                        }
                    }
                };
        signInModel.requestAccumulateRewards(day,errorHandler,pstid);
    }


    @Override
    public void signIn(int day) {
        // Only stores the day on the video room module; no request is sent.
        videoModel.setSignInDay(day);
    }

    public void refreshView() {
        signInModel.clearDailyContent();
    }

    @Override
    public void onSignInInfo(SigninRewardContentRes info) {
        refreshSignInView(info);
    }

    @Override
    public void release() {
        Logger2.debug(TAG, "onDestroy");
        // Clears the module's daily content before detaching the view, so the module no longer
        // holds it after this presenter is released.
        refreshView();
        view = EmptySignInView.INSTANCE;
    }

}
