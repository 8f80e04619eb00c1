/*
 * Central list of event name strings plus one reporting helper. reportEvent takes an event name,
 * such as one of these constants, with an optional parameter map and a boolean. It fills in an
 * empty map for null, logs the name and the flag under the EventCount tag, and forwards all three
 * to WGPlatform.WGReportEvent. The constants are grouped by feature in commented blocks, and most
 * values are the constant's name in lowercase.
 */
package com.h3d.qqx5.room.stats;

import com.h3d.qqx5.utils.Logger2;
import com.tencent.msdk.api.WGPlatform;

import java.util.HashMap;

/**
 * 名称：EventIds
 * 功能：事件id ，存放事件Id值
 */

public class EventIds {

    /**
     * Log tag for reportEvent's debug line only; it is not part of the reported event.
     */
    private static final String EVENT_TAG = "EventCount";

    /*******************************************  关注、名片、充值 ****************************************/
    public static final String FOLLOW_ANCHOR_ANCHOR_CARD = "follow_anchor_anchor_card";
    /**
     * Follow, card and recharge names are grouped by the prefixes FOLLOW_, PLAYER_CARD_,
     * ANCHOR_CARD_ and RECHARGE_. Only the string value reaches WGReportEvent, never the Java
     * name, so renaming a constant changes nothing that is reported.
     */
    public static final String FOLLOW_ANCHOR_ROOM = "follow_anchor_room";
    public static final String FOLLOW_ANCHOR_DETAIL = "follow_anchor_detail";
    public static final String FOLLOW_SEARCH_ROOM = "follow_search_room";
    public static final String FOLLOW_DISCOVER_ROOM = "follow_discover_room";
    /**
     * This is a separate name from SENDGIFT_NOT_ENOUGH_DIAMOND and from the
     * RECHARGE_NO_ENOUGH_DIAMOND_ values, so each of these reports under its own string.
     */
    public static final String SENDBARRGE_NOT_ENOUGH_DIAMOND = "sendbarrge_not_enough_diamond";
    public static final String PLAYER_CARD_CONTRIBUTION = "player_card_contribution";
    public static final String PLAYER_CARD_ONLINE_LIST = "player_card_online_list";
    public static final String PLAYER_CARD_GIFT_BOARD = "player_card_gift_board";
    public static final String PLAYER_CARD_BARRAGE = "player_card_barrage";
    public static final String PLAYER_CARD_CHAT_AREA = "player_card_chat_area";
    public static final String PLAYER_CARD_RANKING = "player_card_ranking";
    public static final String PLAYER_CARD_ANCHOR_DETAIL = "player_card_anchor_detail";
    public static final String PLAYER_CARD_ACTIVITY_FANSCONTRIBUTION = "player_card_activity_fanscontribution";
    public static final String ANCHOR_CARD_ROOM_INFO = "anchor_card_room_info";
    public static final String ANCHOR_CARD_CHAT_AREA = "anchor_card_chat_area";
    public static final String ANCHOR_CARD_RANKING = "anchor_card_ranking";
    public static final String ANCHOR_CARD_DISCOVER = "anchor_card_discover";
    public static final String ANCHOR_CARD_MY_FOLLOW = "anchor_card_my_follow";
    public static final String CONCERT_BUY_TICKETS = "concert_buy_tickets";
    public static final String RECHARGE_PERSON_CENTER = "recharge_person_center";
    public static final String RECHARGE_SEND_GIFT = "recharge_send_gift";
    /**
     * The three RECHARGE_NO_ENOUGH_DIAMOND_ names differ only in their suffix: gift, barrage or
     * nobility.
     */
    public static final String RECHARGE_NO_ENOUGH_DIAMOND_GIFT = "recharge_no_enough_diamond_gift";
    public static final String RECHARGE_NO_ENOUGH_DIAMOND_BARRAGE = "recharge_no_enough_diamond_barrage";
    public static final String RECHARGE_NO_ENOUGH_DIAMOND_NOBILITY = "recharge_no_enough_diamond_nobility";
    public static final String RECHARGE_ITEM = "recharge_item";

    /*******************************************  十四、主页底部tab切换事件记录： ****************************************/
    public static final String DISCOVER = "DISCOVER";//发现
    /**
     * Shares its login_to_ prefix with LOGIN_TO_MGC and LOGIN_TO_QGAME further down.
     */
    public static final String LOGIN_TO_X5 = "login_to_x5";
    public static final String LIVE_TO_ADS = "live_to_ads";//直播——Banner


    public static final String MAIN_TO_LIVE = "main_to_live";//底部tab------直播
    public static final String MAIN_TO_PERSON = "main_to_person";//底部tab------个人中心
    public static final String MAIN_TO_RANKING = "main_to_ranking";//底部tab------排行榜
    public static final String MAIN_TO_CONCERT = "main_to_concert";//底部tab------演唱会

    /*******************************************  十五、排行榜： ***************************************************/

    public static final String RANKING_TO_PAGE = "ranking_to_page";//排行榜tab
    public static final String RANKING_TO_LIVE_ROOM = "ranking_to_live_room";//直播间-排行榜Item

    /*******************************************  十六、发现 ******************************************************/

    public static final String DISCOVER_LIVEING_TO_ROOM = "discover_liveing_to_room";//直播中--------直播间
    /**
     * This is a separate name from LIVE_TO_ADS, so a banner tap in discover and one in live report
     * under different strings.
     */
    public static final String DISCOVER_TO_ADS = "discover_to_ads";//发现-----Banner
    public static final String DISCOVER_TO_ACTIVITY_DETAIL = "discover_to_activity_detail";

    /*******************************************  十七、开始画质分辨率 ***********************************************/

    public static final String DEFINITION_TYPE = "definition_type";

    /*******************************************  十八、直播间底部工具 ***********************************************/

    public static final String ROOM_BOTTOM_CHAT = "room_bottom_chat";//聊天
    /**
     * Room bottom toolbar names; the ROOM_BOTTOM_MORE_ entries belong to the more menu, and
     * screenshots split into a picture name and a GIF name.
     */
    public static final String ROOM_BOTTOM_SCREENSHOT = "room_bottom_screenshot";//直播间底部工具：截图
    public static final String ROOM_BOTTOM_GIFT = "room_bottom_gift"; //直播间底部工具：礼物
    public static final String ROOM_BOTTOM_FREE_FLOWER = " room_bottom_free_flower"; //送花
    public static final String ROOM_BOTTOM_MORE = "room_bottom_more"; // 直播间底部工具：更多
    public static final String ROOM_BOTTOM_MORE_LOTTERY = "room_bottom_more_lottery";
    public static final String ROOM_BOTTOM_MORE_ANCHOR_TASK = "room_bottom_more_anchor_task";//直播间-更多--主播任务
    public static final String ROOM_BOTTOM_MORE_SHARE = "room_bottom_more_share";//直播间-更多--分享
    public static final String ROOM_BOTTOM_MORE_PRIVATE_LETTER = "room_bottom_more_private_letter";//直播间-更多--私信
    public static final String ROOM_BOTTOM_MORE_ROTATE = "room_bottom_more_rotate";//直播间-更多--旋转
    public static final String ROOM_BOTTOM_MORE_SCREENSHOT_PICTRUE = "room_bottom_more_screenshot_pictrue";//直播间-更多--截图--照片
    public static final String ROOM_BOTTOM_SCREENSHOT_GIF = "room_bottom_screenshot_gif";//直播间-更多--截图--GIF
    /**
     * OSS_MY_FOLLOW and MYFOLLOW_LAYOUT further down carry the same description but different
     * values, so they report as two different events.
     */
    public static final String OSS_GIF_SHARE_BARRAGE = "oss_gif_share_barrage"; //点击分享GIF上的弹幕
    public static final String OSS_MY_FOLLOW = "oss_my_follow";//点击左侧我的关注入口
    public static final String OSS_VIDEO_MUTE = "oss_video_mute";//视频静音按钮

    /*******************************************  十九、签到事件 ****************************************/

    public static final String SIGN_IN_DAY = "sign_in_day"; // 签到事件--签到
    /**
     * These sign-in names are separate from UserBehavior's SIGN_IN and SIGN_IN_GET_REWARDS, which
     * are sent through UserAction rather than reportEvent.
     */
    public static final String SIGN_IN_TOTAL = "sign_in_total"; // 签到事件--签到总页面

    /*******************************************  二十、设置 ****************************************/
    public static final String SETTING_CLEAR_CACHE = "setting_clear_cache"; //清理缓存

    /*******************************************  二十一、通知 ***************************************/
    public static final String NOTIFY_RECALL = "notify_recall";//直播间召回通知
    public static final String NOTIFY_ACTIVITY = "notify_activity";//活动通知
    public static final String NOTIFY_LIVE_START = "notify_live_start";//直播开始通知
    public static final String NOTIFY_RESERVE_ACTIVITY = "notify_reserve_activity"; // 从通知那里跳转到预告详情界面

    /*******************************************  直播间管理手机端 ***************************************/

    public static final String ROOM_MOBILE_MANAGER_APPOINTMENT = "room_mobile_manager_appointment"; // 指定管理设备
    public static final String ROOM_MOBILE_MANAGER_UNAPPOINT = "room_mobile_manager_unappoint"; // 取消指定设备

    /*******************************************  二十三、跳过启动页以及广告页 ***************************************/

    public static final String LOADING_SKIP = " loading_skip"; // 主界面跳过启动页
    public static final String LOADING_ADS = " loading_ads"; // 主界面跳过广告页

    /*******************************************  贵族 ***************************************/

    public static final String NOBILITY_OPEN = "nobility_open";//开通贵族按钮点击
    /**
     * Nobility names come in open and renewal pairs: the button click, the button state change and
     * the duration. NOBILITY_WILL_EXPIRE has no pair.
     */
    public static final String NOBILITY_RENEWAL = "nobility_renewal";//续费贵族按钮点击
    public static final String NOBILITY_OPEN_CHANGE = "nobility_open_change";//开通按钮状态
    public static final String NOBILITY_RENEWAL_CHANGE = "nobility_renewal_change";//续费按钮状态
    public static final String NOBILITY_OPEN_DURATION = "nobility_open_duration";//开通时长
    public static final String NOBILITY_RENEWA_DURATION = "nobility_renewa_duration";//续费时长
    public static final String NOBILITY_WILL_EXPIRE = "nobility_will_expire";//即将到期

    /*******************************************  个人中心 ***************************************/

    public static final String PERSON_CENTER_LIVING_TO_ROOM = "person_center_living_to_room";
    /**
     * PERSON_CENTER_GET_WAGES below is a different string from
     * UserBehavior.PEROSON_CENTER_GET_WAGES_RES, which ends in _res and goes through UserAction.
     */
    public static final String PERSON_CENTER_OWN_LIKE = "person_center_own_like";
    public static final String PERSON_CENTER_GET_WAGES = "person_center_get_wages";
    public static final String PERSON_CENTER_TICKET_CENTER = "person_center_ticket_center";//门票中心
    public static final String PEROSON_CENTER_CUSTOM_SERVICE_HALL = "peroson_center_custom_service_hall";//客户服务中心

    /*******************************************  二十四、云游戏MGC ***************************************/

    public static final String LOGIN_TO_MGC = "login_to_mgc";

    /*******************************************  二十五、云游戏QGame ***************************************/

    public static final String LOGIN_TO_QGAME = "login_to_qgame";

    /*******************************************  二十六、榜单界面关注 ***************************************/

    public static final String FOLLOW_ANCHOR_FRAGMENT = "FOLLOW_ANCHOR_FRAGMENT";

    /*******************************************  二十七、分享游戏包 ***************************************/
    public static final String OSS_SYSTEM_SCREENSHOT_SHARE = "oss_system_screenshot_share"; // 分享当前屏幕截图
    /**
     * The short-video names share the oss_short_video_ prefix, while the two player-page names use
     * oss_video_player_.
     */
    public static final String OSS_CUSTOM_SERVICE_SELF_SERVICE = "oss_custom_service_self_service"; //进入客服
    public static final String OSS_ROOM_SPEAKQUICKLY_CLICK = "oss_room_speakquickly_click"; // 直播间的快捷聊天点击
    public static final String OSS_SHORT_VIDEO_TAGS_CLICK = "oss_short_video_tags_click"; //点击底部短视频标签
    public static final String OSS_SHORT_VIDEO_TOPICS_CLICK = "oss_short_video_topics_click"; //短视频Tab点击话题
    public static final String OSS_SHORT_VIDEO_ANCHOR_ACTION_CLICK = "oss_short_video_anchor_action_click";//直播间内主播动作
    public static final String OSS_SHORT_VIDEO_SHARE = "oss_short_video_share"; //短视频分享次数曝光
    public static final String OSS_VIDEO_PLAYER_ENTER_SHORT_VIDEO_TOPIC = "oss_video_player_enter_short_video_topic";//点击视频页里的topic icon进入话题
    public static final String OSS_VIDEO_PLAYER_SEARCH_VIDEO = "oss_video_player_search_video";//点击切换视频搜索页面


    /**
     * These three values and FOLLOW_ANCHOR_FRAGMENT and DISCOVER above are written in upper case,
     * exactly as their constant names, unlike the lowercase values elsewhere in this class.
     */
    public static final String RANKING_FRAGMENT = "RANKING_FRAGMENT";
    public static final String ROOM_FRAGMENT_ROOM_INFO = "ROOM_FRAGMENT_ROOM_INFO";
    public static final String ROOM_FRAGMENT_CHAT_AREA = "ROOM_FRAGMENT_CHAT_AREA";
    public static final String CLICK_BARRAGE = "click_barrage";//点击进入弹幕输入界面
    public static final String MYFOLLOW_LAYOUT = "myfollow_layout";//点击左侧我的关注入口
    public static final String MYFOLLOW_CLOSE = "myfollow_close";//左侧我的关注界面关闭按钮
    public static final String MUTE_OPEN = "mute_open";
    public static final String MUTE_CLOSE = "mute_close";
    public static final String CHAT_PROVATE = "chat_provate";//私信按钮点击
    public static final String SENDGIFT_NOT_ENOUGH_DIAMOND = "sendgift_not_enough_diamond";//送礼物钻石不足
    public static final String ROOM_INVITED_FOLLOW = "room_invited_follow";//直播间引导关注
    /**
     * SHARE_ values cover the room share panel, and the ACTIVITY_SHARE_ block below repeats the
     * same five targets with an activity_ prefix. Each target therefore has two distinct names.
     */
    public static final String SHARE_LIVEROOM_CLICK = "share_liveroom_click";//点击分享面板
    public static final String SHARE_CUT_CLICK = "share_cut_click";//点击截图
    public static final String SHARE_WEIXIN = "share_weixin";//微信好友
    public static final String SHARE_WXMOMENT = "share_wxmoment";//微信朋友圈
    public static final String SHARE_QQ = "share_qq";//qq
    public static final String SHARE_QQSPACE = "share_qqspace";//qq空间
    public static final String SHARE_SINAMICROBLOG = "share_sinamicroblog";//新浪微博
    //活动按钮分享
    public static final String ACTIVITY_SHARE_WEIXIN = "activity_share_weixin";//微信好友
    public static final String ACTIVITY_SHARE_WXMOMENT = "activity_share_wxmoment";//微信朋友圈
    public static final String ACTIVITY_SHARE_QQ = "activity_share_qq";//qq
    public static final String ACTIVITY_SHARE_QQSPACE = "activity_share_qqspace";//qq空间
    public static final String ACTIVITY_SHARE_SINAMICROBLOG = "activity_share_sinamicroblog";//新浪微博



    /**
     * This is a separate name from CHAT_PROVATE, the button-click name above.
     */
    public static final String CHAT_PRIVATE_SELF = "chat_private_self";//发送和接受私信消息

    /**
     * 记录事件的个数公共方法
     */
    public static void reportEvent(String event, HashMap<String, String> eventMap, boolean value) {
        // Null is replaced by a new empty HashMap, so WGReportEvent always receives a map; a
        // non-null map is handed on as given.
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        // Logs only the event name and the flag, labelled isRealTime; map entries are not logged.
        Logger2.debug(EVENT_TAG, "EventCount_eventName:"+event + "---isRealTime:"+value);
        // event is not checked here, so whatever string the caller gives goes straight to
        // WGReportEvent, and value is forwarded unchanged as the third argument.
        WGPlatform.WGReportEvent(event,eventMap,value);
    }
}
