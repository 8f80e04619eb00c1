/*
 * Holds the player card source codes as plain int constants from 0 to 17 instead of an enum.
 * Callers pass and compare raw ints, and no range check applies.
 */
package com.h3d.qqx5.model.video.swig;

/**
 * These are static final ints with constant initializers, so their values are copied into calling
 * classes at compile time. Changing one means those callers must be rebuilt too.
 */
public class GetPlayerCardSource {
  /**没有交互, 未知来源*/
  public static final int GPCS_UNKNOWN_SOURCE = 0;
  /**视频房间观众列表交互*/
  public static final int GPCS_PLAYER_LIST = 1;
  /**守护交互*/
  public static final int GPCS_GUARD_SEAT = 2;
  /**贵宾座交互*/
  public static final int GPCS_VIP_SEAT = 3;
  /**粉丝团交互*/
  public static final int GPCS_SUPER_FANS = 4;
  /**高级守护交互*/
  public static final int GPCS_SUPER_GUARD = 5;
  /**公屏聊天*/
  public static final int GPCS_CHAT = 6;
  /**主播粉丝交互*/
  public static final int GPCS_ANCHOR_FANS = 7;
  /**公会成员交互*/
  public static final int GPCS_GUILD_MEMBER = 8;
  /**"我的名片" 交互*/
  public static final int GPCS_MY_CARD = 9;
  /**礼物交互*/
  public static final int GPCS_GIFT = 10;
  /**弹幕交互*/
  public static final int GPCS_BARRAGE = 11;
  /**会员进入房间交互*/
  public static final int GPCS_VIP_ENTER_ROOM = 12;
  /**应援记录交互*/
  public static final int GPCS_AVD_SUPPORT_RECORD = 13;
  /**演唱会抽奖记录交互*/
  public static final int GPCS_CONCERT_RAFFLE_RECORD = 14;
  /**排行榜交互*/
  public static final int GPCS_RANK = 15;
  /**通用活动粉丝贡献交互*/
  public static final int GPCS_COMMON_ACTIVITY_FANS_CONTRIBUTION = 16;
  /**短视频交互*/
  public static final int GPCS_SHORT_VIDEO = 17;
}
