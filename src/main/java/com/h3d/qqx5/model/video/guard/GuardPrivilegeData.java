/*
 * Plain data holder for one guard level's privileges: chat and display flags, fonts and icons,
 * numeric limits, the room ids that block joining a full room, and the affinity and follower
 * thresholds. Nothing here enforces the values; they are only stored and printed for logging.
 */
package com.h3d.qqx5.model.video.guard;

import java.util.HashSet;

public class GuardPrivilegeData {
	public int guardId;
	public String guardName;
	public String guardDescription;
	public int valid;
	/**
	 * String fields start as empty strings rather than null, so reading them before they are
	 * filled gives empty text.
	 */
	public String chatFont = "";		
	public boolean chatFace = false;		
	public boolean chatCdTime = false;		
	public boolean permanentRank = false;   
	public String playerListFont = "";    
	public String guardIcon = "";												
	public boolean privilegeChatBoard = false;
	public int maxNumCount;	                
	public boolean banChat = false;				
	public boolean ignorePublicChatOnEnter = false;   
	public boolean joinFullRoom = false;             
	/**
	 * Starts as an empty set, so ids can be added or looked up without a null check.
	 */
	public HashSet<Integer> disableJoinFullRoomSet = new HashSet<Integer>(); 
	public boolean showInSuperGuardList = false;   
	public String enterRoomEffect = "";				
	public int wordNum;				
	public int joinBroadcast;			
	
	public int requireAffinity;
 	public int requireMonthlyAffinity;
	public int requireFollower;

	@Override
	public String toString() {
		// Lists every field except guardDescription; several labels differ from the field names,
		// such as id for guardId.
		return "VideoGuardPrivilegeData [guardName=" + guardName + ", id="
				+ guardId + ", valid=" + valid + ", chatFont=" + chatFont
				+ ", chatFace=" + chatFace + ", wordnum=" + wordNum
				+ ", joinBroadcast=" + joinBroadcast
				+ ", chatCDTime=" + chatCdTime + ", permanentRank="
				+ permanentRank + ", playerListFont=" + playerListFont
				+ ", guardIcon=" + guardIcon + ", privilegeChatBoard="
				+ privilegeChatBoard + ", maxNumCount=" + maxNumCount
				+ ", banChat=" + banChat + ", ingore_public_chat_on_enter="
				+  ignorePublicChatOnEnter + ", joinFullRoom=" + joinFullRoom
				+ ", disableJoinFullRoom=" + disableJoinFullRoomSet + ", requireAffinity=" + requireAffinity
				+ ", requireMonthlyAffinity=" + requireMonthlyAffinity + ", requireFollower=" + requireFollower
				+ ", showInSuperGuardList=" + showInSuperGuardList + ", enter_room_effect=" + enterRoomEffect
				+ "]";
	}
	
	
	
}
