package com.h3d.qqx5.model.login;

/**
 * Implementations decide from the two flags alone; no account data is passed in.
 */
public interface LoginChecker {

    /**
     * 校验是否允许登陆
     *
     * @param limitVideo 是否限制视频
     * @param onlyPlay   是否只玩游戏
     * @return 是否允许，允许返回true，否则返回false
     */
    boolean isAllowed(boolean limitVideo, boolean onlyPlay);
}
