package com.h3d.qqx5.ui.card;

/**
 * 名片打开入口来源
 *
 */
public enum EntranceType {
	
	/**
	 * Three entry points; a switch over this enum needs a case for each.
	 */
	VIDEOROOMENTRA,// 直播间打开入口
	SOCIALCONTACT, //自恋版 -> 社交中心 进入
	VIDEO_PERSON_CETNER // 直播版个人中心
}
