/*
 * Holds the state of one player shown as online. This covers identity (player ID, zone, nickname),
 * flags for gender, online status and several chat bans, and nest-related levels, rank and
 * credits. It is a plain mutable record with no validation. The chat-ban flags are independent
 * booleans, so no setter clears or implies another.
 */
package com.h3d.qqx5.anchor;

public class OnlinePlayer
{
    private boolean online;
    private boolean male;
    /**
     * Kept apart from perpetualTalkForbidden and forbidTalkAllRoom. No method here combines them,
     * so a caller deciding whether the player may talk must read each flag.
     */
    private boolean talkForbidden;
    private boolean perpetualTalkForbidden;
    /**
     * Raw int stored as given; nothing in this class converts it to or checks it against a player
     * type enum.
     */
    private int	playerType;
    /**
     * Set separately from zoneName, and nothing keeps the two consistent.
     */
    private int zoneId;			// zoneid
    private long playerId; // 角色ID
    private long wealth; // 财富值
    private int guardLevel;
    private String nickName;
    private int vipFlag; // vip flag
    private String zoneName; // 区名
    private boolean forbidTalkAllRoom;// 是否全房间禁言
    private boolean nestAssistant;
    private int creditsLevel;
    private int honorLevel;
    private int nestLevel;
    private int nestRank;
    /**
     * A long, unlike the int creditsLevel, so large credit totals fit without overflow.
     */
    private long totalCredits;
    public long getTotalCredits() {
        return totalCredits;
    }

    /**
     * Writes the same nestLevel field as setNestLevelValue, so the two setters are
     * interchangeable.
     */
    public void setNestLevel(int nestLevel) {
        this.nestLevel = nestLevel;
    }

    public void setTotalCredits(long totalCredits) {
        this.totalCredits = totalCredits;
    }

    public int getNestRank() {
        return nestRank;
    }

    public void setNestRank(int nestRank) {
        this.nestRank = nestRank;
    }

    public boolean isNestAssistant() {
        return nestAssistant;
    }

    public void setNestAssistant(boolean nestAssistant) {
        this.nestAssistant = nestAssistant;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPerpetualTalkForbidden() {
        return perpetualTalkForbidden;
    }
    public void setPerpetualTalkForbidden(boolean isForbidden) {
        perpetualTalkForbidden = isForbidden;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean isMale) {
        male = isMale;
    }

    public boolean isTalkForbidden() {
        return talkForbidden;
    }

    public void setTalkForbidden(boolean isForbidden) {
        talkForbidden = isForbidden;
    }
    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int type) {
        playerType = type;
    }
    public int getZoneId() {
        return zoneId;
    }
    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
    public long getPlayerId() {
        return playerId;
    }
    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }
    public long getWealth() {
        return wealth;
    }
    public void setWealth(long wealth) {
        this.wealth = wealth;
    }
    public int getGuardLevel() {
        return guardLevel;
    }
    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public int getVipFlag() {
        return vipFlag;
    }
    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
    public int getCreditsLevel() {
        return creditsLevel;
    }
    public void setCreditsLevel(int creditsLevel) {
        this.creditsLevel = creditsLevel;
    }
    public String getZoneName() {
        return zoneName;
    }
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
    public boolean isForbidTalkAllRoom() {
        return forbidTalkAllRoom;
    }
    public void setForbidTalkAllRoom(boolean forbidTalkAllRoom) {
        this.forbidTalkAllRoom = forbidTalkAllRoom;
    }
    public int getHonorLevel() {
        return honorLevel;
    }
    public void setHonorLevel(int honorLevel){
        this.honorLevel = honorLevel;
    }
    public int getNestLevel() {
        return nestLevel;
    }
    /**
     * Same effect as setNestLevel.
     */
    public void setNestLevelValue(int nestLevel) {
        this.nestLevel = nestLevel;
    }
    /**
     * Leaves out honorLevel, nestLevel, nestRank and totalCredits, so output from this method
     * never shows nest rank or credits.
     */
    @Override
    public String toString() {
        return "OnlinePlayer [online=" + online + ", male=" + male
                + ", talkForbidden=" + talkForbidden
                + ", perpetualTalkForbidden=" + perpetualTalkForbidden
                + ", playerType=" + playerType + ", zoneID=" + zoneId
                + ", playerID=" + playerId + ", wealth=" + wealth
                + ", guardLevel=" + guardLevel + ", nickName=" + nickName
                + ", vipFlag=" + vipFlag + ", zoneName=" + zoneName
                + ", forbidTalkAllRoom=" + forbidTalkAllRoom
                + ", nest_assistant=" + nestAssistant + ", credits_level="
                + creditsLevel + "]";
    }
}
