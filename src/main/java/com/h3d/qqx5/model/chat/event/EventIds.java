/*
 * Integer message ids; EVENT_ID_VIDEO_CHAT_RESULT is the id VideoChatResultEvent reports from
 * getMessageId.
 */
package com.h3d.qqx5.model.chat.event;

public class EventIds {
	/**
	 * 词表盖戳
	 */
	public final static int EVENT_ID_WORD_LIST_STAMP = 55100;
	/**
	 * 战斗名称
	 */
	public final static int EVENT_ID_BATTLE_NAME = 55101;
	/**
	 * 匹配结果
	 */
	public final static int EVENT_ID_MATCH_RESULT = 55102;
	
	public final static int EVENT_ID_VIDEO_CHAT_RESULT = 39719;
}
