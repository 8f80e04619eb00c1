/*
 * Lists proxy result codes, each holding an int value, and maps a value back to its constant with
 * fromValue. Every constant here uses the int constructor, so values are the explicit numbers from
 * -19 to 0, with -14 skipped. The other two constructors derive a value from Counter or from
 * another constant.
 */
package com.h3d.qqx5.model.login;

public enum ProxyResult {

    /**
     * 经纪人返回消息枚举定义
     */
    PROXY_FAIL_PLAYER_TRANSFER_BANED(-19), // 角色转移被封禁
    PROXY_FAIL_ERROR_ANDROID_MD5(-18), // 客户端MD5未通过验证
    PROXY_FAIL_ACCESS_SERVER(-17), // 客户端接入错误
    PROXY_FAIL_ERROR_LOGIC_VERSION(-16), // 逻辑版本错误,请更新到最新版本
    PROXY_FAIL_ERROR_VERSION(-15), // 客户端版本号错误
    PROXY_FAIL_QUERY_LIVE_INFO_SERVER(-13), // 查询直播服务器链接信息的时候失败
    PROXY_FAIL_QUERY_USER_SERVER(-12),
    PROXY_FAIL_SIG_VERIFY(-11),
    PROXY_FAIL_QUERY_SO_QUICK(-10),
    PROXY_FAIL_INVALID_ZONEID(-9), // 无效的分区id

    PROXY_RECONNECT_VERIFY_FAIL(-8), // 重连时验证失败
    Connect_proxy_failure(-7), // 连接经纪人失败
    Connect_proxy_success(-6), // 连接经纪人成功
    PROXY_FAIL_ROUTER_BROKEN(-5),
    PROXY_FAIL_AUTHORITY(-4), // 验证没通过(通用失败)
    PROXY_FAIL_SERVER_BUSY(-3), // 服务器忙(超出服务器性能负荷)
    PROXY_FAIL_INVALIDE_ROOMID(-2), // 房间ID错误
    PROXY_FAIL_UNKNOW(-1), // 未知错误
    PROXY_RES_SUCCESS(0);

    private final int value;

    /**
     * Holds the next automatic value in a nested class, because an enum constructor cannot read
     * the enum's own non-constant static fields.
     */
    private static class Counter {
        private static int next = 0;
    }

    public final int getValue() {
        return value;
    }

    public static ProxyResult fromValue(int value) {

        ProxyResult[] constants = ProxyResult.class.getEnumConstants();
        // Fast path: uses the value as an array index when it is in range and the constant there
        // has that value. With these 19 constants only 0 passes the range test, and constants[0]
        // holds -19, so every lookup falls to the loop.
        if (value < constants.length && value >= 0 && constants[value].value == value) {
            return constants[value];
        }
        // Linear scan; fromValue(-14) finds no match and reaches the throw.
        for (ProxyResult variant : constants) {
            if (variant.value == value) {
                return variant;
            }
        }
        throw new IllegalArgumentException("No enum "
                + ProxyResult.class + " with value "
                + value);
    }


    private ProxyResult() {
        // Takes the counter value, then advances it, so the constant after -3 would get -2.
        value = Counter.next++;
    }


    private ProxyResult(int value) {
        this.value = value;
        // Records value + 1 so a following no-argument constant would get the next number; after
        // -19 it would be -18.
        Counter.next = value + 1;
    }


    private ProxyResult(ProxyResult value) {
        this.value = value.value;
        // Copies another constant's value and moves the counter one past it, as the int
        // constructor does.
        Counter.next = this.value + 1;
    }

}
