/*
 * Holds ten int fields under EVENT_QUERY_RETURN_CARD_INFO_RES, the id one above
 * EventQueryReturnCardInfoReq's. Each reads 0 until set, and toString prints them in index order
 * with snake_case labels.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventQueryReturnCardInfoRes extends Message2  {
	/**
	 * The time fields here (roleCreateTime, firstRelationTime, firstMarryTime) are int, not long
	 * like time in EventEditRoleReq and EventRankItem, so they hold at most 2147483647.
	 */
	@ProtoField(index = 1)
	public int roleCreateTime;
    
    @ProtoField(index = 2)
    public int relationNum;
    
    @ProtoField(index = 3)
    public int firstRelationTime;
    
    @ProtoField(index = 4)
    public int firstMarryTime;
    
    @ProtoField(index = 5)
    public int perpetualDressNum;
    
    @ProtoField(index = 6)
    public int perpetualNosaleNum;
    
    @ProtoField(index = 7)
    public int perpetualPetNum;
    
    @ProtoField(index = 8)
    public int perpetualVehicalNum;
    
    @ProtoField(index = 9)
    public int achvPoint;
    
    @ProtoField(index = 10)
    public int titleNum;

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_QUERY_RETURN_CARD_INFO_RES;
	}
	@Override
	public String toString() {
		return "EventQueryReturnCardInfoRes [role_create_time=" + roleCreateTime + ", relation_num=" + relationNum
				+ ", first_relation_time=" + firstRelationTime + ", first_marry_time=" + firstMarryTime
				+ ", perpetual_dress_num=" + perpetualDressNum + ", perpetual_nosale_num=" + perpetualNosaleNum
				+ ", perpetual_pet_num=" + perpetualPetNum + ", perpetual_vehical_num=" + perpetualVehicalNum
				+ ", achv_point=" + achvPoint + ", title_num=" + titleNum + "]";
	}
}
