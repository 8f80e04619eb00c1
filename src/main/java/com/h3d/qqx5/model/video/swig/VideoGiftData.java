/*
 * Fixed gift IDs as int constants for comparing against gift IDs from elsewhere; being static
 * final primitives, their values are copied into calling code when it compiles, so changing one
 * needs those callers rebuilt.
 */
package com.h3d.qqx5.model.video.swig;

public class VideoGiftData {
  public final static int FREE_FLOWER_ID = 1;// 免费花朵
  public final static int DIAMOND_ID = 19;// 钻石
  public final static int FREE_FLOWER_ZHAOHUAN_ID = 35; //招唤类型
  public final static int FREE_FLOWER_ANKE_ID = 36; //暗刻类型
  public final static int MASHALADI_ID = 38;//玛莎拉蒂
  public final static int ROKECT_ID = 43;//火箭
  public final static int FIRE_BALLOON_ID = 44;//孔明灯
  public final static int SHAIZI_ID = 46;//骰子
  public final static int MOTORCYCLE_ID = 48;// 摩托车
  public final static int ExpID = 300;//经验值礼物ID开始位置
  public final static int AnchorNestAdvSupportGiftID = 98;//主嵌打赏礼物
  public final static int PK_GIFT_ID = 78;//PK赛礼物
}
