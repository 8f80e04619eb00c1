/*
 * Flat holder of forty room fields with no behaviour of its own, indexed 1 to 40 in declaration
 * order with no gaps.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomDetailInfo {
	/**
	 * Numeric fields start at zero, isMuted at false and every String at null, so a field that
	 * incoming data leaves unset keeps that default; sceneId has no initialiser but still defaults
	 * to 0.
	 */
	@ProtoField(index = 1)
	public long roomIdValue = 0L;
	@ProtoField(index = 2)
	public long ownerId = 0L;
	@ProtoField(index = 3)
	public int roomType = 0;
	/**
	 * The four time-like fields are long and are stored as received; nothing here converts or
	 * compares them.
	 */
	@ProtoField(index = 4)
	public long createTime = 0;
	@ProtoField(index = 5)
	public String roomName;
	@ProtoField(index = 6)
	public String coverUrl;
	@ProtoField(index = 7)
	public int onlineCount = 0;
	@ProtoField(index = 8)
	public int maxSeats = 0;
	@ProtoField(index = 9)
	public int micCount = 0;
	@ProtoField(index = 10)
	public String notice;
	@ProtoField(index = 11)
	public String logoUrl;
	@ProtoField(index = 12)
	public int status = 0;
	@ProtoField(index = 13)
	public int hotValue = 0;
	@ProtoField(index = 14)
	public String tags;
	@ProtoField(index = 15)
	public long viewerId = 0L;
	@ProtoField(index = 16)
	public int sceneId;
	@ProtoField(index = 17)
	public int liveFlag = 0;
	@ProtoField(index = 18)
	public int category = 0;
	@ProtoField(index = 19)
	public String location;
	@ProtoField(index = 20)
	public int bannerScore = 0;
	@ProtoField(index = 21)
	public int pkState = 0;
	@ProtoField(index = 22)
	public int pkScore = 0;
	@ProtoField(index = 23)
	public int boxCount = 0;
	@ProtoField(index = 24)
	public int bossHp = 0;
	@ProtoField(index = 25)
	public int pkRound = 0;
	@ProtoField(index = 26)
	public int pkLevel = 0;
	
	/**
	 * Index numbering carries on at 27 after the blank line, so the break in the source is not a
	 * gap in the indexes.
	 */
	@ProtoField(index = 27)
	public int vipLevel = 0;
	@ProtoField(index = 28)
	public int nobleLevel = 0;
	@ProtoField(index = 29)
	public int fansCount = 0;
	@ProtoField(index = 30)
	public int followCount = 0;
	@ProtoField(index = 31)
	public long enterTime = 0;
	@ProtoField(index = 32)
	public int rankValue = 0;
	@ProtoField(index = 33)
	public long expireTime = 0;
	@ProtoField(index = 34)
	public int seatIndex = 0;
	@ProtoField(index = 35)
	public String signature;
	@ProtoField(index = 36)
	public boolean isMuted = false;
	@ProtoField(index = 37)
	public int coinCount = 0;
	@ProtoField(index = 38)
	public int diamondCount = 0;
	@ProtoField(index = 39)
	public long lastActiveTime = 0;
	@ProtoField(index = 40)
	public int giftLevel = 0;
}
