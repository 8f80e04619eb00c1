/*
 * Holds what the client shows about one anchor's card: profile basics, popularity and starlight,
 * fan ranking records, guild entries, seat and live-stage data, and assorted flags. Most members
 * are plain getter and setter pairs, but several fields are also public and can be written
 * directly. The static fromDetailInfo builds an instance from a CardDetail in three stages: it
 * copies scalars through the setters, pairs fan records with rankings into BoxRecord objects, and
 * converts guild entries into AnchorVideoGuild objects. Within fromDetailInfo some fields are set
 * twice, and the later assignment is the one kept.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.model.video.event.AnchorData;
import com.h3d.qqx5.model.video.event.AnchorNestSkinInfo;
import com.h3d.qqx5.model.video.event.CardDetail;
import com.h3d.qqx5.model.video.event.FanRecord;
import com.h3d.qqx5.model.video.event.VideoGuildInfo;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.logic.TreasureDetail;
import com.h3d.qqx5.model.video.rank.AnchorWeekStarMatchInfo;
import com.h3d.qqx5.model.video.swignew.LongLongVector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主播信息封装
 */
public class AnchorCard {

    /**
     * 打赏标记
     */
    public ArrayList<HashMap<String, Integer>> getTagCounts() {
        // Returns the stored list itself, not a copy. It is null until setTagCounts is called,
        // because the field has no initializer and fromDetailInfo never sets it.
        return tagCounts;
    }

    private ArrayList<HashMap<String, Integer>> tagCounts;

    public void setTagCounts(ArrayList<HashMap<String, Integer>> tagCounts) {
        this.tagCounts = tagCounts;
    }

    /**
     * 标记是否为有效主播
     */
    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 带上的卡
     */
    public void setRelatedCards(ArrayList<TreasureDetail> related_cards) {
        this.relatedCards = related_cards;
    }

    public ArrayList<TreasureDetail> getRelatedCards() {
        return relatedCards;
    }

    /**
     * This field is public as well as wrapped by accessors, so code can bypass the setter. The
     * same holds for pinned, level, score, visible, cardIndex and cardStatus.
     */
    public ArrayList<TreasureDetail> relatedCards;
    
    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** 是否顶卡 */
    public boolean pinned;

    
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int level;

    /**
     * fromDetailInfo writes this twice, first from anchorInfo.g and then from info.G, so the
     * second value is the one the card keeps.
     */
    public int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** 是否有排麦权限 */
    public boolean visible;

    public int getCardIndex() {
        return cardIndex;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    /** 名次 */
    public int cardIndex;

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    private boolean mute;

    public int getSeatIndex() {
        return this.seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    /** 座位序号 （对应于传入位置 ） */
    private int seatIndex;

    public AnchorWeekStarMatchInfo getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(AnchorWeekStarMatchInfo cardStatus) {
        this.cardStatus = cardStatus;
    }

    /** 主播状态 */
    public AnchorWeekStarMatchInfo cardStatus;

    /**
     * fanRanks and guildsInfo start as empty lists, so their getters return a list even before
     * anything is set. The getters hand out these lists themselves, so callers that modify them
     * change the card.
     */
    private List<BoxRecord> fanRanks = new ArrayList<BoxRecord>();// 粉丝列表
    private List<AnchorVideoGuild> guildsInfo = new ArrayList<AnchorVideoGuild>();// 公会信息
    private CardBaseInformation cardBaseInformation;// 主播基本信息
    private int guardCount; // 守护数目
    private long popularity; // 人气
    private long starlight; // 星光值
    private String photoURl; // 主播图像URL
    private int follow_audiences; // 关注的观众
    private int anchorScore;// 主播积分
    private int guildCount;// 公会数目
    private int nest_id;
    /**
     * This flag is read through hasVoice() and written through setVoice(), not through the usual
     * is/set pair.
     */
    private boolean hasVoice;// 是否支持语音
    private int attendance;// 人气值
    /**
     * This is the only boolean field that starts true; every other boolean here defaults to false.
     */
    private boolean autoReply = true;
    private int liveStage;
    private int levelPoints;//关卡中的奖励点数
    private int pointsTotal;//积分
    public int getPointsTotal() {
        return pointsTotal;
    }

    public void setPointsTotal(int pointsTotal) {
        this.pointsTotal = pointsTotal;
    }
    public int getLiveStage() {
        return liveStage;
    }

    public void setLiveStage(int liveStage) {
        this.liveStage = liveStage;
    }

    public int getLevelPoints() {
        return levelPoints;
    }

    public void setLevelPoints(int levelPoints) {
        this.levelPoints = levelPoints;
    }
    public AnchorNestSkinInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(AnchorNestSkinInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    private AnchorNestSkinInfo cardInfo;
    
    /**
     * guildLevel, guildRank, guildScore and fanRank are package-private, so classes in this
     * package can read and write them without the accessors. fromDetailInfo sets all of them
     * except guildLevel.
     */
    int guildLevel;// 公会等级

    int guildRank;// 公会排名

    int guildScore;// 公会积分

    int fanRank;// 当前用户在此主播所在俱乐部的贡献排名
    
    /**
     * Starts as an empty list. fromDetailInfo replaces it only when info.r is non-null, so a null
     * there leaves the card with no timed slots rather than a null list.
     */
    private ArrayList<TimedSlot> cards = new ArrayList<TimedSlot>();

    public boolean isAutoReply() {
        return autoReply;
    }

    public void setAutoReply(boolean autoReply) {
        this.autoReply = autoReply;
    }
    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public boolean hasVoice() {
        return hasVoice;
    }

    public void setVoice(boolean has_voice) {
        this.hasVoice = has_voice;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fan_count) {
        this.fanCount = fan_count;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int follow_count) {
        this.followCount = follow_count;
    }

    public int getBadgeLevel() {
        return badgeLevel;
    }

    public void setBadgeLevel(int badge_level) {
        this.badgeLevel = badge_level;
    }

    public boolean isLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(boolean live_flag) {
        this.liveFlag = live_flag;
    }

    public int getLockTime() {
        return lockTime;
    }

    public void setLockTime(int lock_time) {
        this.lockTime = lock_time;
    }

    public int getRankOrder() {
        return rankOrder;
    }

    public void setRankOrder(int rank_order) {
        this.rankOrder = rank_order;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pending_count) {
        this.pendingCount = pending_count;
    }

    private int fanCount; // 粉丝数
    private int followCount; // 关注数
    private int badgeLevel; // 徽章等级
    private boolean liveFlag; // 直播标记
    private int lockTime;
    private int rankOrder; // 全球排名
    private int pendingCount; // 挂起数目
    public int getNestId()
    {
        return nest_id;
    }
    public String getPhotoUrl()
    {
        return photoURl;
    }
    
    public List<AnchorVideoGuild> getGuildsInfo()
    {
        return guildsInfo;
    }

	public void setGuildsInfo(List<AnchorVideoGuild> guildsInfo) {
		this.guildsInfo = guildsInfo;
	}
	public void setPhotoUrl(String photo_url)
    {
        this.photoURl=photo_url;
    }    
    public CardBaseInformation getCardBaseInformation()
    {
        return cardBaseInformation;
        
    }
    private boolean broadcasting; // 主播是否正在直播
    
    public boolean isBroadcasting() {
        return broadcasting;
    }

    public void setBroadcasting(boolean broadcasting) {
        this.broadcasting = broadcasting;
    }

    public int getGuardCount() {
        return guardCount;
    }

 

    public long getPopularity() {
        return popularity;
    }

    public long getStarlight() {
        return starlight;
    }

  

    public List<BoxRecord> getFanRanks()
    {
        return fanRanks;
    }
    public void setFanRanks(List<BoxRecord> fanRanks){
    	this.fanRanks=fanRanks;
    }

    /**
     * info and its AnchorData (info.a) must be non-null, as must info.b and info.c, because their
     * fields and sizes are read without checks. The order of the calls below matters wherever the
     * same setter appears twice.
     */
    public static AnchorCard fromDetailInfo(CardDetail info) {
        AnchorCard c = new AnchorCard();
        AnchorData anchorInfo = info.a;

       

        c.setCardBaseInformation(CardBaseInformation.fromCardInfo(anchorInfo));
        c.setGuardCount(info.j);
        // photoUrl, score and popularity set here from anchorInfo are overwritten further down by
        // setPhotoUrl(info.D), setScore(info.G) and setPopularity(info.s), so those later values
        // win.
        c.setPhotoUrl(anchorInfo.f);
        c.setScore(anchorInfo.g);
        c.setPopularity(anchorInfo.l);

        c.setFollowAudiences(info.a.b);
        c.setAnchorScore(anchorInfo.r);
        c.setNestId(info.l);
        c.setFanCount(info.a.x);
        c.setFollowCount(info.a.y);
        c.setBadgeLevel(info.a.z);
        c.setLiveFlag(info.a.A);
        c.setLockTime(info.a.B);
        c.setPendingCount(info.a.D);
        c.setRankOrder(info.a.C);

        // guildRank and guildScore take anchorInfo values here and are then overwritten by info.y
        // and info.z below. Reordering either pair changes which value the card keeps.
        c.setGuildRank(anchorInfo.F);
        c.setGuildScore(anchorInfo.G);
        c.setFanRank(anchorInfo.I);
        c.setPointsTotal(info.u);
        c.setLiveStage(info.v);
        c.setLevelPoints(info.w);
        c.setAttendance(info.x);
        c.setGuildRank(info.y);
        c.setGuildScore(info.z);
        c.setVoice(info.A);
        c.setBroadcasting(info.B);
        c.setSeatIndex(info.C);

        c.setLevel(info.F);
        c.setScore(info.G);
        c.setCardIndex(info.H);
        c.setVisible(info.I);
        c.setStarlight(info.J);
        c.setRelatedCards(info.K);
        c.setCardStatus(info.info.skinConfig);

        c.setPopularity(info.s);
        c.setPhotoUrl(info.D);
        // guildsInfo takes info.E for now, but if info.i is non-null it is replaced further down
        // by the converted list. info.E therefore survives only when info.i is null.
        c.setGuildsInfo(info.E);
        if (info.r != null) {
            c.setCards(info.r);
        }

        // Fans and rankings are parallel sequences matched by position, and the list is built only
        // when both have the same length. For example, 3 fan records and 3 rankings give 3
        // BoxRecords, with fan j paired with ranking j. 3 records and 2 rankings build nothing,
        // and fanRanks keeps its previous value, which is the empty list for a new card. The local
        // fanCount is separate from the fanCount field set earlier.
        long fanCount = info.b.size();
        long rankCount = info.c.size();
        if (fanCount == rankCount) {
            List<BoxRecord> fanRanks = new ArrayList<BoxRecord>();
            ArrayList<FanRecord> fanRecords = info.b;
            LongLongVector all_rankings = info.c;
            for (int j = 0; j < fanCount; j++) {
                FanRecord fan = fanRecords.get(j);
                long ranking_product = all_rankings.get(j);
                BoxRecord boxRecord = BoxRecord.fromVideoModel(fan, ranking_product);

                fanRanks.add(boxRecord);
            }
            c.setFanRanks(fanRanks);
        }
        
        ArrayList<VideoGuildInfo> av_guilds = info.i;
        // guildCount comes straight from info.h and is not derived from the converted guild list,
        // so the two can disagree.
        c.setGuildCount(info.h);
        
        List<AnchorVideoGuild> anchorGuilds = null;
        if (av_guilds != null) {
            anchorGuilds = new ArrayList<AnchorVideoGuild>();
            for (int i = 0; i < av_guilds.size(); i++) {
                AnchorVideoGuild newGuild = AnchorVideoGuild.fromGuildInfo(av_guilds.get(i));
                // Entries that AnchorVideoGuild.fromGuildInfo turns into null are dropped. With 4
                // source guilds and one null conversion, the list holds 3 entries.
                if (newGuild != null) {
                    anchorGuilds.add(newGuild);
                }
            }
            c.setGuildsInfo(anchorGuilds);
        }

        return c;
    }

    @Override
    public String toString() {
        // Prints only a subset of fields: base info, counts, popularity, starlight, photo URL,
        // anchor score, fan ranks, guilds and nest id. score, level, the flags and the seat data
        // are left out.
        return "AnchorCard [cardBaseInformation=" + cardBaseInformation + ", guard_count=" + guardCount + ", popularity="
                + popularity + ", starlight=" + starlight + ", photoURl=" + photoURl
                + ", follow_audiences=" + follow_audiences + ", anchorScore=" + anchorScore + ", guildCount=" + guildCount
                + ", fanRanks=" + fanRanks + ", guildsInfo=" + guildsInfo + ", nest_id=" + nest_id + "]";
    }

    public void setCardBaseInformation(CardBaseInformation cardBaseInformation)
    {
        this.cardBaseInformation=cardBaseInformation;
    }

    public void setGuardCount(int guardCount)
    {
        this.guardCount=guardCount;
    }

    public void setPopularity(long popularity)
    {
        this.popularity=popularity;
    }

    public void setStarlight(long starlight)
    {
        this.starlight=starlight;
    }

    public int getFollowAudiences()
    {
        return follow_audiences;
    }

    public void setFollowAudiences(int follow_audiences)
    {
        this.follow_audiences=follow_audiences;
    }

    public int getAnchorScore()
    {
        return anchorScore;
    }

    public void setAnchorScore(int anchorScore)
    {
        this.anchorScore=anchorScore;
    }

    public int getGuildCount()
    {
        return guildCount;
    }

    public void setGuildCount(int guildCount)
    {
        this.guildCount=guildCount;
    }

    public void setNestId(int nest_id)
    {
        this.nest_id=nest_id;
    }

    public int getGuildLevel() {
        return guildLevel;
    }

    public void setGuildLevel(int guildLevel) {
        this.guildLevel = guildLevel;
    }

    public int getGuildRank() {
        return guildRank;
    }

    public void setGuildRank(int guildRank) {
        this.guildRank = guildRank;
    }

    public int getGuildScore() {
        return guildScore;
    }

    public void setGuildScore(int guildScore) {
        this.guildScore = guildScore;
    }

    public int getFanRank() {
        return fanRank;
    }

    public void setFanRank(int fanRank) {
        this.fanRank = fanRank;
    }

    public ArrayList<TimedSlot> getCards() {
        return cards;
    }

    public void setCards(ArrayList<TimedSlot> cards) {
        this.cards = cards;
    }

  
}
