/*
 * Lists connection outcomes with fixed integer codes 0 to 5, and counts both a first connect and a
 * successful reconnect as connected.
 */
package com.h3d.qqx5.framework.callcenter;

public enum ConnStatus {
    CONNECTED(0),              // 已经连接
    CNNT_FAILED(1),             // 连接错误
    TIME_OUT(2),                //连接超时
    RE_CNNTED(3),               //重新连接成功
    LOGOUT_SUCCSESS(4),         //退出成功
    LOGOUT_FAILED(5)            //退出失败
    ;
    
    public int code;
    
    ConnStatus(int code){
        this.code=code;
    }
    
    public static boolean isConnected(ConnStatus status) {
        return status == CONNECTED || status == RE_CNNTED;
    }
}
