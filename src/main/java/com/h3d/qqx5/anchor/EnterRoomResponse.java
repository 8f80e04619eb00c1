/*
 * The result of a room-entry request. The constructor takes the error code, the VIP level and the
 * room counts; the rest is filled in later through setters or by writing the many public fields
 * directly. Its only logic is accessors and a toString that prints a short summary.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;

/**
 * 
 * 主播进房间返回数据
 * 
 */
public class EnterRoomResponse {
	/**
	 * hasLimit has a setter but no getter, so read the public field instead.
	 */
	public boolean hasLimit;
	public int playerCount;
	private String note;
	private boolean pkRoom;
	private boolean lockedRoom;
	private VideoRoomErrorCode errorCode;
	private int vipLevel;
	private int remainCrowdRoomCount;
	private int nestCount;
	private boolean specialRoom;
	public boolean completed;
	/**
	 * hasCost and frozen are set to false explicitly. Every other field the constructor does not
	 * set keeps its Java default, such as 0, false or null.
	 */
	public boolean hasCost = false;
	public int retryAfter;
	/**
	 * lastPlayerCount is separate from playerCount: only playerCount has accessors, and only
	 * lastPlayerCount appears in toString.
	 */
	public int lastPlayerCount;
	public String token;
	public String roomTitle;
	public String roomUrl;
	public int seatCount;
	public int waitCount;
	public int crowdCount;
	public int guestCount;
	public String errorMessage;
	public boolean frozen = false;
	public int ownedRooms;
	public boolean vip;
	public boolean inBlacklist;
	public boolean kicked;
	public boolean blocked;
	public int rank;
	public int limitCount;
	public int rankLevel;
	/**
	 * Customer-service rooms only: whether this player is the one being served, the room's
	 * service status (a CEventServiceRoomStatus.ServiceStatus value) with its text, the served
	 * player's name, and the watch condition shown when watching is refused.
	 */
	public boolean inService;
	public int serviceStatus;
	public String statusText;
	public String consultPlayerName;
	public String watchCondition;

	/**
	 * Takes eleven values by position, and six of them are adjacent ints (crowdCount, seatCount,
	 * waitCount, rank, limitCount, rankLevel). Swapped arguments still compile, so keep this
	 * order; seatCount comes after crowdCount here.
	 */
	public EnterRoomResponse(VideoRoomErrorCode errorCode, int vipLevel,
			int remainCrowdRoomCount, int nestCount, boolean isSpecialRoom,
			int crowdCount, int seatCount, int waitCount, int rank,
			int limitCount, int rankLevel) {
		this.errorCode = errorCode;
		this.vipLevel = vipLevel;
		this.remainCrowdRoomCount = remainCrowdRoomCount;
		this.nestCount = nestCount;
		this.specialRoom = isSpecialRoom;
		this.crowdCount = crowdCount;
		this.seatCount = seatCount;
		this.waitCount = waitCount;
		this.rank = rank;
		this.limitCount = limitCount;
		this.rankLevel = rankLevel;
	}

	/**
	 * playerCount and completed are public, so these accessors are optional and callers may write
	 * the fields directly.
	 */
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}

	public int getPlayerCount() {
		return playerCount;
	}

	public void setHasLimit(boolean hasLimit) {
		this.hasLimit = hasLimit;
	}

	public void setCompleted(boolean entry) {
		this.completed = entry;
	}

	public boolean isCompleted() {
		return completed;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isPkRoom() {
		return pkRoom;
	}

	public void setPkRoom(boolean pkRoom) {
		this.pkRoom = pkRoom;
	}

	public boolean isLockedRoom() {
		return lockedRoom;
	}

	public void setLockedRoom(boolean entry) {
		this.lockedRoom = entry;
	}

	public boolean isKicked() {
		return this.kicked;
	}

	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	public boolean isBlocked() {
		return this.blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public int getNestCount() {
		return nestCount;
	}

	public void setNestCount(int nestCount) {
		this.nestCount = nestCount;
	}

	public boolean isSpecialRoom() {
		return specialRoom;
	}

	public void setSpecialRoom(boolean specialRoom) {
		this.specialRoom = specialRoom;
	}

	public VideoRoomErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(VideoRoomErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	/**
	 * Reads the public serviceStatus field, which no setter in this class writes. It stays 0 until
	 * assigned directly.
	 */
	public int getServiceStatus() {
		return serviceStatus;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getRemainCrowdRoomCount() {
		return remainCrowdRoomCount;
	}

	public void setRemainCrowdRoomCount(int remainCrowdRoomCount) {
		this.remainCrowdRoomCount = remainCrowdRoomCount;
	}

	public int getCrowdCount() {
		return crowdCount;
	}

	public void setCrowdCount(int crowdCount) {
		this.crowdCount = crowdCount;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	/**
	 * Prints only the error code, VIP level, remaining crowd room count, nest count, special-room
	 * flag and lastPlayerCount. No method in this class sets lastPlayerCount; only direct field
	 * writes do.
	 */
	@Override
	public String toString() {
		return "EnterRoomRes [res=" + errorCode + ", vipLevel=" + vipLevel
				+ ", remainCrowdRoomCount=" + remainCrowdRoomCount
				+ ", nestCount=" + nestCount + ", isSpecial_room="
				+ specialRoom + ", lastPlayerCount=" + lastPlayerCount + "]";
	}
}
