/*
 * One room inside a service zone: an id, a type code (1 public, 2 private), a name, an online
 * count, a live start time and an anchor id, decoded from wire fields 1 to 6.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 客服服务区内的房间信息
 */
public class ServiceRoom {
	@ProtoField(index = 1)
	public int roomId;        //房间号
	@ProtoField(index = 2)
	public int roomType;    //房间类型（1：公共客服房，2：私密客服房）
	@ProtoField(index = 3)
	public String roomName; //房间名
	@ProtoField(index = 4)
	public int onlineCount; //当前在线人数
	@ProtoField(index = 5)
	public int startLiveTime;     //开播时间
    /**
     * isTitle has no ProtoField, so decoding never sets it. It starts false and changes only when
     * code assigns it.
     */
    public boolean isTitle = false;  // 判断是否为标题
	@ProtoField(index = 6)
	public long anchorId;//主播ID

	public String toString()
	{
		return "ServiceRoom{" +
				"m_room_id=" + roomId +
				", m_room_type=" + roomType +
				", m_room_name='" + roomName + '\'' +
				", m_online_count=" + onlineCount +
				", m_start_live_time=" + startLiveTime +
                ", isTitle=" + isTitle +
				", m_anchor_id=" + anchorId +
				'}';
	}
}
