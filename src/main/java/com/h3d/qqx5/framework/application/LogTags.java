/*
 * Holds bracketed tag strings for the main business flows, such as login, room entry, recharge,
 * network, video engine, logout, gifts, balance and UI switching, for use in log calls.
 */
package com.h3d.qqx5.framework.application;

public class LogTags {

	/*--------主业务流程Log Tag----------*/
	public static final String LOGIN_TAG = "[Login]";
	public static final String ENTER_ROOM_TAG = "[EnterRoom]";
	public static final String RECHARGE_TAG = "[Recharge]";
	public static final String NET_TAG = "[Net]";
	public static final String VIDEO_ENGINE_TAG = "[VideoEngine]";
	public static final String LOGOUT_TAG = "[Logout]";
	public static final String SEND_GIFT_TAG = "[SendGift]";
	public static final String BALANCE_TAG = "[Balance]";
	public static final String UI_SWITCH_TAG = "[UISwitch]";
}
