/*
 * Message 40204, which asks to resume a session on the previous proxy and tunnel under a
 * transaction id.
 */
package com.h3d.qqx5.framework.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class VideoReconnectVerifyRequest extends Message2{
	 @ProtoField(index = 1) public int    lastProxyId;
     @ProtoField(index = 2) public int    lastTunnelId;
     @ProtoField(index = 3) public long   transId;

	@Override
	public int getMessageId() {
		return 40204;
	}

	@Override
	public boolean isSpliceable() {
		return false;
	}
	 @Override
	    public String toString() {
	        return "CEventVideoReconnectVerifyRequest [last_proxy_id=" + lastProxyId + ", last_tunnel_id=" + lastTunnelId + ", trans_id=" + transId + "]";
	    }

}
