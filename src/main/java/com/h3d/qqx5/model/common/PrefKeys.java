/*
 * String constants that name stored settings and cached state. Code reads and writes values under
 * these literal strings, so changing a string's text means values saved under the old text are no
 * longer found.
 */
package com.h3d.qqx5.model.common;

public class PrefKeys
{
	/**
	 * Only these three keys are final. Every field below is public static and not final, so any
	 * code can reassign it while the app runs.
	 */
	public static final String VERSION = "version";
	public static final String VERSION_NUM = "version_num"; // 版本号
	public static final String RETURN_ID = "returnId";

	/**
	 * These three names are also used as group names, not only as keys.
	 */
	public static String LOGIN = "login";
	public static String SETTINGS = "settings";
	public static String SERVER = "server";

	public static String DIAMOND_BALANCE = "diamond_balance";

	public static String RESOURCE_VER = "resource_ver";

	/**
	 * The stored key is exactly this literal spelling; it must stay the same to keep reading saved
	 * values.
	 */
	public static String ROOM_DEFINITION = "roomDefintion"; // 房间清晰度

	public static String FRAME_ROOM_ONCE = "frameroomonce";

	public static String IS_RETURN_PLAYER = "isReturnPlayer";

	/**
	 * These two date keys go together with the flag keys that follow them.
	 */
	public static String RECORD_SAVE_DATE = "record_save_date";
	public static String SET_RECORD = "setrecord";
	public static String ANCHOR_TASK_DATE = "anchortask_date";
	public static String IF_GET_ANCHOR_TASK = "ifgetanchortask";

	public static String OPEN_BGM = "Open_bgm";

	/**
	 * 是否接收主播发送所有消息通知
	 */
	public static String RECV_ALL_MSGS_NOTIFY_STATE = "RecvAllMsgsNotifyState";
	/**
	 * Each notification toggle has its own separate key.
	 */
	public static String NETWORK_NOTIFY_STATE = "NetworkNotifyState";
	public static String RECV_ANCHOR_START_LIVE = "RecvAnchorStartLive";
	public static String ANCHOR_START_LIVE_MSG_ID = "AnchorStartLiveMsgID";

	public static String RESOURCE_VERSION = "resource_version";

	public static String RECENT_SERVERS = "recentServers";
	public static String EXIT_ROOM_PROMPT = "exit_room_prompt";

	public static String VIDEO_SILENCE = "video_silence";

	public static String BLOCK_VIDEO_PRIVATE_CHAT = "BlockVideoPrivateChat";
	public static String RECEIVE_ANCHOR_PUBLISH_TASK = "ReceiveAnchorPublishTask";
	public static String ANCHOR_PUBLISH_TASK_MSG_ID = "AnchorPublishTaskMsgID";

	// 演唱会抽奖状态
	public static String CONCERT_LOTTERY_STATUE = "concert_lottery_statue";

	// 演唱会任务信息
	public static String CONCERT_TASK_INFO = "concert_task_info";
	// 演唱会投票信息
	public static String CONCERT_VOTE_INFO = "concert_vote_info";
	// 演唱会码率信息
	public static String CONCERT_BITRATE_INFO = "concert_bitratio_info";
	// 版本升级ID
	public static String VERSION_UPDATE_ID = "version_update_id";
	/**
	 * The tag info is stored under its own key.
	 */
	public static String VIDEO_ROOM_TAGS_INFO = "video_room_tags_info";
	//视频是否有红包邮件
	public static String HAVE_RED_PACKET_MAIL = "hava_red_packet_mail";
	//视频房间首次显示抽奖引导
	public static String VIDEO_ROOM_LOTTERY_GUIDE = "video_room_lottery_guide";
	//视频房间抽奖上次开启的开始时间
	public static String VIDEO_ROOM_LOTTERY_LAST_OPEN_BEGIN_TIME = "video_room_lottery_lastopen_begin_time";

	// 视频加载界面信息
	public static String LOADING_INFO = "loading_info";
	/**
	 * These three loading keys store an ads index, a click flag and an app version, all separate
	 * from LOADING_INFO.
	 */
	public static String LOADING_LAST_ADS_INDEX = "loading_last_ads_index";
	public static String LOADING_UPDATE_BUTTON_CLICKED = "loading_update_button_is_click";
	public static String LOADING_APP_VERSION = "loading_app_version";

	//直播缓存信息
	public static String LIVE_PAGER_CACHE_INFO = "live_pager_cache_info";
	/**
	 * AREA_INFO and AREA_INFO_KEY are two different keys, even though their names are alike.
	 */
	public static String AREA_INFO = "area_info";

	public static String AREA_INFO_KEY = "area_info_key";
	//是否属于静音
	public static String IS_MUTE = "is_mute";
	
	//是否打开礼物特效
	public static String IS_GIFT_EFFECT_OPEN = "is_gift_effect_open";
	//系统设置项是否已经点击过
	public static String IS_SYSTEM_SETTING_ITEM_CLICKED = "is_system_setting_item_has_click";
	//主播守护礼物项是否已经点击过
	public static String IS_GUARD_GIFT_ITEM_CLICKED = "is_guard_gift_item_has_click";
	//主播竞猜提示是否已经显示过
	public static String IS_ANCHOR_BET_TIPS_SHOWN = "is_anchor_bet_tips_has_showned";
}
