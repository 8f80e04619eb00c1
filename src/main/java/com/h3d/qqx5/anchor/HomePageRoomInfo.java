/*
 * Holds one room entry of a home-page room list as flat public fields, each tagged with a
 * ProtoField index from 1 to 38 matching the VideoHomePageRoomInfo struct. Callers read and write
 * the fields directly; the class's only method is toString, which builds a log line using the
 * struct's snake_case field names.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

// 原协议：struct VideoHomePageRoomInfo
public class HomePageRoomInfo {
	/**
	 * Indices 1 through 38 are each used exactly once and in declaration order here, so a new wire
	 * field should take an unused index.
	 */
	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public int type;
	
	@ProtoField(index = 3)
	public int subject;
	
	@ProtoField(index = 4)
	public String roomName;
	
	@ProtoField(index = 5)
	public int playerNum;
	
	@ProtoField(index = 6)
	public int state;
	
	@ProtoField(index = 7)
	public int liveStartTime;

	@ProtoField(index = 8)
	public long anchorPstid;
	
	@ProtoField(index = 9)
	public String anchorName;
	
	@ProtoField(index = 10)
	public int roomAttributeFlag;
	
	@ProtoField(index = 11)
	public int playerCapacity;
	
	@ProtoField(index = 12)
	public int roomPicInfo;
	
	@ProtoField(index = 13)
	public boolean isClosed;
	
	@ProtoField(index = 14)
	public boolean isNest;

	@ProtoField(index = 15)
	public int attachedRoomId;
	
    /** 
     * 房间大像框 */
	@ProtoField(index = 16)
    public String largeAnchorPosingUrl;
    /** 
     * 房间发现页小像框 */
	@ProtoField(index = 17)
    public String smallAnchorPosingUrl;
    /**
     *   是否是主播体验模式房间
     */
	@ProtoField(index = 18)
    public boolean isAnchorPkRoom;
	
    /**
     *   房间显示皮肤特殊标
     */
	@ProtoField(index = 19)
    public boolean isSpecialRoom;
	
    /**
     *  幸福鸟房间的巢主标识
     */
	@ProtoField(index = 20)
    public long nestOwner;    
	
    /**
     *  幸福鸟房间的巢状态标识
     */
	@ProtoField(index = 21)
    public int nestStatus;   

    /**
    *  主播等级
    */
	@ProtoField(index = 22)
    public int anchorLevel; 
	
    /**
    *  是否为本期脱颖而出的主播
    */
	@ProtoField(index = 23)
    public boolean isStarGiftChampion;
    /**
    *  主播徽章
    */
	@ProtoField(index = 24)
    public int anchorBadge;
    /**
    *  QGame主播像框地址
    */
	@ProtoField(index = 25)
    public String qgameAnchorPosingUrl;   
	
	@ProtoField(index = 26)
	public int roomSkinLevel;       //房间皮肤等级

	@ProtoField(index = 27)
	public int roomSkinId;
	
    /**
     * 是否是test房间
     */
	@ProtoField(index = 28)
	public boolean isTestRoom;
	
    /**
     * 行业标签的描述
     */
	@ProtoField(index = 29)
	public String tagName;
	
	@ProtoField(index = 30)
	public int pkScore;
	
	/**
	 * isVipRoom is an int, not a boolean like the other is-prefixed fields, so it is read as a
	 * value rather than a flag.
	 */
	@ProtoField(index = 31)
	public int isVipRoom;
    
	@ProtoField(index = 32)
	public boolean isLocked;
	
	@ProtoField(index = 33)
	public boolean isHiddenRoom;

	/**是否处于双栖巢黑名单**/
	@ProtoField(index = 34)
	public boolean isInNestBlacklist;

	/**主播设备类型**/
	@ProtoField(index = 35)
	public int anchorDeviceType;

	@ProtoField(index = 36)
	public boolean isPrivate;
	
	@ProtoField(index = 37)
	public boolean isOpenRoom;
	
	/**
	 * The only map-typed field, and it has no initialiser, so it stays null until something
	 * assigns it.
	 */
	@ProtoField(index = 38)
	public HashMap<String,Integer> extraAttributes;

	/**
	 * Not on the wire: every entry of this struct is a room, the list entry type 1 that
	 * VideoroomEntranceBean starts with.
	 */
	public int dataType = 1;
	
	@Override
	public String toString() {
		// Prints fields up to index 29 plus indices 34 and 35; pkScore, isVipRoom, isLocked,
		// isHiddenRoom, isPrivate, isOpenRoom, extraAttributes and dataType do not appear, so a
		// newly added field shows in logs only if it is appended here.
		return "VideoHomePageRoomInfo{" +
			"id=" + roomId +
			", type=" + type +
			", subject=" + subject +
			", room_name='" + roomName + '\'' +
			", player_num=" + playerNum +
			", state=" + state +
			", live_start_time=" + liveStartTime +
			", anchor_pstid=" + anchorPstid +
			", anchor_name='" + anchorName + '\'' +
			", room_attribute_flag=" + roomAttributeFlag +
			", player_capcity=" + playerCapacity +
			", room_pic_info=" + roomPicInfo +
			", is_closed=" + isClosed +
			", is_nest=" + isNest + 
			", attached_room_id=" +attachedRoomId+
			", large_anchor_posing_url='" + largeAnchorPosingUrl + '\'' +
			", small_anchor_posing_url='" + smallAnchorPosingUrl + '\'' +
			", is_anchor_pk_room=" + isAnchorPkRoom +
			", m_is_special_room=" + isSpecialRoom +
			", m_nest_owner=" + nestOwner +
			", m_nest_status=" + nestStatus +
			", anchor_level=" + anchorLevel +
			", m_is_star_gift_champion=" + isStarGiftChampion + 
			", m_anchor_badge=" + anchorBadge +
			", qgame_anchor_posing_url='" + qgameAnchorPosingUrl + '\'' +
			", m_room_skin_level=" + roomSkinLevel +
			", m_room_skin_id=" + roomSkinId +
			", is_test_room=" + isTestRoom +
			",m_tag_name=" + tagName +
			",m_is_in_nest_blacklist=" + isInNestBlacklist +
			",m_anchor_device_type=" + anchorDeviceType +
			"}";
	}
}
