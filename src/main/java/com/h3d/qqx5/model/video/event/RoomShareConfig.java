/*
 * Message2 with id 39805 holding ten indexed fields, mostly strings, plus an Integer-to-Integer
 * map at index 5 and one boolean at index 9.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import java.util.HashMap;

public class RoomShareConfig extends Message2 {
	
	@Override
	public int getMessageId() {
		return 39805;
	}

	@ProtoField(index = 1)
	public String buName;
	@ProtoField(index = 2)
	public String picDownloadUrl;
	@ProtoField(index = 3)
	public String videoAddUrl;
	@ProtoField(index = 4)
	public int videoZoneId;
	
	/**
	 * Maps Integer keys to Integer values; toString prints the map through HashMap's own toString,
	 * for example {1=2}.
	 */
	@ProtoField(index = 5)
	public HashMap<Integer, Integer> videoRoomIcon;
	
	@ProtoField(index = 6)
	public String vipUrl;
	@ProtoField(index = 7)
	public String buyConcertTicketUrl;
	@ProtoField(index = 8)
	public String concertStaticImageUrl;
	@ProtoField(index = 9)
	public boolean videoShareEnabled;
	@ProtoField(index = 10)
	public String shortVideoShareUrl;
	
	/**
	 * Returns the field as it stands, which is null until it has been set.
	 */
	public String getVideoAddUrl () {
		return videoAddUrl;
	}
	
	@Override
	public String toString() {
		// Labels each field with its m_ name and leaves out videoShareEnabled, index 9.
		return "CEventVideoRoomShareConfig [m_video_buname=" + buName
				+ ", m_pic_download_url=" + picDownloadUrl
				+ ", m_video_add_url=" + videoAddUrl + ", m_video_zone_id="
				+ videoZoneId + ", m_video_room_icon=" + videoRoomIcon
				+ ", m_vip_url=" + vipUrl + ", m_buy_concert_ticket_url="
				+ buyConcertTicketUrl + ", m_concert_static_image_url="
				+ concertStaticImageUrl + ", m_short_video_share_url="
				+ shortVideoShareUrl +"]";
	}

}
