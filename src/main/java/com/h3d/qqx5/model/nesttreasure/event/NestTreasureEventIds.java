/*
 * Integer message ids for the nest treasure feature. They mostly come in request and response
 * pairs where the response id is the request id plus one, as with LIST, STATE, REWARD, NOTIFY and
 * EXTRA. The TAKE pair (54076 and 54258) and the INFO pair (54259 and 54261) do not follow that
 * pattern.
 */
package com.h3d.qqx5.model.nesttreasure.event;

// 巢穴秘宝业务
public class NestTreasureEventIds {
    public static final int EVENT_NEST_TREASURE_LIST            = 54074;    
    public static final int EVENT_NEST_TREASURE_LIST_RES        = 54075; 
    
    // 领取秘宝请求
    public static final int EVENT_NEST_TREASURE_TAKE            = 54076;
    // 领取秘宝响应
    public static final int EVENT_NEST_TREASURE_TAKE_RES        = 54258; 
    
    //状态请求
    public static final int EVENT_NEST_TREASURE_STATE           = 54081;    
    // 状态响应
    public static final int EVENT_NEST_TREASURE_STATE_RES       = 54082;  

    public static final int EVENT_NEST_TREASURE_INFO            = 54259;    
    // 宝箱相关信息返回
    public static final int EVENT_NEST_TREASURE_INFO_RES        = 54261; 
    /**
     * The reply id paired with this request is EVENT_NEST_TREASURE_REWARD_ERR, the id
     * TakeNestTreasureBoxErrRes reports itself under.
     */
    public static final int EVENT_NEST_TREASURE_REWARD          = 54262;    
    // 领取秘宝返回
    public static final int EVENT_NEST_TREASURE_REWARD_ERR      = 54263; 
    
    public static final int EVENT_NEST_TREASURE_NOTIFY          = 54265;    
    public static final int EVENT_NEST_TREASURE_NOTIFY_RES      = 54266;   
    /**
     * Has no matching response constant.
     */
    public static final int EVENT_NEST_TREASURE_RESET           = 54267;
    
    public static final int EVENT_NEST_TREASURE_EXTRA           = 55903;
    public static final int EVENT_NEST_TREASURE_EXTRA_RES       = 55904;
}
