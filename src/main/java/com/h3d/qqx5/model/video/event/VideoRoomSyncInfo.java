/*
 * Describes one video room's synced state as 63 public fields tagged with ProtoField indexes 1 to
 * 63 in declaration order. The fields cover identity and type, live status and timing, anchor
 * details, audience and robot counts, server placement maps and sets, nest data, skin data and a
 * run of flags. Reference fields (strings, maps, sets and lists) stay null unless assigned, int
 * and long fields stay 0, and booleans stay false. toString spells out fields 1 to 56 only.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class VideoRoomSyncInfo {
	/**
	 * Some field names differ from their toString labels: roomId prints as id, playerCount as
	 * player_num and nest as is_nest.
	 */
	@ProtoField(index = 1)
	public int roomId; // 房间id
	@ProtoField(index = 2)
	public int type; // 房间类型
	@ProtoField(index = 3)
	public int subject;
	@ProtoField(index = 4)
	public int serverId; // 服务器id
	@ProtoField(index = 5)
	public boolean online; // 房间是否上线
	/**
	 * The only time-like field declared long here; liveStartTime, createTime, anchorFirstLiveTime
	 * and lastStopLiveTime are int.
	 */
	@ProtoField(index = 6)
	public long lastVisitTime; // 上次访问时间
	@ProtoField(index = 7)
	public String roomName; // 房间名
	@ProtoField(index = 8)
	public String roomDesc; // 房间描述
	@ProtoField(index = 9)
	public int playerCount; // 在线人数
	@ProtoField(index = 10)
	public int status; // 房间状态
	@ProtoField(index = 11)
	public int vid;
	@ProtoField(index = 12)
	public int liveStartTime; // 直播开始时间
	/**
	 * A long, like the player ids in the event messages, unlike the int roomId.
	 */
	@ProtoField(index = 13)
	public long anchorPstid;
	@ProtoField(index = 14)
	public String anchorName;
	@ProtoField(index = 15)
	public int giftPoolHeight; // 礼物池高度
	@ProtoField(index = 16)
	public int roomAttributeFlag; // 房间属性标记
	@ProtoField(index = 17)
	public int playerCapacity; // 在线人数容量
	@ProtoField(index = 18)
	public int audienceNum; // 观众数
	@ProtoField(index = 19)
	public int audienceCapacity; // 观众数容量
	@ProtoField(index = 20)
	public int roomPicInfo; // 房间图片信息
	@ProtoField(index = 21)
	public int currentPopularity; // 当前人气
	@ProtoField(index = 22)
	public int talentShowRank; // 才艺秀排名
	@ProtoField(index = 23)
	public int starAnchor;
	@ProtoField(index = 24)
	public int anchorScore; // 主播得分
	@ProtoField(index = 25)
	public int pkAnchorWinnerOrder; // 胜利主播序号
	@ProtoField(index = 26)
	public boolean ticketRoom; // 是否门票房间
	@ProtoField(index = 27)
	public boolean isClosed;
	@ProtoField(index = 28)
	public int anchorFollowerNum;
	@ProtoField(index = 29)
	public int anchorFirstLiveTime;
	@ProtoField(index = 30)
	public boolean nest;
	@ProtoField(index = 31)
	public int attachedRoomId;
	@ProtoField(index = 32)
	public int createTime;
	/**
	 * serverIds maps Integer keys to Long values, loadData maps Integer to Integer, and
	 * onlineServerIds is a set; toString prints each through its own toString, or prints null when
	 * it is unset.
	 */
	@ProtoField(index = 33)
	public HashMap<Integer, Long> serverIds;
	@ProtoField(index = 34)
	public HashMap<Integer, Integer> loadData;
	@ProtoField(index = 35)
	public int robotNum; // 机器人数量
	@ProtoField(index = 36)
	public boolean isCeremony; // 直播是否在典礼中
	@ProtoField(index = 37)
	public boolean robotState;
	@ProtoField(index = 38)
	public HashSet<Integer> onlineServerIds;
	@ProtoField(index = 39)
	public boolean isUnionRoom; // 是否是超级房间
	@ProtoField(index = 40)
	public String largeAnchorPosingUrl; // 超级房大合影
	@ProtoField(index = 41)
	public String smallAnchorPosingUrl; // 超级房小合影
	@ProtoField(index = 42)
	public int anchorSex; // 主播性别
	@ProtoField(index = 43)
	public boolean isAnchorPkRoom; // 是否是主播pk房间
	/**
	 * Holds Integer entries in list order with duplicates allowed, unlike the HashSet at index 38.
	 */
	@ProtoField(index = 44)
	public ArrayList<Integer> nominateNests;
	@ProtoField(index = 45)
	public boolean isSpecialRoom;
	@ProtoField(index = 46)
	public int lastStopLiveTime;
	@ProtoField(index = 47)
	public long nestOwner;
	@ProtoField(index = 48)
	public int nestStatus;
	@ProtoField(index = 49)
	public int anchorLevel;
	@ProtoField(index = 50)
	public boolean starGiftChampion;
	@ProtoField(index = 51)
	public int anchorBadge;
	@ProtoField(index = 52)
	public int tagId;
	@ProtoField(index = 53)
	public String qgameAnchorPosingUrl;
	/**
	 * roomSkinLevel and roomSkinId share their names with fields of AnchorNestSkinInfo; nothing
	 * here links the two classes.
	 */
	@ProtoField(index = 54)
	public int roomSkinLevel;
	@ProtoField(index = 55)
	public int roomSkinId;
	@ProtoField(index = 56)
	public int definition;

	@Override
	public String toString() {
		// Builds one label=value line for indexes 1 to 56; for example, roomId 7 and type 2 start
		// it as VideoRoomSyncInfo [id=7, type=2. A field added above must also be appended here to
		// show in logs.
		return "VideoRoomSyncInfo [id=" + roomId + ", type=" + type
				+ ", subject=" + subject + ", server_id=" + serverId
				+ ", online=" + online + ", last_visit_time=" + lastVisitTime
				+ ", room_name=" + roomName + ", room_desc=" + roomDesc
				+ ", player_num=" + playerCount + ", status=" + status + ", vid="
				+ vid + ", live_start_time=" + liveStartTime
				+ ", anchor_pstid=" + anchorPstid + ", anchor_name="
				+ anchorName + ", m_gift_pool_height=" + giftPoolHeight
				+ ", room_attribute_flag=" + roomAttributeFlag
				+ ", player_capcity=" + playerCapacity + ", audience_num="
				+ audienceNum + ", audience_capcity=" + audienceCapacity
				+ ", room_pic_info=" + roomPicInfo + ", current_popularity="
				+ currentPopularity + ", talent_show_rank=" + talentShowRank
				+ ", star_anchor=" + starAnchor + ", anchor_score="
				+ anchorScore + ", pk_anchor_winner_order="
				+ pkAnchorWinnerOrder + ", ticket_room=" + ticketRoom
				+ ", is_closed=" + isClosed + ", anchor_follower_num="
				+ anchorFollowerNum + ", anchor_first_live_time="
				+ anchorFirstLiveTime + ", is_nest=" + nest
				+ ", attached_room_id=" + attachedRoomId + ", create_time="
				+ createTime + ", server_ids=" + serverIds + ", load_data="
				+ loadData + ", robot_num=" + robotNum + ", is_ceremony="
				+ isCeremony + ", robot_state=" + robotState
				+ ", online_server_ids=" + onlineServerIds + ", is_union_room="
				+ isUnionRoom + ", large_anchor_posing_url="
				+ largeAnchorPosingUrl + ", small_anchor_posing_url="
				+ smallAnchorPosingUrl + ", anchor_sex=" + anchorSex
				+ ", is_anchor_pk_room=" + isAnchorPkRoom
				+ ", m_nominate_nests=" + nominateNests
				+ ", m_is_special_room=" + isSpecialRoom
				+ ", m_last_stop_live_time=" + lastStopLiveTime
				+ ", m_nest_owner=" + nestOwner + ", m_nest_status="
				+ nestStatus + ", anchor_level=" + anchorLevel
				+ ", m_is_star_gift_champion=" + starGiftChampion
				+ ", m_anchor_badge=" + anchorBadge + ", tag_id=" + tagId
				+ ", qgame_anchor_posing_url=" + qgameAnchorPosingUrl
				+ ", m_room_skin_level=" + roomSkinLevel
				+ ", m_room_skin_id=" + roomSkinId
				+ ", m_definition=" + definition + "]";
	}

	/**
	 * Indexes 57 to 63 sit after toString and are not part of its output, so lockFlag, locked,
	 * flags, dataType, enabled, charValue and anchorPosingUrl never show in logs.
	 */
	@ProtoField(index = 57)
	public int lockFlag;

	@ProtoField(index = 58)
	public boolean locked;

	@ProtoField(index = 59)
	public int flags;

	@ProtoField(index = 60)
	public int dataType;

	@ProtoField(index = 61)
	public boolean enabled;

	@ProtoField(index = 62)
	public int charValue;

	/**
	 * A third posing URL string alongside largeAnchorPosingUrl, smallAnchorPosingUrl and
	 * qgameAnchorPosingUrl; it stays null until set.
	 */
	@ProtoField(index = 63)
	public String anchorPosingUrl;
}
