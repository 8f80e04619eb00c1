/*
 * Tags each room-entry source with a code from 0 to 20, ERS_Normal first and
 * ERS_ShortVideoShowInLiving last. All codes come from the counter in declaration order, and a
 * source converts to or from its int code.
 */
package com.h3d.qqx5.model.video.swig;

public enum EnterRoomSource {
  ERS_Normal,
  ERS_StartLive,
  ERS_PublishAnchorTask,
  ERS_ByID,
  ERS_PublishNestTask,
  ERS_RecommendRoom,
  ERS_Tips,
  ERS_FollowAnchor,
  ERS_RocketGift,
  ERS_QuickEnterRoom,
  ERS_LookArounEnterRoom,
  ERS_DiscoveryUIAd,
  ERS_ScreenAd,
  ERS_SearchedRoom,
  ERS_RoomList,
  ERS_StopLiveRecommendRoom,
  ERS_HotRecommendRoom,
  ERS_DirectEnterRoom,
  ERS_MoreRooms,
  ERS_VideoPk2017MatchRecult,
  ERS_ShortVideoShowInLiving;

  public final int swigValue() {
    return swigValue;
  }

  public static EnterRoomSource swigToEnum(int swigValue) {
    EnterRoomSource[] swigValues = EnterRoomSource.class.getEnumConstants();
    // Any code from 0 to 20 is resolved by index; for example, 13 gives ERS_SearchedRoom.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EnterRoomSource swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Codes below 0 or above 20 end here with IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + EnterRoomSource.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EnterRoomSource() {
    // Adding a source anywhere before the end shifts every later code up by one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EnterRoomSource(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EnterRoomSource(EnterRoomSource swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
