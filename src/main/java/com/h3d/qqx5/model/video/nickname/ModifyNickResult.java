/*
 * Lists the outcomes of a nickname change, from success through empty, invalid or repeated names
 * to role and player-name problems; the constants carry no explicit codes.
 */
package com.h3d.qqx5.model.video.nickname;

public enum ModifyNickResult {
    
    /**
     * 设置成功
     */
    MNR_Success,
    /**
     * 空昵称
     */
    MNR_NullNickname,
    /**
     * 非法昵称
     */
    MNR_InvalidNickname,
    /**
     * 重复昵称
     */
    MNR_RepeatNickname,
    /**
     * 不是纯视频角色
     */
    MNR_NotPureVideoRole,
    /**
     * 没有角色
     */
    MNR_NoRole,
    /**
     * 未知类型错误
     */
    MNR_UNKNOWN,
    /**
     * 未设置玩家名字
     */
    MNR_PlayerNameNotSet,
}
