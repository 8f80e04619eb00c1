/*
 * Enumerates generic result codes, each constant holding a fixed int from 0 to 4 that getCode
 * returns.
 */
package com.h3d.qqx5.model.personcenter.event;

public enum PbResult{/* 通用返回码*/
    PBR_Success(0), /* 成功*/
    PBR_Failed(1), /* 一般错误*/
    PBR_Timeout(2), /* 超时*/
    PBR_Interanl(3), /* 服务器内部错误*/
    PBR_ServerBusy(4); /* 服务器正忙*/

    private final int code;

    private PbResult(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

}
