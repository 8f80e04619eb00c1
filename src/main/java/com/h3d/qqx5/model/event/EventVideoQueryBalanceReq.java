/*
 * Carries five strings and three further fields under EVENT_VIDEO_QUERY_BALANCE_REQ. Indexes 1 to
 * 6 match EventMobileQueryDiamond by name and index, with count and firstSave added at 7 and 8.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

/**
 * @brief 查询钻石数
 */
public class EventVideoQueryBalanceReq extends Message2{

    public EventVideoQueryBalanceReq(){
    }

    /**
     * Unlike in EventMobileQueryDiamond, these Strings have no initializer and start as null.
     */
    @ProtoField(index = 1)
    public String openId;  //openid

    @ProtoField(index = 2)
    public String openKey; //openkey

    @ProtoField(index = 3)
    public String payToken; //pay_token

    @ProtoField(index = 4)
    public String platform; //pf

    @ProtoField(index = 5)
    public String platformKey; //pf_key

    @ProtoField(index = 6)
    public int saveNum; //save_num

    @ProtoField(index = 7)
    public int count;//count
    
    @ProtoField(index = 8)
    public boolean firstSave = false; //是否为第一次充值

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_VIDEO_QUERY_BALANCE_REQ;
	}

}
