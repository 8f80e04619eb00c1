/*
 * Message 40201, which opens a video connection. It carries the user, the room, a transaction id,
 * device and app ids, a session key, version strings, an open id and an md5 string, numbered 1 to
 * 10 by ProtoField index.
 */
package com.h3d.qqx5.framework.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.UserIdentity;

public class VideoInitConnectionRequest extends Message2{
	@ProtoField(index = 1) public UserIdentity			user;
    @ProtoField(index = 2) public int	roomId;
    @ProtoField(index = 3) public long	transId;
    @ProtoField(index = 4) public int	clientDeviceType;
    @ProtoField(index = 5) public int	appId;
    @ProtoField(index = 6) public String sessionKey;
    @ProtoField(index = 7) public String  mobileVersion;
    @ProtoField(index = 8) public String  openId;
    @ProtoField(index = 9) public int	logicVersion;
    @ProtoField(index = 10) public String  androidMd5;
    
	@Override
	public int getMessageId() {
		return 40201;
	}

	@Override
	public boolean isSpliceable() {
		return false;
	}
	
	@Override
	public String toString() {
		// Prints the session key in full.
		return "CEventVideoInitConnectionRequest{" + "uid=" + user + ", roomID=" + roomId + ", trans_id=" + transId + ", client_device_type=" + clientDeviceType + ", appid="
				+ appId + ", skey='" + sessionKey + '\'' + ", mobile_version='" + mobileVersion + '\'' + ", m_open_id='" + openId + '\''+ ", logic_version=" + logicVersion+ ", android_md5='" +androidMd5 + "'}";
	}

}
