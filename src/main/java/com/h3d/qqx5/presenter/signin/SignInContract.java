/*
 * Groups the sign-in presenter and view interfaces. The presenter signs in for today, claims
 * accumulated rewards for a day, refreshes everything for a pstid and records a chosen day. The
 * view shows daily rewards keyed by Integer, accumulated groups in a sorted TreeMap, a single
 * claimed group, errors with a flag for whether to show UI, and a final refresh signal.
 */
package com.h3d.qqx5.presenter.signin;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.DailySigninReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class SignInContract {

    public interface Presenter extends Releasable{
        void signIn(int day);

        void refreshAll(long pstid, boolean showAccuReward, boolean description);

        void signInToday(long pstid);

        void getReward(int day, long pstid);
    }

    public interface View2 extends BaseView{

        void showDailyRewards(HashMap<Integer, ArrayList<DailySigninReward>> content, boolean isSignin, int day);

        void showAccumulateRewards(TreeMap<Integer, AccumulateRewardGroup> content, int signinNum, int totalNum, int vipLevel);

        void showSignInError(MobileError mobileErrorCode, boolean isShowUI);

        void showAccumulateReward(AccumulateRewardGroup accumulateRewardGroup);

        void showRefresh();
    }

}
