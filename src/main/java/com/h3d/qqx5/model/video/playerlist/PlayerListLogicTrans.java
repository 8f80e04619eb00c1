/*
 * Base class with no-op request methods and a stored callback; subclasses override the methods to
 * send the requests.
 */
package com.h3d.qqx5.model.video.playerlist;

public class PlayerListLogicTrans {
	private static final String TAG = "PlayerListLogicTrans";
	
	protected PlayerListCallback listener = null; 
	
	public void setListener(PlayerListCallback listener){
		this.listener = listener;
	}

	public void loadRoomPlayerList(int id){}

	public void loadSuperfansList(int id, long ts) {}

	public void sendRoomAck(int id) {}

	public void sendRoomNotice(int id) {}

}
