/*
 * Holds a chat list's saved Parcelable state, its position and a timestamp; clearState logs a
 * message and resets all four fields to their defaults.
 */
package com.h3d.qqx5.ui.view.room;

import android.os.Parcelable;

import com.h3d.qqx5.utils.Logger2;

/**
 * 房间内聊天区 回收相关信息
 */

public class RoomChatRecyclerInfo {
	public Parcelable savedState =null;		//保存的状态
	public boolean hasSavedState =false;	//是否保存过状态
	public int chatPosition;
	public long timestamp;					//时间戳
	
	public void clearState(){
		Logger2.info("RoomChatRecyclerInfo", "(onSaveState) chatmsg is empty..");
		savedState = null;
		hasSavedState = false;
		chatPosition = 0;
		timestamp = 0;
	}
		
}
