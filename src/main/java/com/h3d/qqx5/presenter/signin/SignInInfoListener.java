/*
 * Callback that delivers sign-in reward content to a registered listener.
 */
package com.h3d.qqx5.presenter.signin;

import com.h3d.qqx5.model.signin.data.SigninRewardContentRes;

/**
 * 签到功能界面接口
 */
public interface SignInInfoListener {
    void onSignInInfo(SigninRewardContentRes info);
}
