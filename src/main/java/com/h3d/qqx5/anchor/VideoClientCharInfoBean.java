/*
 * Holds a client-side user profile: identity, nickname, signature, photo URL, sex, wealth, diamond
 * balance, free-gift timing, levels, chat blocking and online state. Apart from pstid, the fields
 * are package-private, so code in the same package can reach them without the accessors. copyFrom
 * overwrites this bean from another one through the getters and setters.
 */
package com.h3d.qqx5.anchor;

public class VideoClientCharInfoBean{

	private long pstid;// 用户的pstid
	String nick;// 用户的昵称
	String signature;// 用户的心情
	String photoUrl;// 用户头像的url
	boolean sexMale;// 性别,false是女,true是男
	long videoWealth;// 用户的财富值
	int videoMoneyBalance;// 用户的对于钻石
	int freeGiftCount;// 用户的免费的礼物的数量
	boolean blockPublicChat;// 是否屏蔽公共聊天室的消息
	int nextFreeGiftTime;// 距离下次免费领取礼物还剩的秒数
	int videoLevel;// 视频财富等级
	int level;// 平台等级
	boolean online;// 在线状态

	public int getLevel() {
		return level;
	}
	public void setLevel(int videoLevel) {
		// Writes level, the platform level, despite the parameter name; videoLevel has its own
		// setter.
		this.level = videoLevel;
	}
	public int getVideoLevel() {
		return videoLevel;
	}
	public void setVideoLevel(int videoLevel) {
		this.videoLevel = videoLevel;
	}
	public int getNextFreeGiftTime() {
		return nextFreeGiftTime;
	}
	public void setNextFreeGiftTime(int nextFreeGiftTime) {
		this.nextFreeGiftTime = nextFreeGiftTime;
	}

	public long getPstid() {
		return pstid;
	}
	public void setOnline(boolean online){
		this.online = online;
	}
	public boolean isOnline(){
		return online;
	}
	@Override
	public String toString() {
		// Leaves out videoLevel, level and online.
		return "VideoClientCharInfoBean [pstid=" + pstid + ", nick=" + nick + ", signature="
				+ signature + ", photourl=" + photoUrl + ", sexMale=" + sexMale + ", videoWealth="
				+ videoWealth + ", videoMoneyBalance=" + videoMoneyBalance + ", freeGiftCount="
				+ freeGiftCount + ", blockPublicChat=" + blockPublicChat + ", nextFreeGiftTime="
				+ nextFreeGiftTime + "]";
	}
	public void setPstid(long pstid) {
		this.pstid = pstid;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public boolean isSexMale() {
		return sexMale;
	}
	public void setSexMale(boolean sexMale) {
		this.sexMale = sexMale;
	}
	public long getVideoWealth() {
		return videoWealth;
	}
	public void setVideoWealth(long videoWealth) {
		this.videoWealth = videoWealth;
	}
	public int getVideoMoneyBalance() {
		return videoMoneyBalance;
	}
	public void setVideoMoneyBalance(int videoMoneyBalance) {
		this.videoMoneyBalance = videoMoneyBalance;
	}
	public int getFreeGiftCount() {
		return freeGiftCount;
	}
	public void setFreeGiftCount(int freeGiftCount) {
		this.freeGiftCount = freeGiftCount;
	}
	public boolean isBlockPublicChat() {
		return blockPublicChat;
	}
	public void setBlockPublicChat(boolean blockPublicChat) {
		this.blockPublicChat = blockPublicChat;
	}
	public void copyFrom(VideoClientCharInfoBean info) {
		// The source must be non-null. nextFreeGiftTime, videoLevel and level are not copied and
		// keep this bean's values. online is copied, even though toString omits it.
		this.setPstid(info.getPstid());
		this.setNick(info.getNick());
		this.setSignature(info.getSignature());
		this.setPhotoUrl(info.getPhotoUrl());
		this.setSexMale(info.isSexMale());
		this.setVideoWealth(info.getVideoWealth());
		this.setVideoMoneyBalance(info.getVideoMoneyBalance());
		this.setFreeGiftCount(info.getFreeGiftCount());
		this.setBlockPublicChat(info.isBlockPublicChat());
		this.setOnline(info.isOnline());
	}
}
