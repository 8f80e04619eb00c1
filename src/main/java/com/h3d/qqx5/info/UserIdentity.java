/*
 * Identifies a user by a long account, an int channel and an int zone id, tagged with ProtoField
 * indexes 1 to 3.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

public class UserIdentity {
    @ProtoField(index = 1)
	public long account;
    @ProtoField(index = 2)
	public int channel;
    @ProtoField(index = 3)
	public int zoneId;
	
	@Override
	public String toString() {
		return "user_identity [account=" + account + ", channel=" + channel
				+ ", zoneid=" + zoneId + "]";
	}
	
	
}
