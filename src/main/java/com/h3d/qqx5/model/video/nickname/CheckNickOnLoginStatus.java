package com.h3d.qqx5.model.video.nickname;

/**
 * 登录时昵称检查的结果
 */
public enum CheckNickOnLoginStatus {
    /**
     * 登录时检查成功
     */
    CNOLS_Succ,
    /**
     * 登录时检查失败
     */
    CNOLS_Fail,
    /**
     * 登录时检查未知失败
     */
    CNOLS_Fail_Unknown,
    /**
     * 登录时检查无视频直播账号
     */
    CNOLS_Fail_No_Video_Account,
}
