/*
 * Carries a video room list page under getMessageId 39786: subject, total count, synced and
 * recommended rooms, a room id to name map, hot and new anchor lists, and paging fields. roomItems
 * and pageCount have no ProtoField index and sit outside the indexed fields. The constructor
 * starts roomItems as an empty list, and logRoomList reads roomItems, not rooms.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.HomePageRoomInfo;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下发视频频道列表消息
 */
public class RoomListResponse extends Message2{
    @ProtoField(index = 1)
    public int subject;
    @ProtoField(index = 2)
    public int totalCount;
    @ProtoField(index = 3)
    public ArrayList<VideoRoomSyncInfo> rooms;
    /**
     * roomItems holds VideoroomEntranceBean entries, a different type from the VideoRoomSyncInfo
     * in rooms, and nothing in this class copies one into the other.
     */
    public ArrayList<VideoroomEntranceBean> roomItems;
    @ProtoField(index = 4)
    public boolean showTicketLink;
    @ProtoField(index = 5)
    public ArrayList<VideoRoomSyncInfo> recommendedRooms;
    @ProtoField(index = 6)
    public HashMap<Integer, String> roomIdNames;
    
    @ProtoField(index = 7)
    public int tag;
    
    @ProtoField(index = 8)
    public int position;
    
    @ProtoField(index = 9)
    public long operator;
    
    @ProtoField(index = 10)
    public ArrayList<HomePageRoomInfo> hotAnchors;
    
    @ProtoField(index = 11)
    public ArrayList<HomePageRoomInfo> newAnchors;

	@ProtoField(index = 12)
    public int pageIndex;
	@ProtoField(index = 13)
    public int pageSize;
	
	/**
	 * pageCount is not set anywhere in this class, so it stays 0 unless other code assigns it.
	 */
	public int pageCount;

    public RoomListResponse(){
    	roomItems = new ArrayList<VideoroomEntranceBean>();
    }

    @Override
    public int getMessageId() {
        return 39786;
    }

    /**
     * Logs the list size first, using 0 when roomItems is null, then one line per item with its
     * anchor name, room id and player count; a null element throws NullPointerException at its
     * getter call.
     */
    public void logRoomList() {
       Logger2.log("CEventVideoRoomGetRoomListRes","CEventVideoRoomGetRoomListRes_size:"+(roomItems==null?0:roomItems.size()));
        if(roomItems!=null){
            for(VideoroomEntranceBean videoroomEntranceBean:roomItems){
                Logger2.log("CEventVideoRoomGetRoomListRes","CEventVideoRoomGetRoomListRes_item_AnchorName:"+videoroomEntranceBean.getAnchorName()+"---RoomId"+videoroomEntranceBean.getRoomId()+"---PlayerCount"+videoroomEntranceBean.getPlayerCount());
            }
        }
    }

	/**
	 * toString leaves out every list field, pageIndex, pageSize and pageCount.
	 */
	@Override
	public String toString() {
		return "CEventVideoRoomGetRoomListRes{" +
				"m_subject=" + subject +
				", m_total_cnt=" + totalCount +
				", m_show_ticket_link=" + showTicketLink +
				", m_room_id_name=" + roomIdNames +
				", m_tag=" + tag +
				", m_position=" + position +
				", m_operator=" + operator +
				'}';
	}
}
