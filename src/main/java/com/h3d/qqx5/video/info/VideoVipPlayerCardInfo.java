/*
 * Holds one player's card data, with each annotated field tied to a ProtoField index. Indices 1 to
 * 33 are each used once, but source order differs from index order: sexCode sits at 27,
 * followedAnchors at 7 and loveNestInfos at 14. Nested records arrive as lists of
 * FollowAnchorAffinityInfo, LoveNestInfo and CReward, and as a Long-keyed map of NestSummaryInfo.
 */
package com.h3d.qqx5.video.info;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoVipPlayerCardInfo {

    /**
     * Ordinals are FEMAlE 0 and MALE 1.
     */
    public enum Gender {
        FEMAlE, MALE;
    }

    @ProtoField(index = 1)
    public int zoneId;

    @ProtoField(index = 2)
    public long playerId;

    @ProtoField(index = 3)
    public long wealth;

    @ProtoField(index = 4)
    public String signature;

    @ProtoField(index = 5)
    public int vipLevel;

    @ProtoField(index = 6)
    public String portraitUrl;

    /**
     * A char at index 27, separate from the int playerSex at index 8.
     */
    @ProtoField(index = 27)
    public char sexCode;

    @ProtoField(index = 8)
    public int playerSex;

    @ProtoField(index = 9)
    public String playerName;

    @ProtoField(index = 10)
    public String zoneName;
    @ProtoField(index = 11)
    public String vgName;
    @ProtoField(index = 12)
    public long vgid;
    @ProtoField(index = 13)
    public int pkRichmanOrder;

    @ProtoField(index = 15)
    public int vipRemainingTime;
    @ProtoField(index = 16)
    public int level;
    @ProtoField(index = 17)
    public int exp;
    @ProtoField(index = 18)
    public int levelupExp;
    @ProtoField(index = 19)
    public int videoMoney;
    @ProtoField(index = 20)
    public boolean hasTakenWageToday;
    @ProtoField(index = 21)
    public String guildName;
    @ProtoField(index = 22)
    public int honorPoints;

    @ProtoField(index = 23)
    public int charmPoints;
    @ProtoField(index = 24)
    public int rechargeLevel;

    @ProtoField(index = 25)
    public long lastLoginTime;

    @ProtoField(index = 26)
    public String nickname;

    /**
     * Values are NestSummaryInfo records under Long keys.
     */
    @ProtoField(index = 32)
    public HashMap<Long, NestSummaryInfo> nestInfoById;

    @ProtoField(index = 33)
    public ArrayList<CReward> boxList;

    @ProtoField(index = 7)
    public ArrayList<FollowAnchorAffinityInfo> followedAnchors;

    @ProtoField(index = 14)
    public ArrayList<LoveNestInfo> loveNestInfos;

   @ProtoField(index=30)
    public int rankPosition;
   
   @ProtoField(index = 31)
    public boolean isVip;
   
   @ProtoField(index=29)
   public boolean isOnline;

    @ProtoField(index=28)
    public int fameLevel;

    /**
     * Prints only the fields at indices 1 to 20. Indices 21 to 33, including sexCode at 27, and
     * the unannotated anchor fields are left out.
     */
    @Override
    public String toString() {
        return "VideoVipPlayerCardInfo [zone_id=" + zoneId + ", player_id="
                + playerId + ", wealth=" + wealth + ", signature=" + signature
                + ", vip_level=" + vipLevel + ", portrait_url=" + portraitUrl
                + ", player_sex=" + playerSex + ", player_name=" + playerName
                + ", zone_name=" + zoneName + ", vg_name=" + vgName + ", vgid="
                + vgid + ", pk_richman_order=" + pkRichmanOrder
                + ", vip_remaining_time=" + vipRemainingTime + ", level="
                + level + ", exp=" + exp + ", levelup_exp=" + levelupExp
                + ", video_money=" + videoMoney + ", has_taken_wage_today="
                + hasTakenWageToday + ", followed_anchors=" + followedAnchors
                + ", love_nest_info_vec=" + loveNestInfos + "]";
    }

	/**
	 * Unlike the fields above, these two carry no ProtoField index.
	 */
	public long anchorId;
	public String anchorName;
}
