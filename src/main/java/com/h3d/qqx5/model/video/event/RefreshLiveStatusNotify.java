package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RefreshLiveStatusNotify extends Message2 {

	@ProtoField(index=1)
	public RoomLiveStatus liveStatus;
	@ProtoField(index=2)
	public SplitScreenInfo splitScreenInfo;
	
	@Override
	public int getMessageId() {
		// Id 39789 is written in decimal, unlike the hex ids of most other notify classes.
		return 39789;
	}
	
	@Override
	public String toString() {
		// Both nested objects print through their own toString; an unset one appears as "null".
		return "CEventVideoRoomRefreshLiveStatus [m_live_status=" + liveStatus
		        + ", m_split_screen_info=" + splitScreenInfo + "]";
	}
	
}
