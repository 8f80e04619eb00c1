/*
 * Message 62129 carries the video setup for entering a room: room id, offset and type, the CDN
 * addresses and key in a nested LiveCDNInfo, a main vid plus a map of extra vids for other
 * streams, the live start time and the anchor id. Each ProtoField index fixes the field's position
 * on the wire.
 */
package com.h3d.qqx5.model.video.engine;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class CEventEnterRoomVidCDNInfo extends Message2 {
	@Override
	public int getMessageId() {
		return 62129;
	}
	@ProtoField(index = 1)
	public int roomId;
	@ProtoField(index = 2)
	public int offset;

	/**房间类型*/
	@ProtoField(index = 3)
	public int roomType;

	/**视频相关CDN信息*/
	@ProtoField(index = 4)
	public LiveCDNInfo cdnInfo;

	@ProtoField(index = 5)
	public int vid;

	/**多码流的VID号*/
	@ProtoField(index = 6)
	public HashMap<Integer, Integer> extraVid;

	/** 开播时间 */
	@ProtoField(index = 7)
	public int liveStartTime;
	
    /**主播pstid*/
    @ProtoField(index = 8)
    public long anchorPstid;

	@Override
	public String toString() {
		// Prints every field under its m_-style or snake_case wire name, with the nested cdnInfo
		// and the whole extraVid map expanded.
		return "CEventEnterRoomVidCDNInfo [m_room_id=" + roomId
				+ ", m_offset=" + offset + ", m_room_type=" + roomType
				+ ", m_cdn_info=" + cdnInfo + ", vid=" + vid+", extra_vid="+extraVid
				+ ", live_start_time=" + liveStartTime +", anchor_pstid=" + anchorPstid + "]";
	}

}
