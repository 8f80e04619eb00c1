/*
 * Describes one player in a video room as a protocol message, through public fields tagged with
 * ProtoField indexes 1 to 35 that callers or the network layer fill directly. The byte chatBanned
 * carries ban flags. Three query methods AND it with the masks held by the nested PlayerBanFlag
 * enum. toString renders the fields for logging.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.UserIdentity;

public class VideoRoomPlayerInfo {

	/**
	 * Bit masks tested against chatBanned. getValue returns the number given to the constructor,
	 * not the ordinal, so the ban checks depend on these literals.
	 */
	enum PlayerBanFlag {
		RPCB_Normal_Ban(2), // 封普通频道
		RPCB_Perpetual_Ban(1), // 永久封号
		RPCB_Ban_All_Room(1); // 封全部频道

		int value;

		private PlayerBanFlag(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	// 是否在线
	@ProtoField(index = 1)
	public boolean isOnline2;
	// 大区
	@ProtoField(index = 2)
	public String zoneName;
	// 名称
	@ProtoField(index = 3)
	public String playerNick;
	// 类型
	@ProtoField(index = 4)
	public int playerType;
	// 性别
	@ProtoField(index = 5)
	public byte sex;
	// 等级
	@ProtoField(index = 6)
	public int level;
	// 身份唯一标识
	@ProtoField(index = 7)
	public UserIdentity uid;
	@ProtoField(index = 8)
	public long pstid;
	// 演星币
	@ProtoField(index = 9)
	public long wealth;
	// 本场亲密度
	@ProtoField(index = 10)
	public long affinity;
	// 总亲密度
	@ProtoField(index = 11)
	public long totalAffinity;
	// 禁言标志位
	@ProtoField(index = 12)
	public byte chatBanned;
	// 头像
	@ProtoField(index = 13)
	public int portraitInfo;
	// 当前ip
	@ProtoField(index = 14)
	public long ip;
	// 守护等级
	@ProtoField(index = 15)
	public int guardLevel;
	// 紫钻等级
	@ProtoField(index = 16)
	public byte purplediamondLevel;
	// 非正常紫钻用户
	@ProtoField(index = 17)
	public byte nfpurplediamondUser;

	// video系统vip等级
	@ProtoField(index = 18)
	public int videoVipLevel;
	// video系统vip过期时间
	@ProtoField(index = 19)
	public int videoVipExpire;

	// 主播评价类型
	@ProtoField(index = 20)
	public int judgeType;

	// 才艺展示排名
	@ProtoField(index = 21)
	public int talentShowRank;

	// 主播星级
	@ProtoField(index = 22)
	public int starAnchor;

	// pk斗富排名
	@ProtoField(index = 23)
	public int pkRichmanOrder;

	// 2014年称号
	@ProtoField(index = 24)
	public int annual2014Title;

	// 是否隐身
	@ProtoField(index = 25)
	public boolean invisible;

	// 是否是助手
	@ProtoField(index = 26)
	public boolean assistant;

	@ProtoField(index = 27)
	public long nestStar;

	@ProtoField(index = 28)
	public byte creditsLevel;

	@ProtoField(index = 29)
	public int videoLevel;

	@ProtoField(index = 30)
	public int videoExp;

	@ProtoField(index = 31)
	public int videoLevelupExp;

	// 备注
	@ProtoField(index = 32)
	public String remark;

	@ProtoField(index = 33)
	public boolean flagged;

	@ProtoField(index = 34)
	public int wealthLevel;

	@ProtoField(index = 35)
	public int anchorLevel;

	/**
	 * Leaves every field at its Java default (false, 0 or null), so a fresh instance has
	 * chatBanned 0 and every ban check returns false.
	 */
	public VideoRoomPlayerInfo() {
		// 无操作
	}

	// 是否永久封号
	public boolean isPerpetualBan() {
		// The byte is widened to int before the AND, and the result is compared with 0. Example:
		// chatBanned 3 gives 3 & 1 = 1, so true; chatBanned 2 gives 2 & 1 = 0, so false. A
		// negative byte keeps its low bits, for example -1 & 1 = 1.
		return (chatBanned & PlayerBanFlag.RPCB_Perpetual_Ban.getValue()) > 0;
	}

	// 是否普通频道封号
	public boolean isNormalBan() {
		// Example: chatBanned 2 or 3 ANDed with mask 2 gives 2, so true; chatBanned 1 gives 0, so
		// false.
		return (chatBanned & PlayerBanFlag.RPCB_Normal_Ban.getValue()) > 0;
	}

	// 是否全部频道封号
	public boolean isBanAllRoom() {
		return (chatBanned & PlayerBanFlag.RPCB_Ban_All_Room.getValue()) > 0;
	}

	@Override
	public String toString() {
		// Log string using m_-prefixed labels; remark and flagged are not printed.
		return "VideoRoomPlayerInfo [m_online=" + isOnline2 + ", m_zoneName="
				+ zoneName + ", m_playerNick=" + playerNick
				+ ", m_playerType=" + playerType + ", m_sex=" + sex
				+ ", m_level=" + level + ", m_uid=" + uid + ", m_pstid="
				+ pstid + ", m_wealth=" + wealth + ", m_affinity=" + affinity
				+ ", m_total_affinity=" + totalAffinity + ", m_chat_banned="
				+ chatBanned + ", m_portrait_info=" + portraitInfo + ", m_ip="
				+ ip + ", m_guardLevel=" + guardLevel
				+ ", m_purplediamond_level=" + purplediamondLevel
				+ ", m_nfpurplediamond_user=" + nfpurplediamondUser
				+ ", m_video_vip_level=" + videoVipLevel
				+ ", m_video_vip_expire=" + videoVipExpire + ", m_judge_type="
				+ judgeType + ", m_talent_show_rank=" + talentShowRank
				+ ", m_star_anchor=" + starAnchor + ", m_pk_richman_order="
				+ pkRichmanOrder + ", m_annual2014_title=" + annual2014Title
				+ ", m_invisible=" + invisible + ", m_assistant=" + assistant
				+ ", m_nest_star=" + nestStar + ", m_credits_level="
				+ creditsLevel + ", m_video_level=" + videoLevel
				+ ", m_video_exp=" + videoExp + ", m_video_levelup_exp="
				+ videoLevelupExp + ", m_wealth_level=" + wealthLevel
				+ ", m_anchor_level=" + anchorLevel + "]";
	}
}
