/*
 * Message 39733 for opening one box in a room's gift pool. It carries the room, player and box
 * index, a result, a VideoBoxItem, both pool heights, the VIP addition, an open count and the box
 * list.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.VideoBoxItem;
import com.h3d.qqx5.anchor.VideoBoxStatus;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class OpenGiftPoolBoxEvent extends Message2 {
	@ProtoField(index = 1) // int
	public int roomId;
	@ProtoField(index = 2)//long
	public long playerId;
	@ProtoField(index = 3) //int
	public int boxIndex;
	@ProtoField(index = 4)//int
	public int result;
	@ProtoField(index = 5)//VideoBoxItem
	public  VideoBoxItem item;
	
	@ProtoField(index = 6)//int
	public int  curHeight;
	
	@ProtoField(index = 7)//int
	public int  maxHeight;
	@ProtoField(index = 8)
	public int  vipAddition;
	@ProtoField(index = 9)//int
	public int  openCount;
	
	@ProtoField(index = 10)
	public ArrayList<VideoBoxStatus> boxList;
	
	
	@Override
	public int getMessageId() {
		return 39733;
	}
	

	/**
	 * A second result int beside result at index 4; the two are separate fields and are read
	 * separately.
	 */
	@ProtoField(index = 11)
	public int resultCode;
}
