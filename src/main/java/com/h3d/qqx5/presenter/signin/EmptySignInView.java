/*
 * No-op sign-in view whose five callbacks ignore every argument. SignInPresenter switches to the
 * shared INSTANCE on release, so network callbacks that finish afterwards call into this object
 * instead of a destroyed screen.
 */
package com.h3d.qqx5.presenter.signin;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.DailySigninReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class EmptySignInView implements SignInContract.View2 {

    public static final EmptySignInView INSTANCE = new EmptySignInView();
    @Override
    public void showDailyRewards(HashMap<Integer, ArrayList<DailySigninReward>> content, boolean isSignin, int day) {
    }

    @Override
    public void showAccumulateRewards(TreeMap<Integer, AccumulateRewardGroup> content, int accuSigninNum, int accuTotalNum, int vipLevel2Open) {

    }

    @Override
    public void showSignInError(MobileError mobileErrorCode, boolean description) {
    }

    @Override
    public void showAccumulateReward(AccumulateRewardGroup accumulateRewardGroup) {

    }

    @Override
    public void showRefresh() {

    }
}
