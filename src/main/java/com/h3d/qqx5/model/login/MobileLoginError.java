/*
 * Lists mobile login outcomes, each with an integer code from 0 for success up to 17, and maps a
 * code back to the name of its constant.
 */
package com.h3d.qqx5.model.login;

public enum MobileLoginError {
    MOBILE_LOGIN_SUCCESS(0), //没有错误

    MOBILE_LOGIN_ERROR_NETWORK(1),              // 网络不可用

    MOBILE_LOGIN_ERROR_NOROLE(2),               // 没有创建角色

    MOBILE_LOGIN_ERROR_SIGNATURE(3),            // 签名失败

    MOBILE_LOGIN_ERROR_KICK(4),                 // 被服务器踢了

    MOBILE_LOGIN_ERROR_UNKNOWN(5),              // 未知错误

    MOBILE_LOGIN_ERROR_NOT_ACTIVATE(6),         // 未激活

    MOBILE_LOGIN_ERROR_GAME_SERVER_CLOSE(7),    // 服务器暂时关闭

    MOBILE_LOGIN_ERROR_EDIT_ROLE_FAILED(8),     // 服务器编辑角色失败

    MOBILE_LOGIN_ERROR_LOAD_ACCOUNT_FAILED(9),  // 服务器加载账号信息失败

    MOBILE_LOGIN_ERROR_PC_TRANSFORM_SERVER(10),

    MOBILE_LOGIN_ERROR_NO_PLAYER(11),

    MOBILE_LOGIN_ERROR_RECONNECT_FAIL(12),

    MOBILE_LOGIN_ERROR_SERVER_BUSY(13), // 服务器拥挤，请待会再试

    MOBILE_LOGIN_ERROR_HAD_LOGINED(14), // 您的帐号已经登录

    MOBILE_LOGIN_ERROR_SERVER_MAINTAIN(15), // 服务器正常维护中

    MOBILE_LOGIN_ERROR_FULL_CHANNEL(16), // 频道人数爆满

    MOBILE_LOGIN_ERROR_LOAD_ITEM_FAIL(17);// 加载背包失败

    /**
     * Public and not final, so reassigning it changes the name getErrorName returns for that
     * constant.
     */
    public int code;

    private MobileLoginError(int c) {
        code = c;
    }

    /**
     * Looks the name up by the numeric code rather than using the enum's own name, so the result
     * depends on the switch cases below. For example, MOBILE_LOGIN_ERROR_KICK has code 4 and
     * yields "MOBILE_LOGIN_ERROR_KICK".
     */
    public String getErrorName() {
        // Stays null unless a case matches, so codes 0, 16 and 17 return null, as
        // MOBILE_LOGIN_SUCCESS does.
        String name = null;
        switch (code) {
            case 1:
                name = "MOBILE_LOGIN_ERROR_NETWORK";
                break;
            case 2:
                name = "MOBILE_LOGIN_ERROR_NOROLE";
                break;
            case 3:
                name = "MOBILE_LOGIN_ERROR_SIGNATURE";
                break;
            case 4:
                name = "MOBILE_LOGIN_ERROR_KICK";
                break;
            case 5:
                name = "MOBILE_LOGIN_ERROR_UNKNOWN";
                break;
            case 6:
                name = "MOBILE_LOGIN_ERROR_NOT_ACTIVATE";
                break;
            case 7:
                name = "MOBILE_LOGIN_ERROR_GAME_SERVER_CLOSE";
                break;
            case 8:
                name = "MOBILE_LOGIN_ERROR_EDIT_ROLE_FAILED";
                break;
            case 9:
                name = "MOBILE_LOGIN_ERROR_LOAD_ACCOUNT_FAILED";
                break;
            case 10:
                name = "MOBILE_LOGIN_ERROR_PC_TRANSFORM_SERVER";
                break;
            case 11:
                name = "MOBILE_LOGIN_ERROR_NO_PLAYER";
                break;
            case 12:
                name = "MOBILE_LOGIN_ERROR_RECONNECT_FAIL";
                break;
            case 13:
                name = "MOBILE_LOGIN_ERROR_SERVER_BUSY";
                break;
            case 14:
                name = "MOBILE_LOGIN_ERROR_HAD_LOGINED";
                break;
            case 15:
                name = "MOBILE_LOGIN_ERROR_SERVER_MAINTAIN";
                break;
            // Codes with no case fall through here and leave name null.
            default:
                break;
        }
        return name;
    }
}
