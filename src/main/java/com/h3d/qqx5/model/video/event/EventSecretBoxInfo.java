/*
 * Message describing a secret box: long id, name, two RoomPosingUrlInfo lists at indexes 3 and 4,
 * and a sender's int id and name.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventSecretBoxInfo extends Message2{
	
	
	@ProtoField(index = 1)
	public long id;
	
	@ProtoField(index = 2)	
	public String name;
	
	/**
	 * RoomPosingUrlInfo is not imported, so it resolves to this package's class.
	 */
	@ProtoField(index = 3)
	public ArrayList<RoomPosingUrlInfo> itemList;

	@Override
	public int getMessageId() {
		return 41507;
	}

	@ProtoField(index = 4)
	public ArrayList<RoomPosingUrlInfo> items;

	@ProtoField(index = 5)
	public int senderId;

	@ProtoField(index = 6)
	public String senderName;
}
