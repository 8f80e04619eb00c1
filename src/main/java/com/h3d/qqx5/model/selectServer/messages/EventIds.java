/*
 * Message id constants. QueryMobileVersionReq and QueryMobileVersionRes return the two mobile
 * version ids from getMessageId, pairing each request with its reply type.
 */
package com.h3d.qqx5.model.selectServer.messages;

/** 消息id */
public class EventIds {
	public static final int VIDEO_CREATE_ROLE_ID = 55503;
	public static final int VIDEO_CREATE_ROLE_RES_ID = 55504;
	public static final int VIDEO_ROOM_ID_55505 = 55505;
	public static final int VIDEO_ROOM_ID_55506 = 55506;
	public static final int MOBILE_QUERY_VERSION_ID = 60003;
	public static final int MOBILE_QUERY_VERSION_RES_ID = 60004;
}
