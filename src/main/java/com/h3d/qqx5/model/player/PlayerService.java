/*
 * Declares the player module's contract. It covers the current role's id, name, level, gender,
 * birthday, description, avatar data and URL, region, network type, online state and server time,
 * plus the role list. It also registers avatar, login, popularity and player listeners and records
 * kicks. It extends Module, so every implementation is also a framework module.
 */
package com.h3d.qqx5.model.player;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.info.AccountInfo;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.info.KickReason;
import com.h3d.qqx5.info.MobileMessage;
import com.h3d.qqx5.model.event.EventEditRoleRes;
import com.h3d.qqx5.model.event.EventVideoQueryVideoMoneyRes;
import com.h3d.qqx5.model.video.callback.PopularityListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 玩家相关操作接口
 */
public interface PlayerService extends Module
{
	/**
	 * 角色信息工具接口
	 */
	public interface PlayerListener
	{
		public void onNameChanged(String name);

		public void onLevelChanged(int level);

		public void onTextReceived(String text);
	};

	long getRoleId2();

	void refresh();

	void save();

	void addAvatarListener(AvatarListener listener);

	/**
	 * The callback type is nested in PlayerModule, so this interface depends on that class.
	 */
	void setLoginCallback(PlayerModule.LoginCallback callback);

	void setRoleName(String name);

	String getNickname();

	void setGender(int gender);

	void setAnchorData(PlayerListener email);

	/**
	 * PlayerEventHandler calls notifyKicked only for a PC kick (retryCount 0), while it calls
	 * setKickReason for each recognised kick or no-player message.
	 */
	void notifyKicked(KickReason reason);

	void setPopularityListener(PopularityListener listener);

	void setSelfDesc(String selfDesc);

	String getSelfDesc();

	void setDefaultRole(int roleIndex);

	void setAvatarData(byte[] bs);

	void setLevelValue(int level);

	void setKickReason(KickReason reason);

	boolean isOnline();

	String getDescription();

	/**
	 * Returns an AtomicBoolean, a holder that can be read and changed across threads, unlike the
	 * plain boolean from isOnline.
	 */
	AtomicBoolean getOnlineFlag();

	void setServerTime(int serverTime);

	int getServerTime();

	void setNickname(String nickname);

	String getBirthday();

	void setOnlineState(boolean online);

	void setZoneId(int zoneId);

	int getSelectedRole();

	void setAvatarUrl(String string);

	List<MobileMessage> getRoleList();

	int getDefaultRole();

	byte[] getAvatarData();

	void setSignature(String string);

	void setLastLoginTime(long loginTime);

	int getLevel();

	void setRoleFlag(int key, boolean on);

	int getRoleCount();

	EventEditRoleRes findRoleInfo(String roleName, int prof);

	void setRegion(String region);

	void setRoleValue(int prof, int roleVip);

	void setNetworkType(int networkType);

	void setRoleId(long roleId);

	void setRoleNote(String string);

	void setRoleSettings(AccountInfo avatarCache);

	EventVideoQueryVideoMoneyRes getPlayerInfo();

	String getRoleDesc();

	/**
	 * isOnline is passed as an int here, whereas setOnlineState takes a boolean.
	 */
	void updateRoleTime(long createTime, long enterTime, int isOnline);

	String getRegion();

	int getNetworkType();

	AccountInfo getAvatarCache();

	int getGender();

	boolean isRoleValid();

	String getBirthdayText();

	CharInfo getGameState();
}
