/*
 * Holds fields at indexes 1 to 5 laid out like EventMobileQueryDiamondRes. It adds result and
 * balance at 6 and 7, which are declared after the methods, and all fields start at Java defaults.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

/**
 * @brief 查询钻石返回
 */
public class EventVideoQueryBalanceRes extends Message2{
    /**    
    *@brief 查询状态 
    */
    @ProtoField(index = 1)
    public int res;
    
    /**    
    *@brief 查询返回消息 
    */
    @ProtoField(index = 2)
    public String msg;
    
    @ProtoField(index = 3)
    public  int total;

    @ProtoField(index = 4)
    public int present;
    
    /**    
    *@brief 是否为第一次充值 
    */
    @ProtoField(index = 5)
    public boolean firstSave;

    
	/**
	 * Prints only the fields at indexes 1 to 5; result and balance are not included in the output.
	 */
	@Override
	public String toString() {
		return "CEventVideoQueryBalanceRes [res=" + res + ", msg=" + msg
				+ ", m_total=" + total + ", m_present=" + present
				+ ", m_firstsave=" + firstSave + "]";
	}
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_VIDEO_QUERY_BALANCE_RES;
	}

	@ProtoField(index = 6)
	public int result;

	@ProtoField(index = 7)
	public int balance;
}
