/*
 * Lists login states, each with an integer code: 1 for success, 0 while logging in, and -1 to -10
 * for failures and logouts.
 */
package com.h3d.qqx5.model.login;

public enum LoginStatus {

    login_status_change_server_logout(-10),

    login_status_multidevice_loginout(-9),

    login_status_time_out_failed(-8),

    login_status_loginout(-7),

    login_status_other_error(-6),//其他错误

    login_status_exception(-5),

    login_status_getArea_failed(-4),

    login_status_login_failed(-3),

    login_status_net_failed(-2),

    login_status_authorize_failed(-1),

    login_status_loging(0),

    login_status_success(1);//登录成功

    /**
     * Public and not final, so any code can change a constant's stored value.
     */
    public int code;

    private LoginStatus(int c) {
        code = c;
    }

}
