/*
 * Sort orders for video guild lists as an enum of integer codes. VGST_ActiveScoreDesc fixes 0 and
 * the rest follow from the counter, giving 1, 2 and 3 to the other sorts.
 */
package com.h3d.qqx5.model.video.swig;

/**
 * 视频家族排序类型
 */
public enum VideoGuildSortType {
  VGST_ActiveScoreDesc(0),//视频家族 按活跃积分  降序
  VGST_ActiveScoreAsc,//视频家族 按活跃积分  升序
  VGST_TotalScoreDesc,//视频家族 按总积分  降序
  VGST_TotalScoreAsc,//视频家族 按总积分  升序
  /**
   * Gets 4, the number of sort constants before it, so it stays equal to that count only while new
   * sorts are added above it.
   */
  VGST_Count;//类型计数

  public final int swigValue() {
    return swigValue;
  }

  public static VideoGuildSortType swigToEnum(int swigValue) {
    VideoGuildSortType[] swigValues = VideoGuildSortType.class.getEnumConstants();
    // Codes 0 to 4 resolve by index here.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoGuildSortType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoGuildSortType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VideoGuildSortType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VideoGuildSortType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VideoGuildSortType(VideoGuildSortType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
