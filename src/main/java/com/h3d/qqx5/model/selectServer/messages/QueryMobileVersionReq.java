/*
 * Pre-login request that sends the client's version string and protocol version under
 * MOBILE_QUERY_VERSION_ID. Its matching reply type is QueryMobileVersionRes.
 */
package com.h3d.qqx5.model.selectServer.messages;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 登录前查询版本信息
 * */
public class QueryMobileVersionReq extends Message2 {

    @ProtoField(index = 1)
    public String clientVersion;

    // 协议版本
    @ProtoField(index = 2)
    public Integer protocolVersion;


    /**
     * protocolVersion is a boxed Integer, so it may be null, unlike an int field, which starts at
     * 0.
     */
    @Override
    public int getMessageId() {
        return EventIds.MOBILE_QUERY_VERSION_ID;
    }

}
