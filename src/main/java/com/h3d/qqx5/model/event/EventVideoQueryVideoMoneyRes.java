/*
 * Holds a status code and an int videoMoney under EVENT_VIDEO_QUERY_VIDEO_MONEY_RES, and toString
 * prints both.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;

/**
 * @brief 视频费用返回
 */
public class EventVideoQueryVideoMoneyRes extends Message2{

    /**
     * Starts as the swigValue of VIDEO_ROOM_FAIL_UNKNOWN rather than 0, so an object never filled
     * in reports that failure code.
     */
    @ProtoField(index = 1)
    public  int res = VideoRoomErrorCode.VIDEO_ROOM_FAIL_UNKNOWN.swigValue(); //查询状态

    @ProtoField(index = 2)
    public int videoMoney; //视频费用


    @Override
	public String toString() {
		return "CEventVideoQueryVideoMoneyRes [res=" + res + ", video_money="
				+ videoMoney + "]";
	}
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_VIDEO_QUERY_VIDEO_MONEY_RES;
	}

}
