/*
 * Message 41474 with a result code, a total, and three separate RoomBannerInfo lists, banners,
 * rooms and rankList, at indices 3 to 5.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class GiftInfoRes extends Message2 {

	@ProtoField(index = 1)
	public int result;
	
	@ProtoField(index = 2)
	public int total;
	
	@ProtoField(index = 3)
	public ArrayList<RoomBannerInfo> banners;

	@Override
	public int getMessageId() {
		return 41474;
	}
	

	@ProtoField(index = 4)
	public ArrayList<RoomBannerInfo> rooms;

	@ProtoField(index = 5)
	public ArrayList<RoomBannerInfo> rankList;
}
