/*
 * Basic profile card for a player, held in 24 public fields. Together they cover identity,
 * portrait, level, wealth, VIP and anchor links, currencies, wage status, and relation flags such
 * as followed, friend and muted. Each field carries a ProtoField index from 1 to 24 with no gaps.
 * The class also implements Serializable, so the same object can be written through Java
 * serialization.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it, and older serialized forms can no longer be read.
 */
public class PlayerBasicCardInfo implements Serializable{
    /**
     * The long ids and the wealth, remaining-time and wage amounts use long, while the other
     * counts use int; keep the types if the indexes map to fixed wire widths.
     */
    @ProtoField(index = 1)
    public long playerId;   ///< 玩家id
    @ProtoField(index = 2)
    public String portraitUrl;  ///<  头像url
    @ProtoField(index = 3)
    public String playerName;        ///< 玩家昵称
    @ProtoField(index = 4)
    public int sex;   ///< 玩家性别
    @ProtoField(index = 5)
    public int level;        ///< 玩家等级
    @ProtoField(index = 6)
    public int wealthLevel;            ///< 玩家财富等级
    /**
     * vipAttachedAnchorId and vipAttachedAnchorName describe the same link and are set separately,
     * so nothing keeps them in step.
     */
    @ProtoField(index = 7)
    public long vipAttachedAnchorId;           ///< VIP挂靠大神id
    @ProtoField(index = 8)
    public int vipLevel;         ///< 贵族等级
    @ProtoField(index = 9)
    public String vipAttachedAnchorName;         ///< 玩家vip 挂靠大神名称
    @ProtoField(index = 10)
    public long vipRemainingTime;                   ///< 玩家vip 剩余时间
    @ProtoField(index = 11)
    public String signature;         ///< 玩家签名
    @ProtoField(index = 12)
    public long wealth;          ///< 玩家财富
    @ProtoField(index = 13)
    public int diamond;         ///< 玩家钻数
    @ProtoField(index = 14)
    public int videoMoney;          ///< 玩家星光
    @ProtoField(index = 15)
    public int followedAnchorLiveCount;           ///< 玩家关注主播数量
    @ProtoField(index = 16)
    public boolean hasTakenWageToday; ///< 玩家是否今天领取过贵族工资
    @ProtoField(index = 17)
    public long dailyWage; ///< 玩家贵族工资
    @ProtoField(index = 18)
    public long attachedWage; ///< 玩家挂靠贵族工资
    /**
     * 标识是否关注该主播
     */
    @ProtoField(index = 19)
    public boolean isFollowed;

    @ProtoField(index = 20)
    public String nobleTitle; //贵族头衔

    @ProtoField(index = 21)
    public boolean isAnchor; //是否为主播

    @ProtoField(index = 22)
    public boolean isMuted;//是否被禁言


    @ProtoField(index = 23)
    public int rank;

    @ProtoField(index = 24)
    public boolean isFriend;

    /**
     * Prints fields 1 to 18 only; isFollowed, nobleTitle, isAnchor, isMuted, rank and isFriend do
     * not appear in the output.
     */
    @Override
    public String toString() {
        return "PlayerBasicCardInfo ["
                + "player_id=" + playerId
                + ", portrait_url=" + portraitUrl
                + ", player_name=" + playerName
                + ", player_sex=" + sex
                + ", player_level=" + level
                + ", wealth_level=" + wealthLevel
                + ", vip_attached_anchor_id=" +vipAttachedAnchorId
                + ", vip_level=" + vipLevel
                + ", vip_attached_anchor_name=" + vipAttachedAnchorName
                + ", vip_remaining_time=" + vipRemainingTime
                + ", signature=" + signature
                + ", wealth=" + wealth
                + ", diamond=" + diamond
                + ", video_money=" + videoMoney
                + ", followed_anchor_live_count=" + followedAnchorLiveCount
                + ", has_taken_wage_today=" + hasTakenWageToday
                + ", daily_wage=" + dailyWage
                + ", attached_wage=" +attachedWage
                + "]";
    }
}
