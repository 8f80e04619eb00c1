/*
 * Numeric message ids shared by PersonCenterModule's dispatcher and its handler registration.
 * Apart from errorCodeId, they come in request/response pairs where the response id is the request
 * id plus one, for example 0x977E and 0x977F. The module uses only the response ids here, both as
 * switch cases in handleEvent and as keys in engine.registerHandler. A response is dispatched only
 * when its id appears in both places.
 */
package com.h3d.qqx5.model.personcenter;

public class PersonCenterEvents {

    public static final int cardInfoReqId = 0x977E;
    public static final int basicCardInfoResId = 0x977F;

    public static final int profileReqId = 0x9765;
    public static final int profileResId = 0x9766;

    public static final int errorCodeId = 0x7918;

    public static final int rankReqId = 0xA08D;
    public static final int rankResId = 0xA08E;
    public static final int giftListReqId = 0x9782;
    public static final int giftListResId = 0x9783;
    public static final int levelReqId = 0xA21D;
    public static final int levelResId = 0xA21E;

    public static final int guardGiftReqId = 0xA22A;
    public static final int guardGiftResId = 0xA22B;
    public static final int taskListReqId = 0x9786;
    public static final int taskListResId = 0x9787;
    public static final int rechargeReqId = 0xD4EE;
    public static final int rechargeResId = 0xD4EF;
    public static final int rewardReqId = 0xD4EC;
    public static final int rewardResId = 0xD4ED;
    public static final int onlineReqId = 0xD4F3;
    public static final int onlineResId = 0xD4F4;
}
