/*
 * Holds one room item of a live-room list, filled through setters and read through getters.
 * fillVideoRoomPicUrl turns a bitmask of existing pictures into a list of picture URLs for this
 * room using the room id already stored, so setRoomId must come before it. roomMode, roomLevel and
 * roomFlags can be set but have no getter here.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;

import java.util.ArrayList;

/**
 * 
 * 精彩直播单项数据元
 * 
 */
public class RoomInfoBean {

	private static final String TAG = "VideoRoomInfoBean";
	int roomId;
	
	int status;
	
	int category;
	
	int playerCount;
	
	int playerCapacityUnused;
	
	int playerCapacity;
	
	long anchorId;
	
	int liveTime;

	String roomName;
	
	String anchorName;
	
	/**
	 * Stays null until fillVideoRoomPicUrl runs; each call replaces the list rather than appending
	 * to it.
	 */
	ArrayList<String> roomPicsArray;
	
	String roomLogoUrl;
	
	String anchorPhotoUrl;
	
	/**
	 * Set from outside as a whole list; nothing here keeps it in step with roomPicsArray.
	 */
	ArrayList<Boolean> hasPics;
	
	int bottomMargin;
	
	private final int maxPicCount = 5;
	
	boolean isBIs = false;
	
	boolean isForbiddenFreeWhistle = false;

	int roomMode;

	int roomLevel;

	int roomFlags;

	
	
	
	public String getAnchorPhotoUrl() {
		return anchorPhotoUrl;
	}

	public void setAnchorPhotoUrl(String anchorPhotoUrl) {
		this.anchorPhotoUrl = anchorPhotoUrl;
	}
 

	@Override
	public String toString() {
		return "VideoRoomInfoBean [roomID=" + roomId + ", status=" + status + ", category=" + category 
				+ ", playerCount="+ playerCount + ", playerCapacity="+ playerCapacity
				+ ", anchorID=" + anchorId + ", live_time=" + liveTime 
				+ ", roomName=" + roomName + ", anchorName=" + anchorName + ", roomPicsArray=" + roomPicsArray 
				+ ", roomLogoUrl=" + roomLogoUrl + ", anchorPhotoUrl=" + anchorPhotoUrl
				+ ", hasPics=" +hasPics
				+ ", isForbiddenFreeWhistle=" + isForbiddenFreeWhistle
				+ "]";
	}


	public RoomInfoBean() {
		
	}

	public int getRoomId() {
		return roomId;
	}


	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public int getCategory() {
		return category;
	}


	public void setCategory(int category) {
		this.category = category;
	}


	public int getPlayerCount() {
		return playerCount;
	}


	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}


	public int getPlayerCapacityUnused() {
		return playerCapacityUnused;
	}


	public void setPlayerCapacityUnused(int playerCapacityUnused) {
		this.playerCapacityUnused = playerCapacityUnused;
	}


	public int getPlayerCapacity() {
		return playerCapacity;
	}


	public void setPlayerCapacity(int playerCapacity) {
		this.playerCapacity = playerCapacity;
	}


	public long getAnchorId() {
		return anchorId;
	}


	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}


	public int getLiveTime() {
		return liveTime;
	}


	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}


	public String getRoomName() {
		return roomName;
	}


	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}


	public String getAnchorName() {
		return anchorName;
	}


	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}


	/**
	 * Logs the list on every call and returns the stored reference, which is null before the first
	 * fill.
	 */
	public ArrayList<String> getRoomPicsArray() {
		Logger2.debug(TAG, "roomPics:"+roomPicsArray );
		return roomPicsArray;
	}

	public String getRoomLogoUrl() {
		return roomLogoUrl;
	}

	public void setRoomLogoUrl(String roomLogoUrl) {
		this.roomLogoUrl = roomLogoUrl;
	}
	
	public ArrayList<Boolean> getHasPics() {
		return hasPics;
	}

	public void setHasPics(ArrayList<Boolean> hasPics) {
		this.hasPics = hasPics;
	}
	
	
	public int getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}


	public boolean isBIs() {
		return isBIs;
	}

	public void setIsBIs(boolean isBIs) {
		Logger2.debug("testtesttest-----", "bIs - " + isBIs);
		this.isBIs = isBIs;
	}


	/**
	 * 拼接房间图片地址
	 * 
	 * @param picUrlHead
	 * @param after_node_id
	 * @param pic_index 按位表示哪些图片存在
	 * @param picCount
	 */
	public  void fillVideoRoomPicUrl(String picUrlHead, int after_node_id, int pic_index ,int picCount) {
		Logger2.debug(TAG, "(fillVideoRoomPicUrl) !" );
		ArrayList<String> picUrlArray = new ArrayList<String>();
		// Bit picNum of pic_index marks picture picNum as present: for pic_index 5 (binary 101)
		// and picCount 3, pictures 0 and 2 get URLs and picture 1 is skipped, giving a two-entry
		// list. Bits at or above picCount are ignored, and picCount 0 yields an empty list.
		for (int picNum = 0; picNum < picCount; picNum++) {
			// Java masks int shift counts to five bits, so with picCount above 32, picNum 32 tests
			// bit 0 again.
			boolean isApplay = ((1 << picNum) & pic_index) != 0;
			if (isApplay) {
				// Each URL uses this bean's current roomId, so a roomId set after this call leaves
				// the URLs built from the old id.
				String url = UserIdUtils.getRoomPicUrl(picUrlHead, after_node_id, roomId, picNum);
				picUrlArray.add(url);
			}
		}
		// Replaces the list wholesale, dropping URLs from any earlier call.
		roomPicsArray = picUrlArray;
	}
	
	

	public void setRoomMode(int value)
	{
		this.roomMode = value;
	}

	public void setRoomLevel(int value)
	{
		this.roomLevel = value;
	}

	public void setRoomFlags(int value)
	{
		this.roomFlags = value;
	}
}
