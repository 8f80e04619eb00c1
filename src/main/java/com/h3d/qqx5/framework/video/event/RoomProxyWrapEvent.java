/*
 * Message 40113 that wraps an opaque payload sent through a room proxy tunnel, together with the
 * sender's identity, serial, IP, device type, class id and client version. Each field is numbered
 * by its ProtoField index, and the message is marked as not spliceable.
 */
package com.h3d.qqx5.framework.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.UserIdentity;

public class RoomProxyWrapEvent extends Message2{
	 @ProtoField(index = 1) public int    tunnelId = 0;
     @ProtoField(index = 2) public UserIdentity  user;
     @ProtoField(index = 3) public int    serialId2 = 0;
     @ProtoField(index = 4) public int    ip = 0;
     @ProtoField(index = 5) public int    diamondInfo = 0;
     /**
      * Built with a starting size of 1024/4, which is 256, so a fresh message never holds a null
      * payload.
      */
     @ProtoField(index = 6) public PacketBuffer payload = new PacketBuffer(1024/4);
     @ProtoField(index = 7) public int    clientDeviceType = 0;
     @ProtoField(index = 8) public int    clsid=0;
     @ProtoField(index = 9) public int    clientVersion;

	@Override
	public int getMessageId() {
		return 40113;
	}

	@Override
	public boolean isSpliceable() {
		return false;
	}
	 @Override
	    public String toString() {
	        // The labels differ from the field names: serialId2 prints as serialID and user prints
	        // as uid.
	        return "CEventRoomProxyWrapEvent [tunnel_id=" + tunnelId + ", uid=" + user + ", serialID=" +serialId2 + ", ip=" + ip + ", diamond_info=" + diamondInfo + ", payload=" + payload
	                + ", client_device_type=" + clientDeviceType + ", clsid=" + clsid + ", client_version=" + clientVersion + "]";
	    }

}
