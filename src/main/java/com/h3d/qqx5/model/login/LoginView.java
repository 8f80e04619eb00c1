/*
 * Declares the login module's contract with the rest of the app. It covers queries on connection,
 * waiting, failure, timeout and kick state, and server and role lists. It also covers account and
 * video account data, listeners for login status and errors, and the start, cancel, enter-game and
 * logout steps.
 */
package com.h3d.qqx5.model.login;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.info.RoomProxyInfo;
import com.h3d.qqx5.info.UserLogin;
import com.h3d.qqx5.model.common.ServerAddress;
import com.h3d.qqx5.model.video.QueryVideoAccountInfoRes;
import com.h3d.qqx5.model.selectServer.ServerInfo;
import com.h3d.qqx5.model.video.nickname.event.CEventCheckNickOnLoginRes;

import java.util.ArrayList;
import java.util.List;

public interface LoginView extends Module {

    boolean isConnected();

    void retry();

    boolean isWaiting();

    boolean isLoginFailed();

    /**
     * 接口说明：登录超时失败
     *
     * @return true:登录超时
     * false:未登录超时
     */
    boolean isTimeout();

    /**
     * 接口说明：被服务器Kick
     *
     * @return true:已被Kick
     * false:未被Kick
     */
    boolean isKicked();

    /**
     * 接口说明:刷新
     */
    void refresh();

    /**
     * 接口说明:设置列表
     */
    void setServerList(List<ServerAddress> serverList);

    /**
     * Enables or disables login; the next method does the same and also passes a message string.
     */
    void setLoginEnabled(boolean enable);

    void setLoginEnabledWithMessage(boolean enable, String msg);

    /**
     * Takes the same MobileLoginError type as addErrorListener.
     */
    void setErrorListener(MobileLoginError error);

    /**
     * 接口说明:设置登陆状态
     */
    void setLoginStatus(LoginStatus loginStatus);

    /**
     * 接口说明:添加状态
     */
    void addLoginStatusListener(LoginStatus loginStatus);

    /**
     * 接口说明:添加错误信息
     */
    void addErrorListener(MobileLoginError error);

    /**
     * 接口说明:登陆界面是否展示
     */
    void setVisible(boolean visible);

    void setLoading(boolean loading);

    /**
     * 接口说明:重连
     */
    void setReconnecting(boolean reconnecting);

    /**
     * 接口说明:是否准备好
     */
    boolean isReady();

    /**
     * 接口说明:登陆重置
     */
    void reset();

    /**
     * Takes the whole UserLogin account object, which getAccount returns.
     */
    void setServerInfo(UserLogin userLogin);

    /**
     * Takes RoomProxyInfo, the same type used by addRole, setRoleInfo and the role getters.
     */
    void removeRole(RoomProxyInfo roletInfo);

    /**
     * 接口说明:移除登陆状态
     */
    void removeLoginStatusListener(LoginStatus loginStatus);

    /**
     * 接口说明:设置角色信息
     */
    void setRoleInfo(RoomProxyInfo roletInfo);

    /**
     * 接口说明:添加角色
     */
    void addRole(RoomProxyInfo roleInfo);

    /**
     * 接口说明:得到角色信息
     */
    ArrayList<RoomProxyInfo> getRoles();

    /**
     * 获取当前账号
     *
     * @return account data
     */
    UserLogin getAccount();

    /**
     * 接口说明:获取角色列表
     */
    ArrayList<RoomProxyInfo> getRoleList();

    /**
     * 接口说明:获取当前登陆的玩家角色信息
     */
    RoomProxyInfo getCurrentRole();

    /**
     * 接口说明:开始登陆
     */
    void startLogin();

    /**
     * 接口说明:结束登陆
     */
    void cancelLogin();

    /**
     * 接口说明:进入游戏
     */
    void enterGame();

    /**
     * 接口说明:Logout
     */
    void logout();

    /**
     * Returns ServerInfo entries, while setServerList takes ServerAddress entries, so the list
     * that goes in is not the type that comes out.
     */
    List<ServerInfo> getServerList();

    /**
     * Separate from getCurrentRole, though both return RoomProxyInfo.
     */
    RoomProxyInfo getSelectedRole();

    boolean isSelectingRole();

    boolean isAutoLogin();

    boolean isMobile();

    /**
     * The handler is typed for nickname-check replies, while loginWithCallback takes one typed for
     * video account replies.
     */
    void setVideoCallback(NetworkErrorHandler<CEventCheckNickOnLoginRes> videoCallBack);

    /**
     * 登录视频
     */
    void loginWithCallback(NetworkErrorHandler<QueryVideoAccountInfoRes> videoCallBack, String pUin, String pOpenId);

    /**
     * 设置用户信息
     */
    void setAccountInfo(QueryVideoAccountInfoRes accountInfo);

    /**
     * Takes a LoginModule.GiftStatusListener; LoadingView2 uses the same method name for an ads
     * listener.
     */
    void setAnchorData(LoginModule.GiftStatusListener giftStatusListener);


    /**
     * set player's listener
     *
     * @param uinListener the listener
     */
    void setPlayerCallback(LoginModule.UinListener uinListener);


    /**
     * Pairs a server given as a string with an integer status code.
     */
    void setServerStatus(String server, int code);
}
