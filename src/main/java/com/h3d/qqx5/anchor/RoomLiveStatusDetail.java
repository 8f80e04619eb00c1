/*
 * Carries the detailed live state of a room: fields tagged 1 to 48 mirror the
 * VideoRoomLiveStatusDetail struct, and a group of untagged public fields at the end holds further
 * values. The tagged fields are declared out of index order, so match a field to the struct by its
 * annotation rather than its position. splitScreenInfo, anchorUrlMap and definitionVids start as
 * new empty objects, while every other object field starts null.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

// 原协议：struct VideoRoomLiveStatusDetail
public class RoomLiveStatusDetail {
	@ProtoField(index = 23)
	public int serverId;

	/**
	 * Null until assigned, unlike the anchorUrlMap and definitionVids maps declared at the end.
	 */
	@ProtoField(index = 24)
	public HashMap<Integer, Integer> extraVid;
	
	/**
	 * Null until assigned; toString prints it through its own toString inside this class's log
	 * line.
	 */
	@ProtoField(index = 19)
	public AnchorListData impression;
	
	@ProtoField(index = 1)
	public int vid;
	
	@ProtoField(index = 2)
	public long anchorPstid;
	
	@ProtoField(index = 3)
	public int startTime;
	
	@ProtoField(index = 4)
	public int sex; // 主播性别
	
	@ProtoField(index = 5)
	public String name; // 直播间的名字
	
	@ProtoField(index = 6)
	public String description; // 直播间的描述
	
	@ProtoField(index = 7)
	public int popularity; // 直播间的人气
	
	@ProtoField(index = 8)
	public int startlight; // 主播拥有的星光
	
	@ProtoField(index = 9)
	public String place; // 主播所在地
	
	@ProtoField(index = 10)
	public int followed; // 主播被关注人数
	
	@ProtoField(index = 11)
	public String deputyAnchorName; // 副主播名字
	
	@ProtoField(index = 12)
	public String deputyAnchorZoneName; // 副主播区域
	
	@ProtoField(index = 13)
	public long deputyAnchorId; // 副主播pstid
	
	@ProtoField(index = 14)
	public int talentShowRank; // 才艺表演排名
	
	@ProtoField(index = 15)
	public boolean starAnchor; // 是否参加明星主播活动
	
	/**
	 * vid2 is tagged 17 and the next field 16, one of several places where declaration order and
	 * index differ.
	 */
	@ProtoField(index = 17)
	public int vid2;
	
	@ProtoField(index = 16)
	public int pkWinnerOrder;
	
	@ProtoField(index = 18)
	public int starlightNeeded;
	
	@ProtoField(index = 20)
	public int twoweekStarlight;
	
	@ProtoField(index = 21)
	public int anchorType;
	
	/**
	 * level (index 22) and anchorLevel (index 30) are distinct wire fields.
	 */
	@ProtoField(index = 22)
	public int level;
	
	/**
	 * CDN儿子URL
	 **/
	@ProtoField(index = 25)
	public String anchorUrl;
	
	@ProtoField(index = 26)
	public boolean isAnchorWithDanceMark;
	
	/**
	 * 对应m_room_server_id，房间服务器id
	 */
	@ProtoField(index = 27)
	public int roomServerId;
	
	/**
	 * Starts as a fresh SplitScreenInfo, so a newly constructed instance never has it null.
	 */
	@ProtoField(index = 28)
	public SplitScreenInfo splitScreenInfo = new SplitScreenInfo();
	
	/**
	 * 对应m_is_anchor_pk_anchor，是否是主播和主播pk的主播
	 */
	@ProtoField(index = 29)
	public boolean isAnchorPkAnchor;
	
	/**
	 * 主播等级
	 * 对应m_anchor_level
	 */
	@ProtoField(index = 30)
	public int anchorLevel;
	
	/**
	 * 主播经验值
	 * 对应m_anchor_exp
	 */
	@ProtoField(index = 31)
	public int anchorExp;
	
	/**
	 * 升级所需经验值
	 * 对应m_anchor_levelup_exp
	 */
	@ProtoField(index = 32)
	public int anchorLevelupExp;
	
	/**
	 * 是否触发了瓶颈
	 * 对应m_is_bottleneck
	 */
	@ProtoField(index = 33)
	public boolean isBottleneck;
	
	/**
	 * 当前经验瓶颈值
	 * 对应m_bottleneck_count
	 */
	@ProtoField(index = 34)
	public int bottleneckCount;
	
	/**
	 * 对应m_bottleneck_need_count
	 */
	@ProtoField(index = 35)
	public int bottleneckNeedCount;
	
	/**
	 * 对应m_bottleneck_gift_ID
	 */
	@ProtoField(index = 36)
	public int bottleneckGiftId;
	
	/**
	 * 经验加成百分比，对应m_buff_percent
	 */
	@ProtoField(index = 37)
	public int buffPercent;
	
	/**
	 * 当日星光兑换经验的剩余经验值
	 * 对应m_starlight_rest_exp_today
	 */
	@ProtoField(index = 38)
	public int starlightRestExpToday;
	
	/**
	 * 当日梦想礼物兑换经验的剩余经验值，
	 * 对应m_dream_gift_rest_exp_today
	 */
	@ProtoField(index = 39)
	public int dreamGiftRestExpToday;
	
	/**
     * 主播徽章
	 * 对应m_anchor_badge
     */
	@ProtoField(index = 40)
	public int anchorBadge;
	
	/**
	 * 对应m_lucky_draw_rest_exp_tody
	 */
	@ProtoField(index = 41)
	public int luckyDrawRestExpToday;

	/**
	 * Maps an int key to an IntPair of two wire ints; null until assigned.
	 */
	@ProtoField(index = 42)
	public HashMap<Integer, IntPair> anchorPairs;

	@ProtoField(index = 43)
	public int extraCount;

	@ProtoField(index = 44)
	public boolean extraFlag;

	@ProtoField(index = 45)
	public int anchorScore;

	@ProtoField(index = 46)
	public int anchorRank;

	@ProtoField(index = 47)
	public int extraLevel;

	@ProtoField(index = 48)
	public boolean extraEnabled;
	
	
	@Override
	public String toString() {
		// Stops at luckyDrawRestExpToday (index 41): anchorPairs and the other fields tagged 42 to
		// 48, and every untagged field below, never show in these log lines.
		return "VideoRoomLiveStatusDetail [vid=" + vid + ", anchor_pstid=" + anchorPstid
				+ ", start_time=" + startTime + ", sex=" + sex + ", name=" + name
				+ ", description=" + description + ", popularity=" + popularity
				+ ", startlight=" + startlight + ", place=" + place
				+ ", followed=" + followed + ", deputy_anchor_name=" + deputyAnchorName
				+ ", deputy_anchor_zone_name=" + deputyAnchorZoneName + ", deputy_anchor_id=" + deputyAnchorId
				+ ", talent_show_rank=" + talentShowRank + ", star_anchor=" + starAnchor
				+ ", pk_winner_order=" + pkWinnerOrder + ", vid2=" + vid2
				+ ", starlight_needed=" + starlightNeeded + ", impression=" + impression 
				+ ", twoweek_starlight=" + twoweekStarlight
				+ ", anchor_type=" + anchorType
				+ ", level=" + level
				+ ", server_id=" + serverId
				+ ", extra_vid=" + extraVid
				+ ", anchor_url=" + anchorUrl
				+ ", is_anchor_with_dance_mark=" + isAnchorWithDanceMark 
				+ ", room_server_id=" + roomServerId
				+ ", split_screen_info=" + splitScreenInfo
				+ ", is_anchor_pk_anchor=" + isAnchorPkAnchor 
				+ ", anchor_level=" + anchorLevel
				+ ", anchor_exp=" + anchorExp
				+ ", anchor_levelup_exp=" + anchorLevelupExp
				+ ", is_bottleneck=" + isBottleneck
				+ ", bottleneck_count=" + bottleneckCount
				+ ", bottleneck_need_count=" + bottleneckNeedCount
				+ ", bottleneck_gift_ID=" + bottleneckGiftId
				+ ", buff_percent=" + buffPercent
				+ ", starlight_rest_exp_today=" + starlightRestExpToday
				+ ", dream_gift_rest_exp_today=" + dreamGiftRestExpToday
				+ ", m_anchor_badge=" + anchorBadge
				+ ", lucky_draw_rest_exp_tody=" + luckyDrawRestExpToday
				+ "]";
	}
	

	/**
	 * From here on no field carries a ProtoField tag, so none of them has a wire index.
	 */
	public int tagSwitch;
	public boolean tagOn;
	public String anchorNick;
	public int splitStatus;
	public long anchorUin;
	public String anchorPhoto;
	public int charmLevel;
	public int fansCount;
	public int guardCount;
	public String anchorSignature;
	public String liveTitle;
	public String liveCover;
	public String liveTag;
	public int followCount;
	public int giftCount;
	public int officialType;
	public int roomMode;
	public boolean entryFlag;
	public boolean vertical;
	public int mode;
	public boolean anchorFlag;
	public int liveId;
	public int status;
	public int firstFlag;

	/** The room of the live session and its anchor-url map, as VideoStateBase.copyInfoTo reads them. */
	public int roomId;
	public java.util.HashMap<Integer, Integer> anchorUrlMap = new java.util.HashMap<Integer, Integer>();

	/** The stream id per definition, and the customer-service stream id (read by the video engine). */
	public java.util.HashMap<Integer, Integer> definitionVids = new java.util.HashMap<Integer, Integer>();
	public int customServiceVid;
}
