/*
 * Request for one service zone's information. Its only payload is zoneId in wire field 1, sent
 * under GET_SERVICE_ZONE_INFO_REQ.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 获取服务区信息
 */
public class CEventGetServiceZoneInfoReq extends Message2 {

    @ProtoField(index = 1)
    public int zoneId; //分区ID

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public int getMessageId() {
        return ServiceMessageIds.GET_SERVICE_ZONE_INFO_REQ;
    }
}
