/*
 * Builds the entries shown for video room entrances from three kinds of source. fromRoomInfo and
 * fromRoomInfoList take HomePageRoomInfo records, and fromSyncInfo takes a VideoRoomSyncInfo.
 * fromPlayerList takes VideoActivityItem lists, fills member and list fields instead of room
 * fields, and sets dataType 2. The room factories turn a numeric state into a RoomStatus swig
 * value, and a locked room overrides that status. isVideoReady and applyRoomStatus share one
 * readiness test on room type, posing url and pstid; applyRoomStatus uses it to pick the logo url
 * from a VideoRoomView.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.info.ZeroValueSource;
import com.h3d.qqx5.model.cache.room.VideoActivityItem;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.VideoRoomSyncInfo;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.model.video.swig.VideoRoomType;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoroomEntranceBean extends ZeroValueSource {

	private int roomId;
	// 房间名称
	private String roomName;
	// 房间logo url
	private String roomLogoUrl = "";

	/**
	 * Defaults to 1. fromPlayerList sets 2, and the room factories copy the source's dataType.
	 */
	private int dataType = 1;

	/**
	 * Written only by setRecommended, which the room factories feed from bit 1 (value 2) of the
	 * source's flags, and read back by isFull().
	 */
	private boolean isFull = false;

	private int status;

	private int sort;

	private int rank;

	private boolean isEnabled = false;

	private boolean isNest;

	/**
	 * The setter stores the given map reference as is, and the getter returns it; it stays null
	 * unless set.
	 */
	private HashMap<String, Integer> extraTags;

	private boolean isStarGiftChampion;

	private String anchorPosingUrl;

	/**
	 * Have no setters; the factories write them directly, and isVideoReady and applyRoomStatus
	 * read them.
	 */
	private int videoRoomType;
	private long anchorPstid;
	private int lockFlag;

	/**
	 * For nest rooms, isVideoReady and applyRoomStatus read this value in place of anchorPstid;
	 * fromRoomInfo fills it from nestOwner.
	 */
	private long entranceTime;

	private String anchorName;

	private String anchorAvatarUrl;

	private int guildId;

	private int playerLimit;

	private boolean isLocked;

	private int memberCount;

	private String memberName;

	private int memberLevel;

	private boolean isMemberOnline;

	private boolean isSpecialMode;

	private int roomLevel;

	private boolean isPrivate;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	private int playerCount;

	private int listId;

	private String memberZone;

	/**
	 * Returns null for null input. State 0 or 2 maps to VRS_Wait, 3 to VRS_Playing, and any other
	 * state to VRS_Closed.
	 */
	public static VideoroomEntranceBean fromRoomInfo(HomePageRoomInfo r) {
		VideoroomEntranceBean b = null;
		if (r != null) {
			b = new VideoroomEntranceBean();
			b.lockFlag = r.roomPicInfo;
			if (r.state == 2 || r.state == 0) {
				b.setStatus(RoomStatus.VRS_Wait.swigValue());
			} else if (r.state == 3) {
				b.setStatus(RoomStatus.VRS_Playing.swigValue());
			} else {
				b.setStatus(RoomStatus.VRS_Closed.swigValue());
			}
			// Runs after the state mapping, so a locked room shows VRS_LOCKED whatever its state.
			// Example: state 3 with isLocked true ends as VRS_LOCKED.
			if (r.isLocked) {
				b.setStatus(RoomStatus.VRS_LOCKED.swigValue());
			}
			b.setRoomId(r.roomId);
			b.setRoomName(r.roomName);
			b.setPlayerCount(r.playerNum);
			b.setAnchorName(r.anchorName);
			// Tests bit 1 of roomAttributeFlag. A value of 6 gives 6 & 2 = 2, so isFull is true; a
			// value of 5 gives 0, so isFull is false.
			b.setRecommended((r.roomAttributeFlag & 2) != 0);

			b.setGuildId(r.anchorBadge);
			b.setDataType(r.dataType);
			b.setPlayerCount(r.playerNum);
			// nestOwner lands in entranceTime, which the readiness test uses as the pstid for nest
			// rooms.
			b.setEntranceTime(r.nestOwner);
			b.setEnabled(r.isSpecialRoom);
			// Only ever sets the flag; a new bean already starts with isNest false.
			if (r.isNest) {
				b.setNest(true);
			}
			b.videoRoomType = r.type;
			b.anchorPstid = r.anchorPstid;

			b.setAnchorPosingUrl(r.smallAnchorPosingUrl);
			b.setAnchorAvatarUrl(r.tagName);

			b.setRoomLevel(r.anchorLevel);
			b.setGuildId(r.anchorBadge);
			b.setLocked(r.isLocked);
			b.setMemberCount(r.isVipRoom);
			b.setMemberLevel(r.playerNum);
			b.setPlayerLimit(r.anchorDeviceType);
		}
		return b;
	}

	/**
	 * Null or empty input gives an empty list, not null. Each item becomes a bean with dataType 2.
	 * Its list and member fields come from the item, and room fields stay at their defaults, so
	 * roomId and getValue are 0.
	 */
	public static ArrayList<VideoroomEntranceBean> fromPlayerList(
			ArrayList<VideoActivityItem> playerList) {
		ArrayList<VideoroomEntranceBean> result = new ArrayList<VideoroomEntranceBean>();
		VideoroomEntranceBean b;
		VideoActivityItem player;
		if (playerList != null && playerList.size() > 0) {
			for (int i = 0; i < playerList.size(); i++) {
				b = new VideoroomEntranceBean();
				player = playerList.get(i);
				b.listId = player.itemCount;
				b.memberCount = player.itemId;
				b.memberName = player.name;
				b.memberZone = player.icon;
				b.memberLevel = player.itemType;
				b.dataType = 2;
				result.add(b);
			}
		}
		return result;
	}

	public HashMap<String, Integer> getExtraTags() {
		return extraTags;
	}

	public void setExtraTags(HashMap<String, Integer> extraTags) {
		this.extraTags = extraTags;
	}

	/**
	 * Keeps the source order and size. A null element in rl becomes a null element in the result,
	 * because fromRoomInfo returns null for it.
	 */
	public static ArrayList<VideoroomEntranceBean> fromRoomInfoList(
			ArrayList<HomePageRoomInfo> rl) {
		ArrayList<VideoroomEntranceBean> returnList = new ArrayList<VideoroomEntranceBean>();
		if (rl != null && rl.size() > 0) {
			for (int i = 0; i < rl.size(); i++) {
				returnList.add(fromRoomInfo(rl.get(i)));
			}
		}
		return returnList;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public String getMemberZone() {
		return memberZone;
	}

	public void setMemberZone(String memberZone) {
		this.memberZone = memberZone;
	}

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public int getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}

	public int getPlayerLimit() {
		return playerLimit;
	}

	public void setPlayerLimit(int playerLimit) {
		this.playerLimit = playerLimit;
	}

	public int getRoomLevel() {
		return roomLevel;
	}

	public void setRoomLevel(int roomLevel) {
		this.roomLevel = roomLevel;
	}

	public int getGuildId() {
		return guildId;
	}

	public void setGuildId(int guildId) {
		this.guildId = guildId;
	}

	/**
	 * Reports the room id, widened to long, as the ZeroValueSource value.
	 */
	@Override
	public long getValue() {
		return roomId;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public long getEntranceTime() {
		return entranceTime;
	}

	public void setEntranceTime(long entranceTime) {
		this.entranceTime = entranceTime;
	}

	public String getAnchorPosingUrl() {
		return anchorPosingUrl;
	}

	public void setAnchorPosingUrl(String anchorPosingUrl) {
		this.anchorPosingUrl = anchorPosingUrl;
	}

	public String getAnchorName() {
		return anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public String getRoomLogoUrl() {
		return roomLogoUrl;
	}

	public void setRoomLogoUrl(String roomLogoUrl) {
		this.roomLogoUrl = roomLogoUrl;
	}

	public int getPlayerCount() {
		return playerCount;
	}

	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getAnchorAvatarUrl() {
		return anchorAvatarUrl;
	}

	public void setAnchorAvatarUrl(String anchorAvatarUrl) {
		this.anchorAvatarUrl = anchorAvatarUrl;
	}

	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	/**
	 * 房间是否可以直播：视频房间、有主播图片且有主播 pstid
	 */
	public boolean isVideoReady() {
		// Readiness needs three things: the type is VRT_VIDEO, anchorPosingUrl is non-null and
		// non-empty, and the chosen pstid is nonzero. Nest rooms use entranceTime as that pstid;
		// other rooms use anchorPstid. Example: a VRT_VIDEO nest room with a posing url but
		// entranceTime 0 is not ready, even if anchorPstid is set.
		boolean videoType = videoRoomType == VideoRoomType.VRT_VIDEO.swigValue() ? true
				: false;
		long tempanchorPstid = 0;
		if (isNest()) {
			tempanchorPstid = entranceTime;
		} else {
			tempanchorPstid = anchorPstid;
		}

		return (anchorPosingUrl != null && !anchorPosingUrl.equals(""))
				&& videoType && tempanchorPstid != 0;
	}

	/**
	 * 是否是特殊模式
	 */
	public void setSpecialMode(boolean isSpecialMode) {
		this.isSpecialMode = isSpecialMode;
	}

	/**
	 * 是否是特殊模式
	 */
	public boolean isSpecialMode() {
		return isSpecialMode;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		// Log string; roomId and the posing url are joined with no separator between them.
		return "VideoroomEntranceBean [roomId=" + roomId
				+ "anchor_posing_url:" + anchorPosingUrl + ", roomName="
				+ roomName + ", roomLogoUrl=" + roomLogoUrl + ", anchorName="
				+ anchorName + ", playerCount=" + playerCount + ", status="
				+ status + ", m_is_star_gift_champion=" + isStarGiftChampion
				+ "]";
	}

	/**
	 * Null sync gives null. It uses the same status mapping as fromRoomInfo, with sync.locked
	 * forcing VRS_LOCKED. It copies starGiftChampion and the posing url but leaves entranceTime,
	 * guild id and the member fields at their defaults. A nest room built here therefore has
	 * entranceTime 0 for the readiness test.
	 */
	public static VideoroomEntranceBean fromSyncInfo(VideoRoomSyncInfo sync) {
		VideoroomEntranceBean b = null;
		if (sync != null) {
			b = new VideoroomEntranceBean();
			b.lockFlag = sync.lockFlag;
			if (sync.status == 2 || sync.status == 0) {
				b.setStatus(RoomStatus.VRS_Wait.swigValue());
			} else if (sync.status == 3) {
				b.setStatus(RoomStatus.VRS_Playing.swigValue());
			} else {
				b.setStatus(RoomStatus.VRS_Closed.swigValue());
			}
			if (sync.locked) {
				b.setStatus(RoomStatus.VRS_LOCKED.swigValue());
			}
			b.setRoomId(sync.roomId);
			b.setRoomName(sync.roomName);
			b.setPlayerCount(sync.playerCount);
			b.setAnchorName(sync.anchorName);
			// 1 << 1 is 2, the same bit fromRoomInfo tests on roomAttributeFlag.
			b.setRecommended((sync.flags & (1 << 1)) != 0);
			b.setStarGiftChampion(sync.starGiftChampion);
			b.setDataType(sync.dataType);
			b.setEnabled(sync.enabled);
			Logger2.debug("room:" + sync.roomId,
					"SyncInfo.charValue:" + sync.charValue + "  SyncInfo.is_nest:"
							+ sync.nest);
			if (sync.nest) {
				b.setNest(true);
			}
			b.videoRoomType = sync.type;
			b.anchorPstid = sync.anchorPstid;

			b.setAnchorPosingUrl(sync.anchorPosingUrl);
		}

		return b;
	}

	/**
	 * 根据房间状态从视图取得房间 logo 地址
	 */
	public void applyRoomStatus(VideoRoomView ro) {
		// A null view leaves roomLogoUrl unchanged; it starts as an empty string. The condition is
		// the negation of isVideoReady's test. When the room is not ready, the logo comes from
		// ro.getRoomLogoUrl with status, type, room id, anchorPstid and lockFlag. When it is
		// ready, the posing download url is built from the private flag and the chosen pstid.
		if (ro != null) {
			boolean flag = videoRoomType == VideoRoomType.VRT_VIDEO.swigValue() ? true
					: false;
			long tempvideoPstid = 0;
			if (isNest()) {
				tempvideoPstid = entranceTime;
			} else {
				tempvideoPstid = anchorPstid;
			}

			if ((anchorPosingUrl == null || anchorPosingUrl.equals(""))
					|| !flag || tempvideoPstid == 0) {
				setRoomLogoUrl(ro.getRoomLogoUrl(status, videoRoomType,
						getRoomId(), anchorPstid, lockFlag));
			} else {
				setRoomLogoUrl(ro.getPosingDownloadUrl(isPrivate(), tempvideoPstid));
			}
		}
	}

	/**
	 * Stores into the isFull field, which isFull() returns.
	 */
	public void setRecommended(boolean isFull) {
		this.isFull = isFull;
	}

	public boolean isFull() {
		return isFull;
	}

	/**
	 * 获得当前房间状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * The factories store RoomStatus swig values here, with VRS_LOCKED taking precedence over the
	 * state mapping.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setNest(boolean isNest) {
		this.isNest = isNest;
	}

	public boolean isNest() {
		return isNest;
	}

	/**
	 * 礼物冠军
	 */
	public boolean isStarGiftChampion() {
		return isStarGiftChampion;
	}

	public void setStarGiftChampion(boolean isStarGiftChampion) {
		this.isStarGiftChampion = isStarGiftChampion;
	}

	/**
	 * 是否在线
	 */
	public boolean isMemberOnline() {
		return isMemberOnline;
	}

	public void setMemberOnline(boolean isMemberOnline) {
		this.isMemberOnline = isMemberOnline;
	}

}
