/*
 * Defines the message ids for the dynamic update check request and its response.
 */
package com.h3d.qqx5.model.checkupdate;

public class CheckDynamicUpdateIds {
    /**
     * 检查动态升级 请求
     */
    public static final int CHECK_DYNAMIC_UPDATE_REQ = 41512;
    /**
     * 检查动态升级 响应
     */
    public static final int CHECK_DYNAMIC_UPDATE_RES = 41513;
}
