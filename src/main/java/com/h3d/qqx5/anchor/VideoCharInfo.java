/*
 * Carries a video user's profile, stats, settings and per-nest data as public fields, most of them
 * tagged with ProtoField indices. copyFrom overwrites this object from another one: scalars are
 * assigned, and each collection is cleared in place (or created if null) and then refilled entry
 * by entry, so map values end up shared with the source. One int, flagBits, packs several one-bit
 * flags. readBits and writeBits work on an inclusive bit range of it, and the flag methods fix
 * that range to bit 0, 8 or 9.
 */
package com.h3d.qqx5.anchor;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.h3d.qqx5.video.setting.RoomIdSetInfo;
import com.h3d.qqx5.video.setting.RoomSettingInfo;
import com.h3d.qqx5.video.setting.RoomStatsInfo;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.AvatarInfo;
import com.h3d.qqx5.model.video.room.punch.MusicInfo;
import com.h3d.qqx5.model.video.roompunch.PunchInData;
import com.h3d.qqx5.model.video.roompunch.RoomSkinGifts;
import com.h3d.qqx5.model.video.room.punch.SongInfo;
import com.h3d.qqx5.utils.Logger2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 视频角色信息
 */
public class VideoCharInfo{
	/**
	 * Log tag for the Logger2 messages written by copyFrom.
	 */
	private static final String TAG = "VideoCharInfo";
	@ProtoField(index = 1)
	public long charId; // 玩家ID PSTID; //不可见位
	@ProtoField(index = 2)
	public String nickname; // 玩家昵称
	@ProtoField(index = 3)
	public int gender; // 玩家性别
	@ProtoField(index = 4)
	public int height; // 玩家身高
	@ProtoField(index = 5)
	public int weight; // 玩家体重
	@ProtoField(index = 6)
	public int popularity; // 玩家人气
	@ProtoField(index = 7)
	public long lastLoginTime; // 玩家上次登陆时间
	@ProtoField(index = 8)
	public String signature; // 玩家签名
	@ProtoField(index = 9)
	public int guardCount; // 玩家守护数
	@ProtoField(index = 10)
	public int followCount; // 玩家关注数
	@ProtoField(index = 11)
	public int fanCount; // 玩家粉丝数
	@ProtoField(index = 12)
	public int ranking; // 玩家排名
	@ProtoField(index = 13)
	public int attendance; // 出席率
	/**
	 * Bit field read and written through readBits and writeBits. Bit 0 backs flag A, bit 8 backs
	 * flag B and bit 9 backs flag C.
	 */
	@ProtoField(index = 14)
	public int flagBits; // 视频不同平台的标志位
	@ProtoField(index = 15)
	public long createTime; // 用户注册时间
	@ProtoField(index = 16)
	public int photoVersion; // 用户头像版本号
	@ProtoField(index = 17)
	public int status; // 用户使用状态
	@ProtoField(index = 18)
	public long expireTime; // freeze 的状态下，有过期时间
	@ProtoField(index = 20)
	public HashSet<Long> blockedUsers; // 用户屏蔽的其他用户PSTID 集合
	@ProtoField(index = 21)
	public boolean muted; // 用户是否被全服禁言
	@ProtoField(index = 22)
	public HashSet<Integer> friendIds; // 好友分组ID 集合
	@ProtoField(index = 23)
	public HashMap<Integer, NestDataHolder> attributesById; // 棚内属性ID 和对应的信息
	@ProtoField(index = 24)
	public HashMap<Long, Long> pstidStamps; // 绑定的PSTID 集合
	@ProtoField(index = 25)
	public HashMap<Integer, Pair<Integer, Integer>> nestCreditsLevels; // 主播的业务等级 不可见位
	@ProtoField(index = 26)
	public HashMap<Integer, Integer> nestLevels; // 棚内属性等级
	@ProtoField(index = 27)
	public int nestId; // id 棚内ID
	@ProtoField(index = 28)
	public int rank; // 迷倒排名
	@ProtoField(index = 29)
	public int ticketCount; // 关注门票数量
	
	@ProtoField(index = 30)
    public HashMap<Integer, Integer> giftCounts;

	@ProtoField(index = 31)
	public int seatCount; // 祈福/鲜花池子档位
	@ProtoField(index = 32)
    public HashMap<Integer, AnnotatedValue> propsByType; // 按照type表示的道具属性
	@ProtoField(index = 33)
	public HashMap<Integer, AnnotatedValue> propsByGroup; // 按照group 表示的道具属性:
														// 义务的类型(int32)
														// => 道具类型(int32) =>
														// 数量(int32)
	@ProtoField(index = 34)
	public int giftValue; // 礼物价值
	@ProtoField(index = 35)
	public int giftCount; // 礼物数量
	@ProtoField(index = 36)
	public int giftTotal; // 礼物总价值
	@ProtoField(index = 37)
	public HashMap<Integer, Long> sendTimes; // 最近发送 和 可发送的时间
	@ProtoField(index = 38)
	public int rechargeCount; // 累计充值记录
	@ProtoField(index = 39)
	public String roomName; // 房间名字
	@ProtoField(index = 40)
	public int roomType; // 房间类型
	@ProtoField(index = 41)
	public RoomSettingInfo roleSkill; // 房间状态
	@ProtoField(index = 42)
	public RoomIdSetInfo roleInfo; // 职业ID
	@ProtoField(index = 43)
	public HashMap<Integer, Integer> giftRecord; // 棚内礼物皮肤 ID
	@ProtoField(index = 44)
	public HashMap<Integer, AnnotatedValue> skillByType; // 技能冷却时间
	@ProtoField(index = 45)
	public RoomStatsInfo roomStats; // 房间统计
	@ProtoField(index = 46)
	public HashMap<String, Integer> nameByGift; // 礼物名字与价格
	@ProtoField(index = 47)
	public int seatNumber; // 麦上用户为座位顺序
	@ProtoField(index = 48)
	public int maxSeat; // 麦上用户最大顺序
	@ProtoField(index = 49)
	public HashMap<Long, Integer> timeByCode; //玩家活跃时间
	@ProtoField(index = 50)
	public SongInfo songInfo; // 选择的点歌信息
	@ProtoField(index = 51)
	public MusicInfo musicInfo; // 主播 伴奏配置信息
	@ProtoField(index = 52)
	public int vipLevel; // VIP等级
	@ProtoField(index = 53)
	public PunchInData expData; // 等级数据
	
	@ProtoField(index = 54)
	public RoomSkinGifts lookInfo; // 客户端外形数据
	@ProtoField(index = 55)
    public int position;// 麦序位置
	@ProtoField(index = 56)
    public int size;//计数值
	@ProtoField(index = 57)
    public boolean online;
	@ProtoField(index = 58)
    public int coins;//荷包金币数量 
	@ProtoField(index = 59)
	public int bindCount; // 卡片数量
	@ProtoField(index = 60)
    public CreditsMapInfo propData;//玩家道具信息 
	@ProtoField(index = 61)
	public int visibility; // 是否隐身
	/**
	 * Each pair gives an inclusive low/high bit range within flagBits. Equal low and high values
	 * make every flag a single bit.
	 */
	private static final int FLAG_A_LOW = 0;
	private static final int FLAG_A_HIGH = 0;
	private static final int FLAG_B_LOW = 8;
	private static final int FLAG_B_HIGH = 8;
	private static final int FLAG_C_LOW = 9;
	private static final int FLAG_C_HIGH = 9;
	
	/**
	 * 从另一个对象复制数据
	 * @param videoCharInfo void
	 */
	@SuppressLint("UseSparseArrays") 
	public void copyFrom(VideoCharInfo videoCharInfo)
	{
		// A null source is logged and ignored, leaving this object unchanged.
		if (videoCharInfo == null)
		{
			Logger2.e(TAG, "transformData videoCharInfo null ... !");
			return;
		}
		
		this.charId = videoCharInfo.charId;
		this.nickname = videoCharInfo.nickname;
		this.gender = videoCharInfo.gender;
		this.height = videoCharInfo.height;
		this.weight = videoCharInfo.weight;
		this.popularity = videoCharInfo.popularity;
		this.lastLoginTime = videoCharInfo.lastLoginTime;
		this.signature = videoCharInfo.signature;
		this.guardCount = videoCharInfo.guardCount;
		this.followCount = videoCharInfo.followCount;
		this.fanCount = videoCharInfo.fanCount;
		this.ranking = videoCharInfo.ranking;
		this.attendance = videoCharInfo.attendance;
		this.flagBits = videoCharInfo.flagBits;
		this.createTime = videoCharInfo.createTime;
		this.photoVersion = videoCharInfo.photoVersion;
		this.status = videoCharInfo.status;
		this.expireTime = videoCharInfo.expireTime;
		// Reusing the existing set keeps the same object, so any holder of a reference to it sees
		// the new contents. The source set must be non-null, because it is iterated without a
		// check. The same pattern and precondition apply to each map below.
		if (blockedUsers==null){
		    blockedUsers = new HashSet<Long>();
		}else{
		    blockedUsers.clear();
		}
		for (Long blockedUser:videoCharInfo.blockedUsers)
		{
		    blockedUsers.add(blockedUser);
		}
		this.muted = videoCharInfo.muted;
		
		if (friendIds==null){
		    friendIds = new HashSet<Integer>();
		}else{
		    friendIds.clear();
		}
		for (Integer friendId : videoCharInfo.friendIds)
		{
			friendIds.add(friendId);
		}
		
		if(this.attributesById == null) {
			this.attributesById = new HashMap<Integer, NestDataHolder>();
		}else {
			this.attributesById.clear();
		}
		// Values are stored as the same references, so NestDataHolder entries, like the
		// AnnotatedValue entries further down, are shared with the source rather than duplicated.
		for(Integer key : videoCharInfo.attributesById.keySet()) {
			this.attributesById.put(key, videoCharInfo.attributesById.get(key));
		}
		
		if(this.pstidStamps == null) {
			this.pstidStamps = new HashMap<Long, Long>();
		}else {
			this.pstidStamps.clear();
		}
		for(Long key : videoCharInfo.pstidStamps.keySet()) {
			this.pstidStamps.put(key, videoCharInfo.pstidStamps.get(key));
		}
		

		if(this.nestCreditsLevels == null) {
			this.nestCreditsLevels = new HashMap<Integer, Pair<Integer, Integer>>();
		}else {
			this.nestCreditsLevels.clear();
		}
		// Besides copying, this loop logs each level pair at debug level. Every value must
		// therefore be non-null, because its elements are read for the log line.
		for(Integer key : videoCharInfo.nestCreditsLevels.keySet()) {
			this.nestCreditsLevels.put(key, videoCharInfo.nestCreditsLevels.get(key));
			Pair<Integer,Integer> pair = videoCharInfo.nestCreditsLevels.get(key);
			Logger2.debug(TAG, "nest_credits_levels in VideoCharInfo: key [" + key + "] pair [" + pair.first + "," + pair.second + "]");
		}
		
		if(this.nestLevels == null) {
			this.nestLevels = new HashMap<Integer, Integer>();
		}else {
			this.nestLevels.clear();
		}
		for(Integer key : videoCharInfo.nestLevels.keySet()) {
			this.nestLevels.put(key, videoCharInfo.nestLevels.get(key));
		}
		
		this.nestId = videoCharInfo.nestId;
		this.rank = videoCharInfo.rank;
		this.ticketCount = videoCharInfo.ticketCount;
		
		if(this.giftCounts == null) {
			this.giftCounts = new HashMap<Integer, Integer>();
		}else {
			this.giftCounts.clear();
		}
		for(Integer key : videoCharInfo.giftCounts.keySet()) {
			this.giftCounts.put(key, videoCharInfo.giftCounts.get(key));
		}
		
		this.seatCount = videoCharInfo.seatCount;
		if(this.propsByType == null) {
			this.propsByType = new HashMap<Integer, AnnotatedValue>();
		}else {
			this.propsByType.clear();
		}
		for(Integer key : videoCharInfo.propsByType.keySet()) {
			this.propsByType.put(key, videoCharInfo.propsByType.get(key));
		}
		if(this.propsByGroup == null) {
			this.propsByGroup = new HashMap<Integer, AnnotatedValue>();
		}else {
			this.propsByGroup.clear();
		}
		for(Integer key : videoCharInfo.propsByGroup.keySet()) {
			this.propsByGroup.put(key, videoCharInfo.propsByGroup.get(key));
		}
		
		this.giftValue = videoCharInfo.giftValue;
		this.giftCount = videoCharInfo.giftCount;
		this.giftTotal = videoCharInfo.giftTotal;
		// Of the tagged fields from index 37 on, only seatNumber and the lookInfo skin-gift map
		// are carried over. The rest, and the untagged fields, keep this object's values.
		this.seatNumber = videoCharInfo.seatNumber;
		// Only lookInfo's roomSkinGifts map is synchronized. An existing lookInfo keeps its other
		// contents and has its map cleared or created, while a null lookInfo is replaced by a new
		// RoomSkinGifts with an empty map.
		if( this.lookInfo != null) {
			if(this.lookInfo.roomSkinGifts== null) {
				this.lookInfo.roomSkinGifts = new HashMap<Integer, Integer>();
			}else {
				this.lookInfo.roomSkinGifts.clear();
			}
		}else {
			this.lookInfo = new RoomSkinGifts();
			this.lookInfo.roomSkinGifts= new HashMap<Integer, Integer>();
		}
		// The source lookInfo itself must be non-null. Only its map may be null, in which case
		// this object's map stays empty.
		if(videoCharInfo.lookInfo.roomSkinGifts != null) {
			for(Integer key : videoCharInfo.lookInfo.roomSkinGifts.keySet()) {
				this.lookInfo.roomSkinGifts.put(key, videoCharInfo.lookInfo.roomSkinGifts.get(key));
			}
		}
	}
	
	public boolean isFlagA() {
		// Bit 0 is isolated, so readBits returns 0 or 1, and any non-zero result means the flag is
		// set.
		return readBits(FLAG_A_LOW, FLAG_A_HIGH) != 0;
	}

	public boolean isFlagB() {
		return readBits(FLAG_B_LOW, FLAG_B_HIGH) == 1;
	}

	public boolean isFlagC() {
		// Returns true when bit 9 is clear, the opposite sense of the other two readers. flagBits
		// 512 gives false, and 0 gives true.
		return readBits(FLAG_C_LOW, FLAG_C_HIGH) == 0;
	}

	// 读取 flagBits 中 lw..hw 位的值
	private int readBits(int lw, int hw) {
		// Builds a mask by adding 1 << i for each bit from lw to hw inclusive, then shifts the
		// masked bits down to bit 0. For example, lw = hw = 8 gives mask 256, so flagBits 769
		// yields (769 & 256) >> 8 = 1.
		int mask = 0;
		for (int i = lw; i < hw + 1; ++i) {
			mask += (1 << i);
		}
		return (flagBits & mask) >> lw;
	}

	// 将 b 写入 flagBits 中 lw..hw 位
	private void writeBits(int lw, int hw, int b) {
		int mask = 0;
		for (int i = lw; i < hw + 1; ++i) {
			mask += (1 << i);
		}
		// Clears the range with ~mask, then ORs in b shifted to lw and masked, so any bits of b
		// beyond the range are dropped. For example, flagBits 769 with setFlagB(false) clears bit
		// 8 and leaves 513.
		flagBits = (flagBits & (~mask)) | (mask & (b << lw));
	}

	public void setFlagA(boolean b) {
		writeBits(FLAG_A_LOW, FLAG_A_HIGH, b ? 1 : 0);
	}

	public void setFlagB(boolean b) {
		writeBits(FLAG_B_LOW, FLAG_B_HIGH, b ? 1 : 0);
	}

	/**
	 * These fields carry no ProtoField index and are not touched by copyFrom. nestInfoMap starts
	 * as an empty map, while the other reference fields here start null.
	 */
	public int wealth;
	public int exp;
	public int freeBarrageNum;
	public AvatarInfo avatarInfo;
	public int id;
	public long pstid;
	public int level;
	public String photoUrl;
	public int sex;
	public int videoLevel;
	public int videoMoney;
	public int freeGiftCount;
	public int nextFreeGiftTime;
	public java.util.HashMap<Long, android.util.Pair<Integer, Integer>> nestInfoMap = new java.util.HashMap<Long, android.util.Pair<Integer, Integer>>();

}
