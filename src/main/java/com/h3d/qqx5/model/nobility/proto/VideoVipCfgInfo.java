/*
 * Configuration for one nobility level, decoded from NobilityConfigRes: the level code, two price
 * lists and the privileges that level grants. NobilityConverter.toConfigInfos copies vipLevel,
 * both lists and several privilege fields into a NobilityInfo. The initializers give zero or false
 * starting values to every privilege field.
 */
package com.h3d.qqx5.model.nobility.proto;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class VideoVipCfgInfo {
	// 贵族等级
	@ProtoField(index = 1)	
	public int vipLevel;
	
	/**
	 * Becomes NobilityInfo.normalItems in reversed order.
	 */
	@ProtoField(index = 2)	
	public ArrayList<SinglePriceInfo> singlePriceList;
	
	/**
	 * Becomes NobilityInfo.advancedItems in reversed order.
	 */
	@ProtoField(index = 3)	
	public ArrayList<SinglePriceInfo> fullPriceList;
	
	// 进入房间欢迎玩家类型
	@ProtoField(index = 4)	
	public int enterBroadcastType = 0;
	
	// 可免费发啸次数
	@ProtoField(index = 5)	
	public int freeWhistleCount = 0;
	
	// 可创建房间人数，额外加成
	@ProtoField(index = 6)	
	public int extraRoomCapacity = 0;
	
	/**
	 * Copied into NobilityInfo.frequency.
	 */
	@ProtoField(index = 7)	
	public int crowdIntoRoomCnt = 0;
	
	// 是否隐身
	@ProtoField(index = 8)	
	public boolean invisible = false;
	
	// 礼物池增量万分比
	@ProtoField(index = 9)	
	public int giftPoolAddition = 0;
	
	// 是否免疫禁言
	@ProtoField(index = 10)	
	public int immuneForbidTalk = 0;
	
	// 附赠主播收益百分比
	@ProtoField(index = 11)	
	public float attachedWageRate = 0.0f;
	
	// 是否全平台播报进入
	@ProtoField(index = 12)	
	public boolean enterBroadcastAllRoom = false;

	// 免费超级喇叭个数
	@ProtoField(index = 13)
	public int freeSuperStartHornCount = 0;

	// 拉人上麦添加次数
	@ProtoField(index = 14)	
	public int freeTakeSeatCount = 0;
	
	/**
	 * Copied into NobilityInfo.extra.
	 */
	@ProtoField(index = 15)
	public int seatPoolHeight = 0;

	/**
	 * Lists every scalar field but neither price list.
	 */
	@Override
	public String toString() {
		return "VideoVipCfgInfoForClient [vip_level=" + vipLevel
				+ ", enter_broadcast_type=" + enterBroadcastType
				+ ", free_whistle_count=" + freeWhistleCount
				+ ", extra_room_capacity=" + extraRoomCapacity
				+ ", crowd_into_room_cnt=" + crowdIntoRoomCnt + ", invisible="
				+ invisible + ", gift_pool_addition=" + giftPoolAddition
				+ ", immune_forbid_talk=" + immuneForbidTalk
				+ ", attached_wage_rate=" + attachedWageRate
				+ ", enter_broadcast_all_room=" + enterBroadcastAllRoom
				+ ", free_super_start_horn_count=" + freeSuperStartHornCount
				+ ", free_take_seat_count=" + freeTakeSeatCount
				+ ", seat_pool_heigth=" + seatPoolHeight + "]";
	}
}
