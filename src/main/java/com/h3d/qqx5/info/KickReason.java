/*
 * Reasons for a kick or a failed login, each mapped to the int carried in the public code field.
 */
package com.h3d.qqx5.info;

public enum KickReason {
    /*
    * PC端或网页版登录顶号
    * */
    KICK_BY_PC(0),
    /*
    * 手机端登录顶号
    * */
    KICK_BY_MOBILE(1),
    /*
     * 合服踢出，被封号等
     * */
    KICK_BY_SYSTEM(2),
    /*
    * 找游戏角色失败
    * */
    FIND_NO_PLAYER(4),
    /*
    * 创建游戏角色时，此GUID已经被创建了
    * */
    OTHER_MOBILE_PLAYER_OCCUPIES(5),

    /*
    * 服务器繁忙, 请稍后再试
    * */
    SERVER_BUSY(6),

    /*
    * 昵称检查失败
    * */
    KICK_BY_NICKNAME_NOT_CHECK(789);


    /**
     * The codes have gaps: 3 is skipped and the nickname check uses 789. Match on this field, not
     * on ordinal().
     */
    public int code;

    KickReason(int code) {
        this.code = code;
    }
}
