/*
 * Holds an anchor's values as public fields, each tagged with a ProtoField index and carrying no
 * logic; a field that is never set keeps Java's default of 0, false or null.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Data type its callers pass around.
 */
public class AnchorData {
	/**
	 * The indices run from 1 to 58 in declaration order, with no gaps and no repeats, so a new
	 * field would take 59.
	 */
	@ProtoField(index = 1)
	public long pstid;

	@ProtoField(index = 2)
	public String nickName;

	@ProtoField(index = 3)
	public String imageUrl;

	@ProtoField(index = 4)
	public long starLight;

	@ProtoField(index = 5)
	public int ticketCount;

	@ProtoField(index = 6)
	public String signature;

	@ProtoField(index = 7)
	public int anchorLevel;

	@ProtoField(index = 8)
	public int anchorExp;

	@ProtoField(index = 9)
	public int bottleneckNeedCount;

	/**
	 * A flag between two bottleneck counts; the class itself ties none of these values to the
	 * others.
	 */
	@ProtoField(index = 10)
	public boolean bottleneck;

	@ProtoField(index = 11)
	public int bottleneckCount;

	@ProtoField(index = 12)
	public int anchorLevelupExp;

	@ProtoField(index = 13)
	public int bottleneckGiftId;

	@ProtoField(index = 14)
	public int rankScore;

	@ProtoField(index = 15)
	public int rankPoints;

	@ProtoField(index = 16)
	public int rankBonus;

	/**
	 * Fields with one-letter names are used under these names as they stand.
	 */
	@ProtoField(index = 17)
	public String f;

	@ProtoField(index = 18)
	public int g;

	@ProtoField(index = 19)
	public long l;

	@ProtoField(index = 20)
	public int r;

	@ProtoField(index = 21)
	public int F;

	@ProtoField(index = 22)
	public int G;

	@ProtoField(index = 23)
	public int I;

	@ProtoField(index = 24)
	public int level;

	@ProtoField(index = 25)
	public String area;

	@ProtoField(index = 26)
	public int exp;

	@ProtoField(index = 27)
	public int mode;

	@ProtoField(index = 28)
	public long timestamp;

	@ProtoField(index = 29)
	public long anchorId;

	@ProtoField(index = 30)
	public long roomId;

	@ProtoField(index = 31)
	public String name;

	@ProtoField(index = 32)
	public int rank;

	@ProtoField(index = 33)
	public int popularity;

	@ProtoField(index = 34)
	public int fansCount;

	@ProtoField(index = 35)
	public int followCount;

	@ProtoField(index = 36)
	public int zone;

	@ProtoField(index = 37)
	public int guideRead;

	@ProtoField(index = 38)
	public int vipLevel;

	@ProtoField(index = 39)
	public boolean hasLuckyDraw;

	@ProtoField(index = 40)
	public int taskState;

	@ProtoField(index = 41)
	public int luckyDrawRound;

	@ProtoField(index = 42)
	public int dailyExp;

	@ProtoField(index = 43)
	public int totalExp;

	@ProtoField(index = 44)
	public int giftCount;

	@ProtoField(index = 45)
	public int giftExp;

	@ProtoField(index = 46)
	public int giftLevel;

	@ProtoField(index = 47)
	public int luckyDrawRestExpToday;

	@ProtoField(index = 48)
	public String shareUrl;

	@ProtoField(index = 49)
	public String restShareUrl;

	/**
	 * The only field of a custom type; it stays null until it is set, so code that reads its round
	 * must check for null first, whatever hasLuckyDraw holds.
	 */
	@ProtoField(index = 50)
	public AnchorLuckyDraw luckyDraw;

	@ProtoField(index = 51)
	public int b;

	@ProtoField(index = 52)
	public int x;

	@ProtoField(index = 53)
	public int y;

	@ProtoField(index = 54)
	public int z;

	@ProtoField(index = 55)
	public boolean A;

	@ProtoField(index = 56)
	public int B;

	@ProtoField(index = 57)
	public int C;

	/**
	 * The last index, 58; the class has no constructor or methods of its own.
	 */
	@ProtoField(index = 58)
	public int D;
}
