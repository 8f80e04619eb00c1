/*
 * Message 40205, the answer to a reconnect check. It returns a result code, the echoed transaction
 * id, a room id and vgid.
 */
package com.h3d.qqx5.framework.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoReconnectVerifyResponse extends Message2{
	 @ProtoField(index = 1) public int    res;
     @ProtoField(index = 2) public long   transId;
     @ProtoField(index = 3) public int    roomId;
     @ProtoField(index = 4) public long   vgid;

	@Override
	public int getMessageId() {
		return 40205;
	}

	@Override
	public boolean isSpliceable() {
		return false;
	}
	 @Override
	    public String toString() {
	        return "CEventVideoReconnectVerifyReponse [res=" + res + ", trans_id=" + transId + ", room_id=" +roomId + ", vgid=" + vgid + "]";
	    }

}
