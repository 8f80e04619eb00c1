/*
 * Carries one zone's name, player count and game server address list, tagged ProtoField 1 to 3;
 * toString prints all three.
 */
package com.h3d.qqx5.model.selectServer;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.IpAddress;

import java.util.ArrayList;

public class ZoneInfo {
	@ProtoField(index = 1)
	public String zoneName;
	@ProtoField(index = 2)
	public int playerNum;
	@ProtoField(index = 3)
	public ArrayList<IpAddress> gameserverAddresses;

	@Override
	public String toString() {
		return "ZoneInfo [name=" + zoneName + ", playerNum=" + playerNum
				+ ", gameserverAddresses=" + gameserverAddresses
				+ "]";
	}

}
