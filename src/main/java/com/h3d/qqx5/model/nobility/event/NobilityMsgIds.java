/*
 * Message ID constants for the nobility protocol; each one is returned by getMessageId of exactly
 * one message class in this package, so changing a value changes the ID that class reports.
 */
package com.h3d.qqx5.model.nobility.event;

public class NobilityMsgIds {
	// 贵族配置请求
	public static final int MSG_CONFIG_REQ = 38775;

	// 贵族配置返回
	public static final int MSG_CONFIG_RES = 38776;

	// 贵族购买、续费消息返回
	public static final int MSG_NOBILITY_RES = 38753;
	/**
	 * Decoded as BuyVideoVipRes, separate from MSG_NOBILITY_RES, which NobilityVipRes uses.
	 */
	public static final int MSG_BUY_VIDEO_VIP_RES = 38754;

	// 贵族购买请求
	public static final int MSG_NOBILITY_REQ = 38751;


	/**
	 * Returned by NobilityDataRes.
	 */
	public static final int MSG_NOBILITY_DATA_RES = 38752;

	// 贵族将过期信息请求
	public static final int MSG_EXPIRE_REQ = 38780;

	/**
	 * Returned by WillExpireStatusRes.
	 */
	public static final int MSG_EXPIRE_STATUS_RES = 38781;

	/**
	 * Returned by NobilityExtraRes.
	 */
	public static final int MSG_EXTRA_RES = 38788;
	
	//显示购买信息
	public static final int MSG_VIP_INFO_RES = 38789;
}
