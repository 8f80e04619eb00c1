package com.h3d.qqx5.model.video.nickname;

/**
 * No constant has an explicit code, so each ordinal follows the declaration order.
 */
public enum ModifyNickState {
    // 还没有修改昵称
    MNST_None,
    // 进入房间
    MNST_EnterRoom,
    // 加载玩家名片信息
    MNST_LoadPlayerCardInfo,
    // 领取活动奖励
    MNST_TakeActivityRewards,
    // 拉取完成的活动数
    MNST_GetActivityCompleteCnt,
    // 拉取活动中心信息
    MNST_GetActivityCenterInfo,
    // 领取每日工资
    MNST_TakeDailyWage,
    // 登录时检查走这个流程
    MNST_OnLogin,
}
