/*
 * Event names for user-behavior reports plus a small timer that measures how long a behavior took.
 * putStartTime records a start time per behavior name in a static map shared by all callers.
 * recordUserAction either reports right away with zero elapsed time or, when timing is asked for,
 * subtracts the stored start from the given end time. It then reports that difference through
 * UserAction.onUserAction and drops the entry. Start and end must use the same unit, because the
 * code only subtracts them.
 */
package com.h3d.qqx5.room.stats;

import com.h3d.qqx5.utils.Logger2;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

public class UserBehavior {


    /**
     * Log tag for the debug lines in recordUserAction only.
     */
    private static final String LOG_TAG = "UserBehaviorRecord";

    /******************************************** 一、个人名片查询：开始 *************************************************/


    public static final String QUERAY_PLAYER_CARD_CONTRIBUTION = "queary_player_card_contribution";
    /**
     * The queary_player_card_ names here parallel EventIds' player_card_ names but are different
     * strings, so the two sets never collide.
     */
    public static final String QUERAY_PLAYER_CARD_INLINE_LIST = "queary_player_card_inline_list";
    public static final String QUERAY_PLAYER_CARD_GIFT_BOARD = "queary_player_card_gift_board";
    public static final String QUERAY_PLAYER_CARD_GIFT_BARRAGE = "queary_player_card_gift_barrage";
    public static final String QUERAY_PLAYER_CARD_CHAT_AREA = "queary_player_card_chat_area";
    public static final String QUERAY_PLAYER_CARD_RANKING = "queary_player_card_ranking";
    public static final String QUERAY_PLAYER_CARD_ANCHOR_DETAIL = "queary_player_card_anchor_detail";
    public static final String QUERAY_PLAYER_CARD_ACTIVITY_FANSCONTRIBUTION = "queary_player_card_activity_fanscontribution";
    public static final String LOAD_ANCHOR_IMG = "load_anchor_img";

    /******************************************** 一、个人名片查询：结束 *************************************************/

    /******************************************** 二、事件行为：开始 *************************************************/

    public static final String SEND_MSG = "send_msg";//发送消息
    /**
     * When timed, these names are also the keys of startTimes, so putStartTime and
     * recordUserAction must receive the identical string for a timing to be reported.
     */
    public static final String LOAD_UP = "load_up";
    public static final String ENTER_ROOM = "enter_room";//进入直播间
    public static final String SEND_GIFT = "send_gift"; // 发送礼物
    public static final String SHARE_RES = "share_res"; // 分享结果
    public static final String SEND_BARRAGE = "send_barrage"; // 发送弹幕
    public static final String VERSION_UPDATE = "version_update";//版本更新

    /******************************************** 二、事件行为：结束 *************************************************/

    /******************************************** 三、登录事件开始 *************************************************/

    public static final String LOGIN_SUCCESS = "login_success";//登陆成功
    public static final String LOGIN_FAILED_CHECK_NAME_FAILED = "login_failed_check_name_failed";//检查名字登陆失败
    public static final String LOGIN_FAILED_CREATE_ROLE_FAILED = "login_failed_create_role_failed";//创建角色失败
    public static final String LOGIN_FAILED_GET_AREA_FAILED = "login_failed_get_area_failed";//获取分区失败
    /**
     * Wrapped in underscores, unlike the event names around it.
     */
    public static final String RESULTCODE_KEY = "_resultcode_";


    public static final String CDN_CONNECT_STATUS = "cdn_connect_status";//cdn 连接状态
    public static final String CDN_CONNECT_DELAY_TIMES = "cdn_connect_delay_times";//cdn 延时次数
    public static final String CDN_CONNECT_URL = "cdn_connect_url";//cdn URL
    public static final String CDN_CONNECT_WIDTH = "cdn_connect_width";//cdn 分辨率--width
    public static final String CDN_CONNECT_HEIGHT = "cdn_connect_height";// cdn 分辨率--height
    public static final String FIVE_MINUTES_DELAY_TIMES = "five_minutes_delay_times";//五分钟内延时次数
    public static final String VIDEO_FIRST_FRAMES = "video_first_frames";//视频第一帧画面


    /******************************************** 三、登录事件结束 *************************************************/

    /******************************************** 五、个人中心名字/签名等修改：开始 ********************************************/
    public static final String PERSON_CENTER_MODIFY_PORTRAIT = "person_center_modify_portrait";//编辑资料--修改头像
    public static final String PERSON_CENTER_MODIFY_NICK_NAME = "person_center_modify_nick_name";//编辑资料--编辑昵称
    public static final String PERSON_CENTER_MODIFY_SIGNNATURE = "person_center_modify_signnature";//编辑资料--编辑签名

    /******************************************** 五、个人中心名字/签名等修改：结束 ********************************************/

    /******************************************** 六、充值结果 ********************************************/

    public static final String RECHARGE_RESULT = "recharge_result";//充值结果

    /******************************************** 六、充值结果 ********************************************/

    /******************************************** 七、手机端管理 ********************************************/

    public static final String MOBILE_MANAGER_CHAT_BAN = "mobile_manager_chat_ban"; // 禁言
    public static final String MOBILE_MANAGER_KICK = "mobile_manager_kick"; // 踢人

    /******************************************** 七、手机端管理 ********************************************/

    /******************************************** 八、签到事件 ********************************************/
    public static final String SIGN_IN = "sign_in"; // 签到事件按钮
    public static final String SIGN_IN_GET_REWARDS = "sign_in_get_rewards";//领取签到奖励

    /******************************************** 八、签到事件 ********************************************/
    public static final String PEROSON_CENTER_GET_WAGES_RES = "peroson_center_get_wages_res";

    public static final String NOBILITY_RESULT = "nobility_result";//贵族开通还是续费结果
    public static final String SEARCH_RECOMMEND = "search_recommend";//搜索推荐结果

    /**
     * Maps a behavior name to the time given to putStartTime, with at most one pending start per
     * name; a timed recordUserAction removes it. It is one static HashMap, so all callers share
     * the same pending starts.
     */
    private static HashMap<String, Long> startTimes = new HashMap<>();

    /**
     * 将开始时间存起来
     */
    public static void  putStartTime(final  String behavior,final long currTime) {
        // A second call for the same behavior before it is reported overwrites the earlier start,
        // so the elapsed time counts from the latest call.
        startTimes.put(behavior, currTime);
    }

    /**
     * 上报事件动作公共
     */
    public static void recordUserAction(String behavior,
                                        boolean isSuc,
                                        boolean isNeedTime,
                                        final long currTime,//结束时间
                                        Map<String, String> params) {
        // The untimed path reports an elapse of 0 and leaves startTimes untouched, so a pending
        // start for the same behavior stays in place.
        if(!isNeedTime){
            Logger2.debug(LOG_TAG, "EventCount_eventName_behavior:"+behavior +"---is_succeed:"+ isSuc+"---is_need_time:"+isNeedTime+"---curr_time:"+currTime);
            UserAction.onUserAction(behavior, isSuc, 0l, -1l, params, false);
        }else if(startTimes.containsKey(behavior)){
            // A start of 1000 and a currTime of 1750 give an elapse of 750. Nothing checks that
            // currTime is later, so an earlier currTime yields a negative elapse.
            long elapse = currTime - startTimes.get(behavior);
            Logger2.debug(LOG_TAG, "EventCount_eventName_behavior:"+behavior +"---is_succeed:"+ isSuc+"---is_need_time:"+isNeedTime+"---curr_time:"+currTime+"---elapse:"+elapse);
            // The fourth and sixth arguments are fixed at -1 and false, here and in the untimed
            // call.
            UserAction.onUserAction(behavior, isSuc, elapse, -1l, params, false);
            // Because the entry is removed, a second timed report for the same behavior without a
            // new putStartTime falls into the error branch.
            startTimes.remove(behavior);
        }else{
            // A timed report with no stored start only writes a debug line, and nothing is sent to
            // UserAction.
            Logger2.debug(LOG_TAG, "EventCount_eventName_behavior error");
        }



    }

}
